/*
 * Wraps a native distance symbol range, which pairs a symbol with a minimum and maximum distance.
 * The three constructors each create a native object, with or without a symbol and limits, and the
 * getters and setters read and write it by handle. fromHandle adopts an existing handle instead.
 * finalize destroys the owned object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDistanceSymbolRange {
  
  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  static {
    // Runs once at class initialization, so the environment is ready before any constructor here
    // calls native code.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  
  public CoreDistanceSymbolRange() {
    
    handle = nativeCreate();
  }  
  
  public CoreDistanceSymbolRange(CoreSymbol symbol) {
    
    long symbolHandle = 0;
    
    if (symbol != null) {
      // A null symbol is sent to native code as handle 0, not rejected.
      symbolHandle = symbol.getHandle();
    }
    
    handle = nativeCreateWithSymbol(symbolHandle);
  }  
  
  public CoreDistanceSymbolRange(CoreSymbol symbol, double minDistance, double maxDistance) {
    
    long symbolHandle = 0;
    
    if (symbol != null) {
      symbolHandle = symbol.getHandle();
    }
    
    // The limits are passed unchanged, and Java does not check that min is less than or equal to
    // max.
    handle = nativeCreateWithSymbolAndRange(symbolHandle, minDistance, maxDistance);
  }  
  
  public long getHandle() {
    return handle;
  }
  
  public double getMaxDistance() {
    
    return nativeGetMaxDistance(getHandle());
  }  
  
  public void setMaxDistance(double maxDistance) {
    
    nativeSetMaxDistance(getHandle(), maxDistance);
  }  
  
  public double getMinDistance() {
    
    return nativeGetMinDistance(getHandle());
  }  
  
  public void setMinDistance(double minDistance) {
    
    nativeSetMinDistance(getHandle(), minDistance);
  }  
  
  public CoreSymbol getSymbol() {
    
    // The returned handle is wrapped through CoreSymbol.wrap.
    return CoreSymbol.wrap(nativeGetSymbol(getHandle()));
  }  
  
  public void setSymbol(CoreSymbol symbol) {
    
    long symbolHandle = 0;
    
    if (symbol != null) {
      symbolHandle = symbol.getHandle();
    }
    
    // A null symbol is sent as handle 0.
    nativeSetSymbol(getHandle(), symbolHandle);
  }  
  
  public static CoreDistanceSymbolRange fromHandle(long nativeHandle) {
    
    CoreDistanceSymbolRange result = null;
    
    if (nativeHandle != 0) {
      // The no-argument constructor calls nativeCreate, so result.handle is normally nonzero here;
      // that throwaway object is destroyed before the given handle is adopted, leaving one owned
      // native object.
      result = new CoreDistanceSymbolRange();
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
      // Exceptions from dispose are printed and swallowed so that super.finalize always runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDistanceSymbolRange.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private void dispose() {
    
    // The atomic flag lets only one call destroy the handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithSymbol(long symbolHandle);
  private static native long nativeCreateWithSymbolAndRange(long symbolHandle, double minDistance, double maxDistance);
  protected static native void nativeDestroy(long handle);
  
  private static native double nativeGetMaxDistance(long nativeHandle);
  private static native double nativeGetMinDistance(long nativeHandle);
  private static native long nativeGetSymbol(long nativeHandle);
  private static native void nativeSetMaxDistance(long nativeHandle, double maxDistance);
  private static native void nativeSetMinDistance(long nativeHandle, double minDistance);
  private static native void nativeSetSymbol(long nativeHandle, long symbolHandle);
}
