// Engine stand-in (not the real native map engine, which can't be had): the table of the objects
// that the stand-in's natives create. A handle is a non-zero number that maps to the Java value
// the object was created or set with, so that the wrappers can read it back.
package com.esri.enginestandin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Handles {

  private static final AtomicLong NEXT = new AtomicLong(1);
  private static final Map<Long, Object> VALUES = new ConcurrentHashMap<>();

  private Handles() {
  }

  /** A new handle for the value (null values get a handle too). */
  public static long put(Object value) {
    long handle = NEXT.getAndIncrement();
    VALUES.put(handle, value == null ? NULL : value);
    return handle;
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(long handle) {
    Object value = VALUES.get(handle);
    return value == NULL ? null : (T) value;
  }

  public static void remove(long handle) {
    VALUES.remove(handle);
  }

  private static final Object NULL = new Object();
}
