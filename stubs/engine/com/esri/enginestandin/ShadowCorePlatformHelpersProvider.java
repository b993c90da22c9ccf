// Engine stand-in (not the real native map engine): the platform helpers provider gets a handle;
// the engine never calls its conversion callbacks.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CorePlatformHelpersProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CorePlatformHelpersProvider.class)
public class ShadowCorePlatformHelpersProvider {

  @Implementation
  protected static long nativeCreate() {
    return Handles.put(null);
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
