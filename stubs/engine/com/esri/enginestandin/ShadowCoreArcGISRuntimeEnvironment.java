// Engine stand-in (not the real native map engine): the runtime environment's licence natives.
// Every licence is refused: each setLicense call answers a result whose status is INVALID.
// The other setters (temp directory, screen units, watermark, platform helpers) are accepted by
// Robolectric's default answer for an instrumented native (nothing), however often they are called.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreArcGISRuntimeEnvironment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreArcGISRuntimeEnvironment.class)
public class ShadowCoreArcGISRuntimeEnvironment {

  @Implementation
  protected static long nativeSetLicense(String license) {
    // The licence string is ignored here; the runtime checks it and can accept it.
    return ShadowCoreLicenseResult.refused();
  }

  @Implementation
  protected static long nativeSetLicenseWithExtensions(String license, long extensions) {
    return ShadowCoreLicenseResult.refused();
  }

  @Implementation
  protected static long nativeSetLicenseInfo(long licenseInfo) {
    return ShadowCoreLicenseResult.refused();
  }
}
