/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.aldano;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.aldano";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 207;
  public static final String VERSION_NAME = "2.0.7";
  // Field from build type: release
  public static final String BUILD_ENV = "PROD";
  // Field from build type: release
  public static final boolean ENABLE_LABORATORY_FEATURE = false;
}
