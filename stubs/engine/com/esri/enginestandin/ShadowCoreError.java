// Engine stand-in (not the real native map engine): an error (of the runtime's domain) answers the
// code, message and additional message it was made with.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreError;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreError.class)
public class ShadowCoreError {

  static final class Error {
    final int code;
    final String message;
    final String additionalMessage;

    Error(int code, String message, String additionalMessage) {
      this.code = code;
      this.message = message;
      this.additionalMessage = additionalMessage;
    }
  }

  /** A new handle of an error with the code and message. */
  static long error(int code, String message) {
    return Handles.put(new Error(code, message, null));
  }

  @Implementation
  protected static int nativeGetCode(long handle) {
    Error error = Handles.get(handle);
    return error == null ? 0 : error.code;
  }

  @Implementation
  protected static byte[] nativeGetMessage(long handle) {
    Error error = Handles.get(handle);
    return error == null || error.message == null ? null : error.message.getBytes(StandardCharsets.UTF_8);
  }

  @Implementation
  protected static byte[] nativeGetAdditionalMessage(long handle) {
    Error error = Handles.get(handle);
    return error == null || error.additionalMessage == null
        ? null : error.additionalMessage.getBytes(StandardCharsets.UTF_8);
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
