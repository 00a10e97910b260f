package com.calverex.smart.cbt.bizkit;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String aarVersion = "4.8.6";

  public static final String npmName = "BizKit";

  public static final String pbtGroupName = "TUNIBizKit";

  public static final String LIBRARY_PACKAGE_NAME = "com.calverex.smart.cbt.bizkit";

  @Deprecated
  public static final String APPLICATION_ID = "com.calverex.smart.cbt.bizkit";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";
}
