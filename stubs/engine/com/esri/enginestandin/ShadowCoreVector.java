// Engine stand-in (not the real native map engine): a vector keeps the handles of the elements
// added to it and answers its size and items back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreVector;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreVector.class)
public class ShadowCoreVector {

  @Implementation
  protected static long nativeCreate(int type) {
    return Handles.put(new ArrayList<Long>());
  }

  @Implementation
  protected static long nativeGetSize(long handle) {
    List<Long> items = Handles.get(handle);
    return items == null ? 0 : items.size();
  }

  @Implementation
  protected static long nativeAdd(long handle, long element) {
    List<Long> items = Handles.get(handle);
    items.add(element);
    return items.size() - 1;
  }

  @Implementation
  protected static long nativeAt(long handle, long index) {
    List<Long> items = Handles.get(handle);
    return items.get((int) index);
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
