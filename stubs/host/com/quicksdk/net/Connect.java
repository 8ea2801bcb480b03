// Billing stand-in for the host SDK's network API. "/v2/users/checkpaystatus" answers unpaid
// ("pay_status" "0") for every order; only a test's own call to markPaid makes an order paid.
package com.quicksdk.net;

import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Any other path fails with its name, and a missing order_no is left out of the data because
 * JSONObject.put drops nulls.
 */
public class Connect {
    private static Connect instance;
    private final Set<String> paidOrders = new HashSet<String>();

    public static synchronized Connect getInstance() {
        if (instance == null) {
            instance = new Connect();
        }
        return instance;
    }

    public synchronized void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    public synchronized ApiResult<JSONObject> extramsNetApi(Context context, String path, Map<String, Object> params) {
        if (!"/v2/users/checkpaystatus".equals(path)) {
            return new ApiResult<JSONObject>(false, null, "unknown api " + path);
        }
        Object orderNo = params.get("order_no");
        try {
            JSONObject data = new JSONObject();
            data.put("order_no", orderNo);
            data.put("pay_status", paidOrders.contains(orderNo) ? "1" : "0");
            return new ApiResult<JSONObject>(true, data, null);
        } catch (JSONException e) {
            return new ApiResult<JSONObject>(false, null, e.toString());
        }
    }
}
