/*
 * Static entry points that forward process-wide runtime settings to native code: licensing, custom
 * EGL and OpenGL library file names, the beta watermark, a platform helpers provider, the screen
 * coordinate type and the temp directory. Wrapper arguments are reduced to their handles, with
 * null sent as 0. The license calls wrap the native reply through CoreLicense.fromHandle or
 * CoreLicenseResult.fromHandle. The class keeps no state, and its static initializer sets up the
 * runtime environment before any native call.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CoreArcGISRuntimeEnvironment {

  private static native long nativeGetLicense();

  private static native void nativeSetBetaWatermark(boolean enabled);

  private static native void nativeSetCustomEglLibFilename(String filename);

  private static native void nativeSetCustomOpenglLibFilename(String filename);

  private static native long nativeSetLicense(String license);

  private static native long nativeSetLicenseInfo(long licenseInfo);

  private static native long nativeSetLicenseWithExtensions(String license, long extensions);

  private static native void nativeSetPlatformHelpersProvider(long provider);

  private static native void nativeSetScreenCoordinateType(int screenCoordinateType);

  private static native void nativeSetTempDirectory(String tempDirectory);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Every member is static, so an instance carries no state.
   */
  public CoreArcGISRuntimeEnvironment() {
  }

  public static CoreLicense getLicense() {
    CoreLicense result = CoreLicense.fromHandle(nativeGetLicense());
    return result;
  }

  public static void setBetaWatermark(boolean enabled) {
    nativeSetBetaWatermark(enabled);
  }

  public static void setCustomEglLibFilename(String filename) {
    nativeSetCustomEglLibFilename(filename);
  }

  public static void setCustomOpenglLibFilename(String filename) {
    nativeSetCustomOpenglLibFilename(filename);
  }

  public static CoreLicenseResult setLicense(String license) {
    CoreLicenseResult result = CoreLicenseResult.fromHandle(nativeSetLicense(license));
    return result;
  }

  public static CoreLicenseResult setLicenseInfo(CoreLicenseInfo licenseInfo) {
    // A null licenseInfo is sent as handle 0, and the native side decides how to treat it.
    // setLicenseWithExtensions and setPlatformHelpersProvider follow the same rule for their
    // wrapper arguments.
    CoreLicenseResult result = CoreLicenseResult.fromHandle(nativeSetLicenseInfo(licenseInfo != null ? licenseInfo.getHandle() : 0));
    return result;
  }

  public static CoreLicenseResult setLicenseWithExtensions(String license, CoreVector extensions) {
    CoreLicenseResult result = CoreLicenseResult.fromHandle(nativeSetLicenseWithExtensions(license, extensions != null ? extensions.getHandle() : 0));
    return result;
  }

  public static void setPlatformHelpersProvider(CorePlatformHelpersProvider provider) {
    nativeSetPlatformHelpersProvider(provider != null ? provider.getHandle() : 0);
  }

  public static void setScreenCoordinateType(SizeUnit screenCoordinateType) {
    // screenCoordinateType must be non-null. getValue is called on it before the native call, so a
    // null argument raises NullPointerException.
    nativeSetScreenCoordinateType(screenCoordinateType.getValue());
  }

  public static void setTempDirectory(String tempDirectory) {
    nativeSetTempDirectory(tempDirectory);
  }
}
