/*
 * Wraps a read-only native proximity result, which pairs a coordinate with its distance and its
 * part and point indexes, each read through a native getter on the handle. Wrappers are created
 * only by fromHandle, and finalization destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreProximityResult {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;

  protected CoreProximityResult() {
    
  }

  public long getHandle() {
    return handle;
  }
  /**
   * Returns null for a zero handle; otherwise the wrapper adopts the handle and becomes
   * responsible for destroying it.
   */
  public static CoreProximityResult fromHandle(long handle) {
    CoreProximityResult obj = null;
    if(handle != 0) {
      obj = new CoreProximityResult();
      if (obj.getHandle() != 0) {
        nativeDestroy(obj.getHandle());
      }
      obj.handle = handle;
      
    }
    return obj;
  }
  
  /* getCoordinate */
  public CorePoint getCoordinate()
  {
    // The coordinate is built with CorePoint.fromHandle20, not fromHandle.
    return CorePoint.fromHandle20(nativeGetCoordinate(getHandle()));
  }
  
  /* getCoordinate */ private static native long nativeGetCoordinate(long handle);

  /* getDistance */
  public double getDistance()
  {
    return nativeGetDistance(getHandle());
  }
  
  /* getDistance */ private static native double nativeGetDistance(long handle);

  /* getPartIndex */
  public long getPartIndex()
  {
    return nativeGetPartIndex(getHandle());
  }
  
  /* getPartIndex */ private static native long nativeGetPartIndex(long handle);

  /* getPointIndex */
  public long getPointIndex()
  {
    return nativeGetPointIndex(getHandle());
  }
  
  /* getPointIndex */ private static native long nativeGetPointIndex(long handle);

  protected static native void nativeDestroy(long handle);
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch(Exception ex)
    {
      System.err.println("Error - exception thrown in finalizer of CoreProximityResult.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }
  
  private void dispose()
  {
    // The atomic flag lets only the first call destroy the handle, which is then zeroed.
    if(mDisposed.compareAndSet(false, true))
    {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
}
