package com.sydelin.platform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  // Field from the project's package name
  public static final String LIBRARY_PACKAGE_NAME = "com.sydelin.platform";
  @Deprecated
  public static final String APPLICATION_ID = "com.sydelin.platform";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "newGama";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
