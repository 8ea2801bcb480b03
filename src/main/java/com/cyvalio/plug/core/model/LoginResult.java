/*
 * Value object handed to LoginListener.onLoginSuccess with the user id, name, timestamp and token;
 * toString prints every field, the token included.
 */
package com.cyvalio.plug.core.model;

public class LoginResult {

  /**
   * These defaults are always replaced, because the only constructor assigns every field.
   */
  public String userId = "-2147483648";
  public String userName = null;

  //time
  public long timestamp = Long.MIN_VALUE;

  public String token = null;

  public LoginResult(String userId, String userName, long timestamp, String token) {

    this.userId = userId;
    this.userName = userName;
    this.timestamp = timestamp;
    this.token = token;
  }

  public String toString() {
    return "LoginResult(userId=" + userId + ",userName=" + userName + ",timestamp=" + timestamp + ",token=" + token + ")";
  }

}
