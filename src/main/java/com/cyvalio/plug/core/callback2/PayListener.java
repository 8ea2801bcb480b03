/*
 * Receives the payment outcome, success or error text, plus interim text through onPayMessage.
 */
package com.cyvalio.plug.core.callback2;

public interface PayListener {
  void onPaySuccess();

  void onPayFailure(String errorMsg);

  void onPayMessage(String message);
}
