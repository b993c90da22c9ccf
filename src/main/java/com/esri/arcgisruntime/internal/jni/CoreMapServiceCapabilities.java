/*
 * Holds a native handle for a set of service capability flags and exposes three boolean reads,
 * each a direct native query. Because the constructor is protected and allocates nothing,
 * instances come from wrap, and the native object is destroyed once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMapServiceCapabilities {
  protected long nativeHandle;

  /**
   * Leaves nativeHandle at 0, so the destroy check in wrap finds nothing to release for this
   * class.
   */
  protected CoreMapServiceCapabilities ( ) {
  }

 static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts the given handle without copying it; a 0 handle yields null.
   */
  public static CoreMapServiceCapabilities wrap(long nativeHandle) {
    CoreMapServiceCapabilities coreMapServiceCapabilities = null;
    if (nativeHandle != 0) {
      coreMapServiceCapabilities = new CoreMapServiceCapabilities();
      if (coreMapServiceCapabilities.nativeHandle != 0) {
        nativeDestroy(coreMapServiceCapabilities.nativeHandle);
      }
      coreMapServiceCapabilities.nativeHandle = nativeHandle;
    }
    return coreMapServiceCapabilities;
  }

  public long getHandle() {
    return nativeHandle;
  }

  public boolean getSupportsData() {
    return nativeGetSupportsData( getHandle() );
  }

  public boolean getSupportsMap() {
    return nativeGetSupportsMap( getHandle() );
  }

  public boolean getSupportsQuery() {
    return nativeGetSupportsQuery( getHandle() );
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      // dispose is private and runs only from here, and its compareAndSet guard lets the native
      // object be destroyed at most once.
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreMapServiceCapabilities.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    // If this is the first time dispose has been called.
    if(mDisposed.compareAndSet(false, true)) {

      // If the native handle is set.
      if (getHandle() != 0) {
        CoreMapServiceCapabilities.nativeDestroy(getHandle());
      }
      // The handle is cleared after destroy so later reads return 0.
      nativeHandle = 0;
    }
  }

  protected static native void nativeDestroy (long handle );

  private static native boolean nativeGetSupportsData (long handle );

  private static native boolean nativeGetSupportsMap (long handle );

  private static native boolean nativeGetSupportsQuery (long handle );
}
