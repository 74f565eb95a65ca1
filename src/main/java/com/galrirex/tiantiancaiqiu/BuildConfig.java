package com.galrirex.tiantiancaiqiu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galrirex.mhzqds";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "galrirex";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.00";
  public static final boolean LOG_DEBUG = false;
}
