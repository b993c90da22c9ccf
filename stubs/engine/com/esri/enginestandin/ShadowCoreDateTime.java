// Engine stand-in (not the real native map engine): a date time keeps its milliseconds since the
// epoch and answers them back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreDateTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreDateTime.class)
public class ShadowCoreDateTime {

  @Implementation
  protected static long nativeCreate() {
    return Handles.put(0L);
  }

  @Implementation
  protected static long nativeFromUnixMilliseconds(long milliseconds) {
    return Handles.put(milliseconds);
  }

  @Implementation
  protected static long nativeToUnixMilliseconds(long handle) {
    Object value = Handles.get(handle);
    return value instanceof Long ? (Long) value : 0;
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
