/*
 * String keys for stored SDK settings; agreementKey is not final and can be reassigned at run
 * time, while the others are constants.
 */
package com.cyvalio.plug.core.config2;

public class SdkKeys {
	public static String agreementKey="agreement";
	
	public static final String productCodeKey = "product_code";
	public static final String channelIdKey = "channel_id";
	public static final String isFirstIntKey = "is_first_int";
	public static final String oaIdKey = "oaId";
	public static final String devIdUuidKey = "dev_id_uuid";

	
}
