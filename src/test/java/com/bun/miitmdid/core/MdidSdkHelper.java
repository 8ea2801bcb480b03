/*
 * Answers any caller of InitSdk at once: each overload calls OnSupport on the given listener with
 * true and a supplier whose getOAID returns OAID, then returns a fixed code.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import java.util.HashSet;

/**
 * Test double of the phone makers' OAID SDK that the sdkloader helpers load by reflection. InitSdk
 * keeps the listener in a set, as an SDK that holds its listeners does, then answers through it.
 */
public class MdidSdkHelper {
    /**
     * The build date that a helper checks; a test sets the one of the helper it means to load.
     */
    public static String sdkDate;
    public static final String OAID = "vendor-oaid";

    /**
     * Copied from sdkDate when an instance is made, so sdkDate has to be set before that.
     */
    public String sdk_date = sdkDate;

    public static int InitSdk(Context context, boolean log, com.bun.supplier.IIdentifierListener listener) {
        // Adding to a HashSet calls the listener's hashCode, so a proxied listener must answer
        // that call.
        new HashSet<>().add(listener);
        listener.OnSupport(true, () -> OAID);
        return 1008610;
    }

    public static int InitSdk(Context context, boolean log, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        new HashSet<>().add(listener);
        listener.OnSupport(true, () -> OAID);
        return 1008610;
    }
}
