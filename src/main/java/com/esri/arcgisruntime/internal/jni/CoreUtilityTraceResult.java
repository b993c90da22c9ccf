package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base class for utility network trace results
 * 
 */
public class CoreUtilityTraceResult {
  static {
    // Runs the runtime's static initialization before any native method of this class can be
    // called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards dispose so nativeDestroy runs at most once, even if the finalizer and another caller
   * race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Memory address for this instance
   * 
   */
  protected long handle;

  /**
   * This constructor does no initialization. It exists to provide the minimal constructor required for
   * sub-classes.
   * 
   */
  protected CoreUtilityTraceResult() {}

  /**
   * Factory method used to construct concrete wrappers for a handle
   * 
   * @param handle Wrapper for a C++ pointer
   * @return Java Object wrapping the native handle
   */
  public static CoreUtilityTraceResult fromHandle(long handle) {
    // A zero handle means no native object, so the result is null rather than a wrapper.
    if (0 != handle) {
      CoreUtilityTraceResultObjectType objectType =
          CoreUtilityTraceResultObjectType.fromValue(nativeGetObjectType(handle));
      // Only the element trace result type is mapped to a wrapper. Any other native type throws,
      // so a new type needs its own case here.
      switch (objectType) {
        case UTILITYELEMENTTRACERESULT:
          return CoreUtilityElementTraceResult.fromHandle(handle);
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: "
              + objectType.toString());
      }
    } else {
      return null;
    }
  }

  /**
   * Get (retrieve) the native handle.
   *
   * @return long value handle
   */
  public long getHandle() {
    return this.handle;
  }

  /**
   * A property for reporting the type of the native object. Value is one of
   * {@link CoreUtilityTraceResultObjectType}.
   * 
   */
  public CoreUtilityTraceResultObjectType getObjectType() {
    return CoreUtilityTraceResultObjectType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * The warnings of this trace result.
   * 
   */
  public CoreArray getWarnings() {
    return CoreArray.fromHandle(nativeGetWarnings(getHandle()));
  }

  /**
   * Native destroy function
   *
   */
  protected static native void nativeDestroy(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeGetWarnings(long handle);

  /**
   * Called when the wrapper is garbage collected
   */
  @Override
  protected void finalize() throws Throwable {
    // The exception is caught and logged so that super.finalize in the finally block still runs.
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first caller wins the compare-and-set, so a second call does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      // The handle is reset to 0, so getHandle reports 0 after disposal.
      handle = 0;
    }
  }
}
