/*
 * Read-only wrapper over native tracking progress. It exposes the remaining distance as a
 * CoreTrackingDistance, the remaining time as a double, and the remaining and traversed geometries
 * as MultipartHandle values built from native pointers. Each getter call creates new wrappers from
 * fresh native results, and finalize releases the progress object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackingProgress
{

  protected long handle;

  protected CoreTrackingProgress()
  {
  }

  public static CoreTrackingProgress fromHandle(long handle)
  {
    CoreTrackingProgress instance = null;
    if (handle != 0) {
      instance = new CoreTrackingProgress();
      if (instance.handle != 0) {
        CoreTrackingProgress.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  public long getHandle()
  {
    return handle;
  }

  public CoreTrackingDistance getRemainingDistance()
  {
    // Returns a new CoreTrackingDistance on each call, or null when the native side returns 0, as
    // CoreTrackingDistance.fromHandle shows.
    return CoreTrackingDistance.fromHandle(nativeGetRemainingDistance(getHandle()));
  }

  public MultipartHandle getRemainingGeometry()
  {
    // The raw native pointer is converted by MultipartHandle.fromPointer; getTraversedGeometry
    // follows the same path.
    return MultipartHandle.fromPointer(nativeGetRemainingGeometry(getHandle()));
  }

  public double getRemainingTime()
  {
    return nativeGetRemainingTime(getHandle());
  }

  public MultipartHandle getTraversedGeometry()
  {
    return MultipartHandle.fromPointer(nativeGetTraversedGeometry(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTrackingProgress.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose()
  {
    // Guarded so that the native progress object is destroyed at most once, after which the handle
    // is 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreTrackingProgress.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native long nativeGetRemainingDistance(long inHandle);

  private static native long nativeGetRemainingGeometry(long inHandle);

  private static native double nativeGetRemainingTime(long inHandle);

  private static native long nativeGetTraversedGeometry(long inHandle);
}
