package com.calverex.smart.ttt.minikit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  // This field is deprecated.
  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.ttt.minikit";

  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.ttt.minikit";

  public static final String BUILD_TYPE = "release";

  public static final String pbtGroupName = "TUNIMiniKit";

  public static final String npmName = "MiniKit";

  public static final String aarVersion = "5.15.0-hej.1";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String FLAVOR = "";
}
