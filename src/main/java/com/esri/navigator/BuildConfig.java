package com.esri.navigator;

/**
 * Build constants of the app, as the build writes them; this build is a debug build.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "debug";
}
