/*
 * Receives the real-name check as a RealNameInfo on success, or an error message.
 */
package com.cyvalio.plug.core.callback2;

import com.cyvalio.plug.core.model.RealNameInfo;

public interface RealNameListener {
  void onRealNameSuccess(RealNameInfo realNamedInfo);

  void onRealNameFailure(String errorMsg);
}
