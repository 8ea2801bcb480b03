package com.cyvalio.plug.core.util;

public class StringUtil {
    /**
     * Null and "" both count as empty; a string of only spaces counts as not empty.
     */
    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }

    public static boolean isEmpty(String value) {
        return !isNotEmpty(value);
    }

    /**
     * Null, "" and a string of only white space all count as blank.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
