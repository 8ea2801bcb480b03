/*
 * Receives the logout outcome: success with no data, or an error message.
 */
package com.cyvalio.plug.core.callback2;

public interface LogoutListener {
  void onLogoutSuccess();

  void onLogoutFailure(String errorMsg);
}
