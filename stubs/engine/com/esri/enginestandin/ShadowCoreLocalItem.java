// Engine stand-in (not the real native map engine): a package's local item (ShadowCoreItem keeps
// its JSON) answers the path of its package.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreLocalItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreLocalItem.class)
public class ShadowCoreLocalItem extends ShadowCoreItem {

  @Implementation
  protected static byte[] nativeGetPath(long handle) {
    return bytes(handle, "path");
  }
}
