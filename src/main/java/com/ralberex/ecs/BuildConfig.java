package com.ralberex.ecs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralberex.ecs";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "13.6.2";
  public static final int VERSION_CODE = 56;
}
