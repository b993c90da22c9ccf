package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper over a native iterator handle. The handle can be released early with close; otherwise it
 * is released by the finalizer.
 */
public class CoreIterator {

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Default constructor.
   */
  protected CoreIterator() {
  }

  /**
   * Creates a Java wrapper for a native handle.
   * 
   * @param handle the native handle
   * @return the Java wrapper object corresponding to the native handle, or null if the handle is 0
   */
  public static CoreIterator fromHandle(final long handle)
  {
    CoreIterator object = null;
    if (handle != 0) {
      object = new CoreIterator();
      // release any handle the new wrapper already holds
      long previousHandle = object.handle;
      if (previousHandle != 0) {
        nativeDestroy(previousHandle);
      }
      object.handle = handle;
    }
    return object;
  }

  /**
   * Gets the native handle.
   * 
   * @return the native handle.
   */
  public long getHandle() {
    return handle;
  }

  public boolean hasNext()
  {
    return nativeHasNext(getHandle());
  }

  /**
   * Wraps whatever handle the native side returns for the next element.
   */
  public CoreElement next()
  {
    return CoreElement.fromHandle(nativeNext(getHandle()));
  }

  public void reset()
  {
    nativeReset(getHandle());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreIterator.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Safe to call more than once. After the first call the handle is 0, and later iterator calls
   * pass 0 to native code.
   */
  public void close() {
    dispose();
  }

  private void dispose() {
    // compareAndSet guarantees nativeDestroy runs at most once, whether dispose is reached from
    // close or from finalize.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  /**
   * Static initializer.
   */
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native destroy helper.
   * 
   * @param handle
   *          the native handle.
   */
  protected static native void nativeDestroy(long handle);

  private static native boolean nativeHasNext(long handle);

  private static native long nativeNext(long handle);

  private static native void nativeReset(long handle);

}
