/*
 * Callbacks from an SDK screen covering visibility, enabled state, the attached BaseView, progress
 * and range, coded or plain messages, and success, error, cancel or completion.
 */
package com.cyvalio.plug.core.ui;

public interface UiListener {

  void onCodeMessage(int code, String message);

  void onShow();

  void onHide();

  void onEnabledChanged(boolean enabled);

  void onViewAttached(BaseView view);

  void onMessage(String message);

  void onProgress(int progress);

  void onRangeChanged(int min, int max);

  void onSuccess(String message);

  void onComplete();

  void onError(String message);

  void onCancel();
}
