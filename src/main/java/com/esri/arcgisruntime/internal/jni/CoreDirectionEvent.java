/*
 * Read-only wrapper over a native direction event. It exposes the event's estimated arrival time
 * and time shift, its messages, its text and its point geometry, each fetched by handle on every
 * call. Instances come only from fromHandle, which adopts the given handle. finalize disposes the
 * native object once through an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDirectionEvent {
  
  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  static {
    // Runs once at class initialization, before any instance is created or any native method of
    // this class is reached.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  
  protected CoreDirectionEvent() {
    
  }
  
  public long getHandle() {
    return handle;
  }
  
  public CoreDateTime getEstimatedArrivalTime() {
    
    // The native call returns a handle, which CoreDateTime.fromHandle wraps.
    return CoreDateTime.fromHandle(nativeGetEstimatedArrivalTime(getHandle()));
  }  
  
  public double getEstimatedArrivalTimeShift() {
    
    return nativeGetEstimatedArrivalTimeShift(getHandle());
  }  
  
  public CoreArray getEventMessages() {
    
    return CoreArray.fromHandle(nativeGetEventMessages(getHandle()));
  }  
  
  public String getEventText() {
    
    byte[] utf8bytes = nativeGetEventText(getHandle());
    
    String result = null;
    
    // A null array gives a null string; any other array is decoded as UTF-8, a charset every Java
    // platform must support.
    if (utf8bytes != null) {
      try {
        result = new String(utf8bytes, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex );
      }
    }
    
    return result;
  }  
  
  public CorePoint getGeometry() {
    
    // The geometry is wrapped as a CorePoint through fromHandle20, not as a general geometry.
    return CorePoint.fromHandle20(nativeGetGeometry(getHandle()));
  }  
  
  public static CoreDirectionEvent fromHandle(long nativeHandle) {
    
    CoreDirectionEvent result = null;
    
    // A zero handle returns null, and any other handle is adopted by a new wrapper.
    if (nativeHandle != 0) {
      result = new CoreDirectionEvent();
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
      // Exceptions from dispose are logged and swallowed so that super.finalize always runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDirectionEvent.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private void dispose() {
    
    // The atomic flag means the first caller destroys the native object and every later call does
    // nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  
  private static native long nativeGetEstimatedArrivalTime(long nativeHandle);
  private static native double nativeGetEstimatedArrivalTimeShift(long nativeHandle);
  private static native long nativeGetEventMessages(long nativeHandle);
  private static native byte[] nativeGetEventText(long nativeHandle);
  private static native long nativeGetGeometry(long nativeHandle);
}
