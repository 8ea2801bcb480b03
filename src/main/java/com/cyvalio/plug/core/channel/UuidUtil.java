/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package com.cyvalio.plug.core.channel;

import java.util.UUID;

public class UuidUtil {
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }
}
