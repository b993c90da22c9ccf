/*
 * Wraps one native configuration entry of a dictionary symbol style. Because the constructor is
 * protected, instances are reached through fromHandle. Getters read the entry's domain, info text,
 * name and value, and setValue writes a new value by handle. The wrapper owns its native object:
 * finalize calls dispose, which destroys the handle at most once and then sets it to zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDictionarySymbolStyleConfiguration {
  
  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  static {
    // Runs once, when the class is initialized, so the runtime environment is set up before any
    // instance exists or any native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * This is the native object owned by this wrapper; a value of 0 means there is none or it has
   * been disposed.
   */
  protected long handle;
  
  protected CoreDictionarySymbolStyleConfiguration() {
    
  }
  
  public long getHandle() {
    return handle;
  }
  
  public CoreArray getDomain() {
    
    return CoreArray.fromHandle(nativeGetDomain(getHandle()));
  }  
  
  public String getInfo() {
    
    byte[] utf8bytes = nativeGetInfo(getHandle());
    
    String result = null;
    
    if (utf8bytes != null) {
      try {
        // UTF-8 is required on every Java platform, so this decode is not expected to throw, and a
        // null array leaves the result null.
        result = new String(utf8bytes, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex );
      }
    }
    
    return result;
  }  
  
  public String getName() {
    
    byte[] utf8bytes = nativeGetName(getHandle());
    
    String result = null;
    
    if (utf8bytes != null) {
      try {
        result = new String(utf8bytes, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex );
      }
    }
    
    return result;
  }  
  
  public CoreElement getValue() {
    
    return CoreElement.fromHandle(nativeGetValue(getHandle()));
  }  
  
  public void setValue(CoreElement element) {
    
    // A null element is sent to native code as handle 0.
    long elementHandle = 0;
    
    if (element != null) {
      elementHandle = element.getHandle();
    }
    
    nativeSetValue(getHandle(), elementHandle);
  }  
  
  public static CoreDictionarySymbolStyleConfiguration fromHandle(long nativeHandle) {
    
    CoreDictionarySymbolStyleConfiguration result = null;
    
    if (nativeHandle != 0) {
      result = new CoreDictionarySymbolStyleConfiguration();
      // This runs only if the new instance already holds a native object, which is destroyed
      // before the given handle replaces it.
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
      // Any exception from dispose is printed to standard error and swallowed, and super.finalize
      // still runs in the finally block.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDictionarySymbolStyleConfiguration.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private void dispose() {
    
    // compareAndSet lets only the first caller through, so nativeDestroy runs at most once even
    // when dispose is reached more than once or from several threads.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle means any later getter passes 0 to native code instead of a destroyed
      // handle.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  
  private static native long nativeGetDomain(long nativeHandle);
  private static native byte[] nativeGetInfo(long nativeHandle);
  private static native byte[] nativeGetName(long nativeHandle);
  private static native long nativeGetValue(long nativeHandle);
  private static native void nativeSetValue(long nativeHandle, long elementHandle);
}
