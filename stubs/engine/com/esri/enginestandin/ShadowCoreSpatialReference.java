// Engine stand-in (not the real native map engine): a spatial reference keeps the WKIDs it was
// created with and answers them back; it computes nothing.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreSpatialReference.class)
public class ShadowCoreSpatialReference {

  @Implementation
  protected static long nativeCreate(int wkid) {
    return Handles.put(new int[] {wkid, 0});
  }

  @Implementation
  protected static long nativeCreateVerticalWKID(int wkid, int verticalWkid) {
    return Handles.put(new int[] {wkid, verticalWkid});
  }

  @Implementation
  protected static int nativeGetWKID(long handle) {
    int[] wkids = Handles.get(handle);
    return wkids == null ? 0 : wkids[0];
  }

  @Implementation
  protected static int nativeGetVerticalWKID(long handle) {
    int[] wkids = Handles.get(handle);
    return wkids == null ? 0 : wkids[1];
  }

  @Implementation
  protected static boolean nativeEquals(long handle, long other) {
    int[] a = Handles.get(handle);
    int[] b = Handles.get(other);
    return a != null && b != null && a[0] == b[0] && a[1] == b[1];
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
