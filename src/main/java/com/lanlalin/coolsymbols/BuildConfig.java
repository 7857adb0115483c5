package com.lanlalin.coolsymbols;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanlalin.coolsymbols";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "freeConfig";
  public static final int VERSION_CODE = 154;
  public static final String VERSION_NAME = "6.8.6 build201710172112";
}
