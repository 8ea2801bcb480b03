/*
 * Serializable user record of id, name, age, token, balance and extra text, with plain getters and
 * setters; the no-argument constructor leaves every field at its Java default of null or zero.
 */
package com.cyvalio.plug.core.model;

import java.io.Serializable;

public class UserInfo2 implements Serializable {

  /**
   * Kept fixed so serialized copies stay readable; changing it makes deserializing older data fail
   * with InvalidClassException.
   */
  public static final long serialVersionUID = -1981488394919601148L;
  //id
  public String userId;
  //username
  public String userName;
  //age
  public int age;
  //token
  public String token;
  //balance
  public double balance;
  //extra
  public String extra;

  public UserInfo2() {

  }


  public void setAge(int age) {
    this.age = age;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setBalance(double point) {
    this.balance = point;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public double getBalance() {
    return balance;
  }

  public String getExtra() {
    return extra;
  }

  public int getAge() {
    return age;
  }

  public String getToken() {
    return token;
  }
}
