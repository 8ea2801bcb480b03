/*
 * Callback for the outcome of SDK init; initFailedCode is an interface constant, so it is
 * implicitly public, static and final.
 */
package com.cyvalio.plug.core.callback2;

public interface InitListener {
	String initFailedCode = "SDK_INIT_FAILED";
	
	void onInitSuccess();
	void onInitFailure(String errorMsg);
}
