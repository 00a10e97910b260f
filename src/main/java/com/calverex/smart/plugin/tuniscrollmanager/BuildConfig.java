package com.calverex.smart.plugin.tuniscrollmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tuniscrollmanager";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tuniscrollmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String PLUGIN_VERSION = "3.0.0-rc.3";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.0.0-rc.3";
}
