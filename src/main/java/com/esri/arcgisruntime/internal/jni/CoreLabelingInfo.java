/*
 * Exposes the labeling settings held by a native object through read-only getters. The label
 * expression and where clause come back as UTF-8 bytes decoded to strings, and the placement is
 * mapped from an int through LabelingPlacement.fromValue. The text symbol is wrapped with
 * CoreTextSymbol.fromHandle, while the scales and the coded-values flag are returned directly.
 * Instances are built only by fromNativeHandle, which takes ownership of the given pointer so it
 * can be destroyed on finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLabelingInfo {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
    
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * The handle for interacting with this object in the C/JNI space
   */
  protected long handle;
  protected CoreLabelingInfo() {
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
  public static CoreLabelingInfo fromNativeHandle(long nativeHandle){
    CoreLabelingInfo value = null;
    // A 0 handle gives null, so callers that receive a handle from native code must handle a
    // missing object.
    if(nativeHandle != 0){
      value = new CoreLabelingInfo();
      if (value.handle != 0) {
        nativeDestroy(value.handle);
      }
      value.handle = nativeHandle;
    }
    return value;
  }
	  public String getLabelExpression () {
    // A null byte array from native code is returned as null rather than an empty string;
    // otherwise the bytes are decoded as UTF-8.
    final byte[] nativeResult = nativeGetLabelExpression(getHandle());
    String javaResult = null;
    if (nativeResult != null){
      try {
        javaResult = new String(nativeResult,"UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        // The checked encoding exception is rethrown as an unchecked ArcGISRuntimeException
        // carrying COMMONUSERDEFINEDFAILURE.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return javaResult;
	  }

	  public LabelingPlacement getLabelPlacement () {
	    return LabelingPlacement.fromValue(nativeGetLabelPlacement(getHandle()));
	  }

	  /**
	   * Both scales come straight from native code; no range check or ordering between min and max
	   * is applied here.
	   */
	  public double getMaxScale () {
  	  return nativeGetMaxScale(getHandle());
	  }

	  public double getMinScale () {
  	  return nativeGetMinScale(getHandle());
	  }

	  public CoreTextSymbol getSymbol () {
  	  return CoreTextSymbol.fromHandle(nativeGetSymbol(getHandle()));
	  }

	  public boolean getUseCodedValues () {
  	  return nativeGetUseCodedValues(getHandle());
	  }

	  public String getWhere () {
    final byte[] nativeResult = nativeGetWhere(getHandle());
    String javaResult = null;
    if (nativeResult != null){
      try {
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
      System.err.println("Error - exception thrown in finalizer of CoreLabelingInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  private void dispose() {      
    // The flag makes disposal idempotent, and afterwards the handle is 0.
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
  private static native byte[] nativeGetLabelExpression (long nativeHandle);
  private static native int nativeGetLabelPlacement (long nativeHandle);
  private static native double nativeGetMaxScale (long nativeHandle);
  private static native double nativeGetMinScale (long nativeHandle);
  private static native long nativeGetSymbol (long nativeHandle);
  private static native boolean nativeGetUseCodedValues (long nativeHandle);
  private static native byte[] nativeGetWhere (long nativeHandle);
 

}
