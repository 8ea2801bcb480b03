/*
 * Small accessors over SDK state: the stored device id, read through SdkBaseInfo with SdkManager's
 * context, and a new random session id from UuidUtil. getDeviceId needs SdkManager's context to be
 * set already.
 */
package com.cyvalio.plug.core.util2;

import com.cyvalio.plug.core.channel.SdkBaseInfo;
import com.cyvalio.plug.core.channel.UuidUtil;
import com.cyvalio.plug.core.config2.SdkKeys;
import com.cyvalio.plug.core.manager.SdkManager;

public class DeviceUtil {

    /**
     * The device id the server gave, as stored by init; "" before init.
     */
    public static String getDeviceId() {
        return SdkBaseInfo.getStringPref(SdkManager.getInstance().context, SdkKeys.devIdUuidKey);
    }

    public static String createSessionId() {
        return UuidUtil.generateUuid();
    }
}
