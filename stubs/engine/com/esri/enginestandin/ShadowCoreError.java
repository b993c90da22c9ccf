// Engine stand-in (not the real native map engine): an error of the stand-in keeps its code and
// message and answers them back (domain: the runtime).
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreError;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreError.class)
public class ShadowCoreError {

  static long error(int code, String message) {
    return Handles.put(new Object[] {code, message});
  }

  @Implementation
  protected static int nativeGetCode(long handle) {
    Object[] error = Handles.get(handle);
    return error == null ? 0 : (Integer) error[0];
  }

  @Implementation
  protected static byte[] nativeGetMessage(long handle) {
    Object[] error = Handles.get(handle);
    return error == null ? null : ((String) error[1]).getBytes(StandardCharsets.UTF_8);
  }

  @Implementation
  protected static byte[] nativeGetAdditionalMessage(long handle) {
    return new byte[0];
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
