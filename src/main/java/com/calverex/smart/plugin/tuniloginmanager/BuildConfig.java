package com.calverex.smart.plugin.tuniloginmanager;

/**
 * Automatic generated file. DO NOT MODIFY
 *
 * This class contains constant values of the current project
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.plugin.tuniloginmanager";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.plugin.tuniloginmanager";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.3";
  /**
   *
   *   Plugin info
   *
   **/
  public static final String FLAVOR = "";
  public static final String PLUGIN_VERSION = "1.0.3";
}
