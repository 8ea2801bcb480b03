package com.cyvalio.plug.core.util;

public class StringUtil {
    /**
     * Null and "" both count as empty; a string of only spaces counts as not empty.
     */
    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
