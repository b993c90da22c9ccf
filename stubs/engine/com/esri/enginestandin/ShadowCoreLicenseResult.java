// Engine stand-in (not the real native map engine): the result of setting a licence, always
// refused (the INVALID licence status).
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreLicenseResult;
import com.esri.arcgisruntime.internal.jni.LicenseStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreLicenseResult.class)
public class ShadowCoreLicenseResult {

  static long refused() {
    return Handles.put(LicenseStatus.INVALID);
  }

  @Implementation
  protected static int nativeGetLicenseStatus(long handle) {
    return 0; // LicenseStatus.INVALID
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
