/*
 * Read-only wrapper over a native direction message. It exposes the message text, decoded from
 * UTF-8 bytes, and its type, mapped from a native int to a DirectionMessageType2. Instances come
 * only from fromHandle. finalize destroys the native object at most once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDirectionMessage {
  
  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  static {
    // Runs once at class initialization, before any native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  
  protected CoreDirectionMessage() {
    
  }
  
  public long getHandle() {
    return handle;
  }
  
  public String getText() {
    
    byte[] utf8bytes = nativeGetText(getHandle());
    
    String result = null;
    
    // A null array leaves the result null; otherwise the bytes are decoded as UTF-8, which every
    // Java platform supports.
    if (utf8bytes != null) {
      try {
        result = new String(utf8bytes, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex );
      }
    }
    
    return result;
  }  
  
  public DirectionMessageType2 getType() {
    
    // The native int is converted to an enum constant by DirectionMessageType2.fromValue.
    return DirectionMessageType2.fromValue(nativeGetType(getHandle()));
  }  
  
  public static CoreDirectionMessage fromHandle(long nativeHandle) {
    
    CoreDirectionMessage result = null;
    
    // A zero handle gives null; otherwise the new wrapper takes ownership of the handle.
    if (nativeHandle != 0) {
      result = new CoreDirectionMessage();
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
      // A failure in dispose is printed to standard error, and super.finalize runs anyway.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDirectionMessage.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private void dispose() {
    
    // Only the first call gets past compareAndSet, so the native object is never destroyed twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  
  private static native byte[] nativeGetText(long nativeHandle);
  private static native int nativeGetType(long nativeHandle);
}
