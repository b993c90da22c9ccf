/*
 * Wraps a native distance, exposing its linear unit and numeric value by handle. Unlike the
 * read-only wrappers that rely on finalization alone, it also offers close, so callers can release
 * the native object early. Both close and finalize go through dispose, whose atomic flag destroys
 * the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDistance {
  
  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  static {
    // Runs once at class initialization, so the runtime environment is set up before any native
    // method here is called.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  
  protected CoreDistance() {
    
  }
  
  public long getHandle() {
    return handle;
  }
  
  public CoreLinearUnit getUnit() {
    
    return CoreLinearUnit.fromHandle(nativeGetUnit(getHandle()));
  }  
  
  public double getValue() {
    
    // The value comes straight from native code and is measured in the unit returned by getUnit.
    return nativeGetValue(getHandle());
  }  
  
  public static CoreDistance fromHandle(long nativeHandle) {
    
    CoreDistance result = null;
    
    // A zero handle returns null, and any other handle is adopted.
    if (nativeHandle != 0) {
      result = new CoreDistance();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = nativeHandle;
    }
    
    return result;
  }
  
  @Override
  protected void finalize()
      throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDistance.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private void dispose() {
    
    // Because of this flag, calling close and then letting finalize run destroys the native object
    // only once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal, getters pass 0 to native code.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  
  private static native long nativeGetUnit(long nativeHandle);
  private static native double nativeGetValue(long nativeHandle);
  
  /**
   * Releases the native object now instead of waiting for finalization; repeated calls do nothing
   * after the first.
   */
  public void close() {
    
    dispose();
  }
}
