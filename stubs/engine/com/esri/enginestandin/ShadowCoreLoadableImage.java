// Engine stand-in (not the real native map engine): an item's thumbnail (ShadowCoreItem) answers
// back its uri, the item's info folder and the file name of the item's JSON.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreLoadableImage;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreLoadableImage.class)
public class ShadowCoreLoadableImage {

  @Implementation
  protected static byte[] nativeGetURI(long handle) {
    return Handles.<String>get(handle).getBytes(StandardCharsets.UTF_8);
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
