/*
 * Receives the login outcome: a LoginResult on success, or an error message.
 */
package com.cyvalio.plug.core.callback2;

import com.cyvalio.plug.core.model.LoginResult;

public interface LoginListener {
	void onLoginSuccess(LoginResult userInfo);
	void onLoginFailure(String errorMsg);
}
