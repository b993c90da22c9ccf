// Engine stand-in (not the real native map engine): an error made from a failure (a Throwable)
// answers it back as its user-defined failure, with its message; a portal's JSON error
// (JsonEmbeddedException) has the portal's code in the server domain, any other failure is the
// runtime's user-defined failure.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.io.JsonEmbeddedException;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreError.class)
public class ShadowCoreError {

  @Implementation
  protected static int nativeGetCode(long handle) {
    Object failure = Handles.get(handle);
    return failure instanceof JsonEmbeddedException ? ((JsonEmbeddedException) failure).getCode()
        : ErrorCode.COMMONUSERDEFINEDFAILURE.getValue();
  }

  /** CoreErrorDomain's ARCGISSERVER (1) or ARCGISRUNTIME (0); the enum has no getValue. */
  @Implementation
  protected static int nativeGetDomain(long handle) {
    return Handles.get(handle) instanceof JsonEmbeddedException ? 1 : 0;
  }

  @Implementation
  protected static byte[] nativeGetMessage(long handle) {
    Throwable failure = Handles.get(handle);
    String message = failure == null ? null : failure.getMessage();
    return message == null ? null : message.getBytes(StandardCharsets.UTF_8);
  }

  @Implementation
  protected static Object nativeGetUserDefinedFailure(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
