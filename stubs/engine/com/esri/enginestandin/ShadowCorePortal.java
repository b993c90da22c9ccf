// Engine stand-in (not the real native map engine): a portal made from a url keeps it (its items
// ask it for the url of their requests) and answers it back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CorePortal;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CorePortal.class)
public class ShadowCorePortal {

  @Implementation
  protected static long nativeCreateWithURL(String url) {
    return Handles.put(url);
  }

  @Implementation
  protected static byte[] nativeGetURL(long handle) {
    String url = Handles.get(handle);
    return url == null ? null : url.getBytes(StandardCharsets.UTF_8);
  }
}
