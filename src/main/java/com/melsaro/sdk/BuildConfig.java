package com.melsaro.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.advance.advancelib";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.advance.advancelib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "3.5.3";
}
