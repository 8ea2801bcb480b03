/*
 * Single JavaScript-exposed callback through which page script hands back a JSON string.
 */
package com.cyvalio.plug.core.callback;

import android.webkit.JavascriptInterface;

/**
 * 定义H5用接口
 *
 */
public interface JsCallback {
    @JavascriptInterface
    void callback(String json);
}
