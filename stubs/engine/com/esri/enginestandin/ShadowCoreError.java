// Engine stand-in (not the real native map engine): an error (of the runtime's domain) answers the
// code, message and additional message it was made with. An error made from a failure that the
// runtime's Java layer gave the stand-in (a Throwable, e.g. a request's) answers it back as its
// user-defined failure, with its message; a portal's JSON error (JsonEmbeddedException) has the
// portal's code in the server domain, any other failure the runtime's user-defined failure code.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.io.JsonEmbeddedException;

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
    Object error = Handles.get(handle);
    return error instanceof Error ? ((Error) error).code
        : error instanceof JsonEmbeddedException ? ((JsonEmbeddedException) error).getCode()
        : error instanceof Throwable ? ErrorCode.COMMONUSERDEFINEDFAILURE.getValue() : 0;
  }

  /** CoreErrorDomain's ARCGISSERVER (1) or ARCGISRUNTIME (0); the enum has no getValue. */
  @Implementation
  protected static int nativeGetDomain(long handle) {
    return Handles.get(handle) instanceof JsonEmbeddedException ? 1 : 0;
  }

  @Implementation
  protected static byte[] nativeGetMessage(long handle) {
    Object error = Handles.get(handle);
    String message = error instanceof Error ? ((Error) error).message
        : error instanceof Throwable ? ((Throwable) error).getMessage() : null;
    return message == null ? null : message.getBytes(StandardCharsets.UTF_8);
  }

  @Implementation
  protected static byte[] nativeGetAdditionalMessage(long handle) {
    Object error = Handles.get(handle);
    return error instanceof Error && ((Error) error).additionalMessage != null
        ? ((Error) error).additionalMessage.getBytes(StandardCharsets.UTF_8) : null;
  }

  @Implementation
  protected static Object nativeGetUserDefinedFailure(long handle) {
    Object error = Handles.get(handle);
    return error instanceof Throwable ? error : null;
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
