/*
 * Holds reverse geocode settings in a native object that the constructor creates and this class
 * owns. Each getter and setter calls straight through to native code with the current handle and
 * keeps no Java-side copy, so values read back are whatever the native object holds. Text is sent
 * as Java strings and read back as UTF-8 bytes, and the spatial reference is exchanged as a native
 * handle. The native peer is destroyed once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreReverseGeocodeParameters {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards disposeInternal with compareAndSet so only the first caller destroys the native peer.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  public CoreReverseGeocodeParameters() {
    // Creates a fresh native instance that this wrapper owns and destroys when finalized.
    this.handle = nativeCreate();
  }

  @Override protected void finalize() throws Throwable {
    try {
      this.disposeInternal();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreReverseGeocodeParameters.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }


  /**
   *  Used to remove the native peer for this object if it hasn't already
   *  been removed and clears the handle to zero.
   */
  private void disposeInternal() {
    boolean notDisposed = mDisposed.compareAndSet(false, true);
    if (notDisposed) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0;
    }
  }


  public long getHandle() {
    return this.handle;
  }

  public CoreVector getFeatureTypes() {
    // Wraps the native feature-type collection handle in a CoreVector on every call. This class
    // has no setter for it, and the same holds for the result attribute names.
    CoreVector res =
        CoreVector.fromHandle(nativeGetFeatureTypes(getHandle()));
    return res;
  }

  public boolean isForStorage() {
    boolean res = false;
    res =
        nativeGetForStorage(getHandle());
    return res;
  }

  public void setForStorage(boolean forStorage) {
    boolean src = (boolean)forStorage;
    nativeSetForStorage(getHandle(), src);
  }

  public double getMaxDistance() {
    double res = 0;
    res =
        nativeGetMaxDistance(getHandle());
    return res;
  }

  public void setMaxDistance(double maxDistance) {
    // No range check is made on the Java side; zero or negative values go to native code as given,
    // as do those passed to setMaxResults.
    double src = (double)maxDistance;
    nativeSetMaxDistance(getHandle(), src);
  }

  public int getMaxResults() {
    int res = 0;
    res =
        nativeGetMaxResults(getHandle());
    return res;
  }

  public void setMaxResults(int maxResults) {
    int src = (int)maxResults;
    nativeSetMaxResults(getHandle(), src);
  }

  public String getOutputLanguageCode() {
    // A null buffer gives null. Other bytes are decoded as UTF-8, with an
    // UnsupportedEncodingException rethrown as an ArcGISRuntimeException.
    byte[] buffer = nativeGetOutputLanguageCode(getHandle());
    String res = null;
    try{
      if(buffer != null) {
        res = new String(buffer, "UTF-8");
      }
    }
    catch(UnsupportedEncodingException e){
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return res;
  }

  public void setOutputLanguageCode(String outputLanguageCode) {
    String src = (String)outputLanguageCode;
    // The value is passed as a Java String, while the getter receives bytes and decodes them
    // itself.
    nativeSetOutputLanguageCode(getHandle(), src);
  }

  public CoreSpatialReference getOutputSpatialReference() {
    // The spatial reference crosses as a native handle and is wrapped by
    // CoreSpatialReference.fromHandle on each read.
    CoreSpatialReference res =
        CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
    return res;
  }

  /**
   * Sets the output spatial reference; null is passed to native code as a zero handle.
   *
   * @param outputSpatialReference
   */
  public void setOutputSpatialReference(CoreSpatialReference outputSpatialReference) {
    // Only the handle crosses to native code; the Java wrapper is not stored in this object.
    long src =
        ((outputSpatialReference != null)
            ? outputSpatialReference.getHandle()
            : 0);
    nativeSetOutputSpatialReference(getHandle(), src);
  }

  public CoreVector getResultAttributeNames() {
    CoreVector res =
        CoreVector.fromHandle(nativeGetResultAttributeNames(getHandle()));
    return res;
  }

  private static native long nativeCreate();
  private static native long nativeGetFeatureTypes(long handle);
  private static native boolean nativeGetForStorage(long handle);
  private static native void nativeSetForStorage(long handle, boolean newValue);
  private static native double nativeGetMaxDistance(long handle);
  private static native void nativeSetMaxDistance(long handle, double newValue);
  private static native int nativeGetMaxResults(long handle);
  private static native void nativeSetMaxResults(long handle, int newValue);
  private static native byte[] nativeGetOutputLanguageCode(long handle);
  private static native void nativeSetOutputLanguageCode(long handle, String newValue);
  private static native long nativeGetOutputSpatialReference(long handle);
  private static native void nativeSetOutputSpatialReference(long handle, long newValue);
  private static native long nativeGetResultAttributeNames(long handle);
  protected static native void nativeDestroy(long handle);

}
