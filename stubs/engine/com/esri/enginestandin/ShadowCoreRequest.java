// Engine stand-in (not the real native map engine): a request the stand-in hands to the runtime's
// Java layer (a load request for a url); the response the Java layer gives it (its body or error)
// goes to whoever made the request.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreRequest;

import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreRequest.class)
public class ShadowCoreRequest {

  private static final class Request {
    final String url;
    final BiConsumer<byte[], Throwable> response;

    Request(String url, BiConsumer<byte[], Throwable> response) {
      this.url = url;
      this.response = response;
    }
  }

  /** A load request for the url, whose response goes to the given consumer. */
  static long create(String url, BiConsumer<byte[], Throwable> response) {
    return Handles.put(new Request(url, response));
  }

  /** RequestType's LOADREQUEST (0), else UNKNOWN (-1); the enum has no getValue. */
  @Implementation
  protected static int nativeGetObjectType(long handle) {
    return Handles.get(handle) instanceof Request ? 0 : -1;
  }

  @Implementation
  protected static byte[] nativeGetURI(long handle) {
    Request request = Handles.get(handle);
    return request == null ? null : request.url.getBytes(StandardCharsets.UTF_8);
  }

  @Implementation
  protected static void nativeHandleResponse(long handle, byte[] body, Throwable error) {
    Request request = Handles.get(handle);
    if (request != null) {
      request.response.accept(body, error);
    }
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
