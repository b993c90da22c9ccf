/*
 * Wraps a native time extent built either from a single instant or from a start and an end time,
 * each given as a CoreDateTime whose handle is passed to native code. The getters wrap the native
 * start and end times in new CoreDateTime objects, and finalize frees the extent once through
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeExtent
{

  protected long handle;

  protected CoreTimeExtent()
  {
  }

  public CoreTimeExtent(CoreDateTime instant)
  {
    // A null instant is passed as handle 0.
    this.handle = CoreTimeExtent.nativeCreateWithTimeInstant(instant != null ? instant.getHandle() : 0);
  }

  public CoreTimeExtent(CoreDateTime startTime, CoreDateTime endTime)
  {
    // Either bound may be null, in which case it is passed as handle 0.
    this.handle = CoreTimeExtent.nativeCreateWithStartAndEndTime(startTime != null ? startTime.getHandle() : 0, endTime != null ? endTime.getHandle() : 0);
  }

  /**
   * Returns null for handle 0; otherwise a wrapper that owns the handle.
   */
  public static CoreTimeExtent fromHandle(long handle)
  {
    CoreTimeExtent instance = null;
    if (handle != 0) {
      instance = new CoreTimeExtent();
      if (instance.handle != 0) {
        CoreTimeExtent.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  public long getHandle()
  {
    return handle;
  }

  public CoreDateTime getEndTime()
  {
    // Each call builds a new CoreDateTime wrapper from the native result.
    return CoreDateTime.fromHandle(nativeGetEndTime(getHandle()));
  }

  public CoreDateTime getStartTime()
  {
    return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTimeExtent.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose()
  {
    // Guarded by compareAndSet so the native extent is destroyed at most once; the handle is then
    // 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreTimeExtent.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }


  private static native long nativeGetEndTime(long inHandle);

  private static native long nativeGetStartTime(long inHandle);

  private static native long nativeCreateWithStartAndEndTime(long arg0, long arg1);

  private static native long nativeCreateWithTimeInstant(long arg0);
}
