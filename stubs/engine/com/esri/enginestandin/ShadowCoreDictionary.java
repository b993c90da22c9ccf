// Engine stand-in (not the real native map engine): a dictionary keeps the values of the elements
// inserted under their keys' values (in order), replaces and removes them, and answers its size,
// its keys (an array, ShadowCoreArray) and each value (as a new element) back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreDictionary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreDictionary.class)
public class ShadowCoreDictionary {

  private static Map<Object, Object> entries(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static long nativeCreate(int keyType, int valueType) {
    return Handles.put(new LinkedHashMap<>());
  }

  @Implementation
  protected static long nativeGetSize(long handle) {
    return entries(handle).size();
  }

  @Implementation
  protected static boolean nativeIsEmpty(long handle) {
    return entries(handle).isEmpty();
  }

  @Implementation
  protected static long nativeGetKeys(long handle) {
    return Handles.put(new ArrayList<>(entries(handle).keySet()));
  }

  @Implementation
  protected static long nativeAt(long handle, long key) {
    Object value = entries(handle).get(Handles.get(key));
    return value == null ? 0 : Handles.put(value);
  }

  @Implementation
  protected static boolean nativeContains(long handle, long key) {
    return entries(handle).containsKey(Handles.get(key));
  }

  @Implementation
  protected static void nativeInsert(long handle, long key, long value) {
    entries(handle).put(Handles.get(key), value == 0 ? null : Handles.get(value));
  }

  @Implementation
  protected static void nativeReplace(long handle, long key, long value) {
    nativeInsert(handle, key, value);
  }

  @Implementation
  protected static void nativeRemove(long handle, long key) {
    entries(handle).remove(Handles.get(key));
  }

  @Implementation
  protected static void nativeRemoveAll(long handle) {
    entries(handle).clear();
  }
}
