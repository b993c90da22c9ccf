package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native label definition created from JSON; the wrapper owns its native object and frees
 * it once when finalized.
 */
public class CoreLabelDefinition {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
    
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * The handle for interacting with this object in the C/JNI space
   */
  protected long handle;
  protected CoreLabelDefinition() {
  }
  /**
   * Retrieves the handle to the associated Object in the C++ API.
   * @return handle The C++ Object handle.
   */
  public long getHandle() {
    return handle;
  }
  /**
   * Returns a Java API object given the native handle (pointer to C++ Object).
   * @param nativeHandle the pointer to the C++ Object
   */
  public static CoreLabelDefinition fromNativeHandle(long nativeHandle){
    CoreLabelDefinition value = null;
    if(nativeHandle != 0){
      value = new CoreLabelDefinition();
      // The new wrapper has no handle yet, so this only guards against destroying one before it is
      // overwritten.
      if (value.handle != 0) {
        nativeDestroy(value.handle);
      }
      value.handle = nativeHandle;
    }
    return value;
  }
	  public CoreDictionary getUnknownJson () {
  	  return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
	  }

	  public CoreDictionary getUnsupportedJson () {
  	  return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
	  }

	  public static CoreLabelDefinition fromJson (String value) {		
    // The result is null when the native side returns handle 0.
    return CoreLabelDefinition.fromNativeHandle(nativeFromJSON (value));
	  }
	  
  public String toJson(){
    final byte[] nativeResult = nativeToJSON(getHandle());
    String javaResult = null;
    // A null native result stays null instead of becoming an empty string.
    if (nativeResult != null){
      try {
        // Native JSON arrives as UTF-8 bytes; the encoding exception is wrapped, because UTF-8
        // support is required on every JVM.
        javaResult = new String(nativeResult,"UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return javaResult;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLabelDefinition.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  private void dispose() {      
    // The compareAndSet ensures nativeDestroy runs at most once for this handle.
    if (mDisposed.compareAndSet(false, true)) {
      // destroy the native object
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // clear the handle
      this.handle = 0;
    }
  }
  
  
  protected static native void nativeDestroy(long pointer);
  private static native long nativeGetUnknownJSON (long nativeHandle);
  private static native long nativeGetUnsupportedJSON (long nativeHandle);
 
  private static native long nativeFromJSON (String value);

  private static native byte[] nativeToJSON (long nativeHandle);

}
