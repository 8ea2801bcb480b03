package com.cyvalio.plug.core.config4;

/**
 * The build config for library
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    /**
     * The library that the BuildConfig set lives in.
     */
    public static final String LIBRARY_PACKAGE = "com.cyvalio.plug.util.oaid";

}
