package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native geographic transformation step and owns it: the native object is destroyed when
 * this wrapper is finalized.
 */
public class CoreGeographicTransformationStep {
  
  // The "handle" is a pointer to the underlying C/C++ object in memory.
  protected long handle;

  /**
   * Guards dispose so the native object is destroyed at most once, even if dispose is reached
   * twice or from two threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeographicTransformationStep.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Clears the underlying native object from memory. Only the first call has any effect.
   */
  private void dispose() {
    // compareAndSet lets exactly one caller through; later calls skip both the destroy and the
    // reset.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // set handle to zero
      handle = 0;
    }
  }

  /**
   * Look up the native handle for this object.
   * @return The native handle (0 once disposed)
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Create a Java wrapper for a handle to an object in the C++ native layer.
   * @param handle The native handle for the wrapper object that is about to be created.
   * @return A Java wrapper for the C++ object represented by the native handle, or null if the handle is 0.
   */
  public static CoreGeographicTransformationStep fromHandle(long handle) {
    CoreGeographicTransformationStep result = null;
    if (handle != 0) {
      result = new CoreGeographicTransformationStep();

      // if we're about to overwrite the result's handle, destroy the
      // native object first
      if (result.getHandle() != 0) {
        nativeDestroy(result.getHandle());
      }

      // set result's handle to our new shiny handle
      result.handle = handle;
    }
    return result;
  }

  /**
   * Prevents external instantiation
   */
  protected CoreGeographicTransformationStep() {
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  
  public CoreGeographicTransformationStep(int wkid) {
    

// The native create call supplies the handle directly; this wrapper then owns it and destroys it
// on finalize.
this.handle = nativeCreateWithWKID(wkid);
}


  public CoreGeographicTransformationStep(String wkText) {
    

this.handle = nativeCreateWithWKText(wkText);
}


  public int getWKID() {
    

return CoreGeographicTransformationStep.nativeGetWKID(getHandle());
}


  public String getWKText() {
    
// Text comes back as raw bytes and is decoded here as UTF-8; a null array yields a null string
// rather than an exception.
byte[] rtNs0ResultArray = nativeGetWKText(getHandle());
String rtNs0Result;
if (rtNs0ResultArray  != null) {
  try {
    rtNs0Result = new String(rtNs0ResultArray, "UTF-8");
  } catch  (UnsupportedEncodingException rtNs0Ex) {
      // UTF-8 is a charset every Java platform must support, so this branch exists only to satisfy
      // the checked exception.
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
      ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, rtNs0Ex);
  }
} else {
  rtNs0Result = null;
}

return rtNs0Result;
}


  public boolean isMissingProjectionEngineFiles() {
    

return CoreGeographicTransformationStep.nativeGetIsMissingProjectionEngineFiles(getHandle());
}


  public com.esri.arcgisruntime.internal.jni.CoreArray getProjectionEngineFilenames() {
    
long rtNs0Result = nativeGetProjectionEngineFilenames(getHandle());
return com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(rtNs0Result);
}


  public boolean isEqualTo(CoreGeographicTransformationStep other) {
    

// A null other is passed as handle 0, leaving the native side to decide the result.
return CoreGeographicTransformationStep.nativeEquals(getHandle(), other != null ? other.getHandle() : 0L);
}


  public long getHash() {
    

return CoreGeographicTransformationStep.nativeGetHash(getHandle());
}


  public CoreGeographicTransformationStep getInverse() {
    
long rtNs0Result = nativeGetInverse(getHandle());
// A zero handle from the native call becomes null here, so callers must handle a missing inverse.
return CoreGeographicTransformationStep.fromHandle(rtNs0Result);
}
static protected native void nativeDestroy(long handle);

static private native long nativeCreateWithWKID(int wkid);

static private native long nativeCreateWithWKText(String wkText);

static private native int nativeGetWKID(long handle);

static private native byte[] nativeGetWKText(long handle);

static private native boolean nativeGetIsMissingProjectionEngineFiles(long handle);

static private native long nativeGetProjectionEngineFilenames(long handle);

static private native boolean nativeEquals(long handle, long other);

static private native long nativeGetHash(long handle);

static private native long nativeGetInverse(long handle);
}
