package com.calverex.smart.plugin.tunisharemanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tunisharemanager";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tunisharemanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String PLUGIN_VERSION = "1.2.1";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2.1";
}
