/*
 * Wraps a native duration paired with a unit of type ih. The constructor passes the duration and
 * the unit's a() value to native code, getDuration reads the number back, and getUnit maps the
 * native int through ih.a. finalize frees the native value once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeValue
{

  protected long handle;

  protected CoreTimeValue()
  {
  }

  public CoreTimeValue(double duration, ih unit)
  {
    // unit must be non-null because a() is called on it; duration is passed unchanged.
    this.handle = CoreTimeValue.nativeCreateWithDurationUnit(duration, unit.a());
  }

  /**
   * Null for handle 0; otherwise a wrapper that owns the handle.
   */
  public static CoreTimeValue fromHandle(long handle)
  {
    CoreTimeValue instance = null;
    if (handle != 0) {
      instance = new CoreTimeValue();
      if (instance.handle != 0) {
        CoreTimeValue.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  public long getHandle()
  {
    return handle;
  }

  public double getDuration()
  {
    return nativeGetDuration(getHandle());
  }

  public ih getUnit()
  {
    return ih.a(nativeGetUnit(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTimeValue.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose()
  {
    // Guarded so that repeated dispose calls destroy the native value only once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreTimeValue.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native double nativeGetDuration(long inHandle);

  private static native int nativeGetUnit(long inHandle);

  private static native long nativeCreateWithDurationUnit(double arg0, int arg1);
}
