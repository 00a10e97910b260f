package com.calverex.smart.plugin.tuniminihighwaymanager;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tuniminihighwaymanager";

  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tuniminihighwaymanager";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final String PLUGIN_VERSION = "3.0.6";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.0.6";
}
