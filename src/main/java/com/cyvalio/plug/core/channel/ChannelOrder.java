/*
 * Plain holder for a payment order, filled through setters and serialized under single-letter keys
 * by toJson; fromJson is empty. productName and productDesc can be set but toJson leaves them out,
 * and no getter returns them. Fields left null become missing keys in the JSON.
 */
package com.cyvalio.plug.core.channel;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelOrder implements ChannelMessage
{
    public static final String KEY_ORDER_ID        ="a";
    public static final String KEY_PRODUCT_ID        ="b";
    public static final String KEY_USER_ID         ="c";               // 用户ID
    public static final String KEY_CURRENCY        ="d";               // 货币类型
    public static final String KEY_AMOUNT          ="e";               // 金额
    public static final String KEY_NOTIFY_URL      ="f";               // 渠道的回调地址

    public String      orderId;
    public String      productId;
    public String      userId;
    public String      currency;
    /**
     * JSONObject.put rejects NaN or infinite doubles with JSONException, in which case toJson
     * prints the trace and returns null.
     */
    public double      amount;
    public String      notifyUrl;
    public String      productName;
    public String      productDesc;

  
    @Override
    public JSONObject toJson()
    {
        try {
            JSONObject json = new JSONObject();
            // Unlike the device messages, these keys are static, so other code can read them
            // without an instance.
            json.put(KEY_ORDER_ID, orderId);
            json.put(KEY_PRODUCT_ID, productId);
            json.put(KEY_USER_ID, userId);
            json.put(KEY_CURRENCY, currency);
            json.put(KEY_AMOUNT, amount);
            json.put(KEY_NOTIFY_URL, notifyUrl);

            return json;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return null;
    }

    @Override
    public void fromJson(JSONObject json)
    {

    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setCurrency(String string) {
        currency = string;
    }

    public String getCurrency() {
        return currency;
    }

    public double getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getTypeName() {
        // The type name is a literal here rather than a constant field.
        return "ChannelOrder";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

}
