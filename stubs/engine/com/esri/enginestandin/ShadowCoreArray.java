// Engine stand-in (not the real native map engine): an array of the stand-in's objects (a
// package's maps, a map's transportation networks, a route task's travel modes, a route's stops
// and maneuvers, a result's routes) answers its size and, for each item, a new element
// (ShadowCoreElement) holding it.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreValueType;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreArray.class)
public class ShadowCoreArray {

  /** A new array of elements of the objects. */
  static long of(CoreValueType type, List<?> objects) {
    List<Object> items = new ArrayList<>();
    for (Object object : objects) {
      items.add(Handles.get(ShadowCoreElement.of(type, object)));
    }
    return Handles.put(items);
  }

  @Implementation
  protected static long nativeGetSize(long handle) {
    List<?> items = Handles.get(handle);
    return items == null ? 0 : items.size();
  }

  @Implementation
  protected static boolean nativeIsEmpty(long handle) {
    return nativeGetSize(handle) == 0;
  }

  @Implementation
  protected static long nativeAt(long handle, long index) {
    List<?> items = Handles.get(handle);
    return Handles.put(items.get((int) index));
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
