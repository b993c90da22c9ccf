// Engine stand-in (not the real native map engine): a vector keeps copies of the elements added to
// it (the wrapper of an added element may be disposed) and answers its size and copies of its
// items back.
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
    items.add(Handles.put(Handles.get(element)));
    return items.size() - 1;
  }

  @Implementation
  protected static long nativeAt(long handle, long index) {
    List<Long> items = Handles.get(handle);
    return Handles.put(Handles.get(items.get((int) index)));
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
