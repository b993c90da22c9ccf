// Engine stand-in (not the real native map engine): a vector keeps the values of the elements
// added to it (each under a handle of its own, as the element itself is destroyed with its
// wrapper), removes them, and answers its size and items (each as a new element) back.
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
  protected static void nativeInsert(long handle, long index, long element) {
    Handles.<List<Long>>get(handle).add((int) index, Handles.put(Handles.get(element)));
  }

  @Implementation
  protected static void nativeRemove(long handle, long index) {
    Handles.<List<Long>>get(handle).remove((int) index);
  }

  @Implementation
  protected static void nativeRemoveAll(long handle) {
    Handles.<List<Long>>get(handle).clear();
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
