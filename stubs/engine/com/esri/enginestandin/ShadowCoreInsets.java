// Engine stand-in (not the real native map engine): insets keep their four values and answer them
// back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreInsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreInsets.class)
public class ShadowCoreInsets {

  @Implementation
  protected static long nativeCreate(double bottom, double left, double right, double top) {
    return Handles.put(new double[] {bottom, left, right, top});
  }

  @Implementation
  protected static double nativeGetBottom(long handle) {
    return Handles.<double[]>get(handle)[0];
  }

  @Implementation
  protected static double nativeGetLeft(long handle) {
    return Handles.<double[]>get(handle)[1];
  }

  @Implementation
  protected static double nativeGetRight(long handle) {
    return Handles.<double[]>get(handle)[2];
  }

  @Implementation
  protected static double nativeGetTop(long handle) {
    return Handles.<double[]>get(handle)[3];
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
