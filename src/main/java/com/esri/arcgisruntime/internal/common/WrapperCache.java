package com.esri.arcgisruntime.internal.common;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps the native handles of core objects to the API objects wrapping them, so that the same native object is always
 * returned as the same wrapper while that wrapper is alive. Wrappers are held weakly.
 *
 * @param <C> the core (internal) type
 * @param <W> the wrapper (API) type
 */
public final class WrapperCache<C, W> {

  /**
   * Creates the wrapper for a core object that has none yet.
   *
   * @param <C> the core type
   * @param <W> the wrapper type
   */
  public interface Factory<C, W> {
    W create(C core);
  }

  private static final Map<Class<?>, Method> HANDLE_GETTERS = new ConcurrentHashMap<>();

  private final Map<Long, WeakReference<W>> mWrappers = new HashMap<>();
  private final Factory<C, W> mFactory;

  /**
   * Creates a cache that is filled only through {@link #put(Object, Object)}.
   */
  public WrapperCache() {
    this(null);
  }

  /**
   * Creates a cache that creates missing wrappers with the given factory.
   *
   * @param factory creates a wrapper for a core object
   */
  public WrapperCache(Factory<C, W> factory) {
    mFactory = factory;
  }

  /**
   * Gets the wrapper of the given core object, creating and caching one if there is none.
   *
   * @param core the core object
   * @return the wrapper, or null if core is null
   */
  public synchronized W get(C core) {
    if (core == null) {
      return null;
    }
    long handle = handleOf(core);
    WeakReference<W> ref = mWrappers.get(handle);
    W wrapper = ref != null ? ref.get() : null;
    if (wrapper == null && mFactory != null) {
      wrapper = mFactory.create(core);
      if (wrapper != null) {
        mWrappers.put(handle, new WeakReference<>(wrapper));
      }
    }
    return wrapper;
  }

  /**
   * Caches the given wrapper for its core object.
   *
   * @param wrapper the wrapper
   * @param core the core object it wraps
   */
  public synchronized void put(W wrapper, C core) {
    if (wrapper != null && core != null) {
      mWrappers.put(handleOf(core), new WeakReference<>(wrapper));
    }
  }

  /**
   * Removes the wrapper cached for the given native handle.
   *
   * @param handle the native handle
   */
  public synchronized void remove(long handle) {
    mWrappers.remove(handle);
  }

  private static long handleOf(Object core) {
    Class<?> type = core.getClass();
    Method getter = HANDLE_GETTERS.get(type);
    try {
      if (getter == null) {
        // a few core classes name their handle getter getNativePointer
        try {
          getter = type.getMethod("getHandle");
        } catch (NoSuchMethodException e) {
          getter = type.getMethod("getNativePointer");
        }
        HANDLE_GETTERS.put(type, getter);
      }
      return ((Number) getter.invoke(core)).longValue();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Not a core object: " + type.getName(), e);
    }
  }
}
