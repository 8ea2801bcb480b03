package com.cyvalio.plug.core.config3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cyvalio.plug.sdk_plug";
  public static final String BUILD_TYPE = "release";
}
