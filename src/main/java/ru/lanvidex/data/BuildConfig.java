package ru.lanvidex.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "ru.lanvidex.data";

  public static final String BUILD_TYPE = "release";

  public static final String APP_VERSION = "2.0.10";
}
