package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRelatedQueryParameters {

  static {
    // The native library must be loaded before any static native method below is called, so this
    // runs when the class is first used.
    ArcGISRuntimeEnvironment.initialize();
  }

  // native handle
  protected long a;

  /**
   * Guards the release so the native object is destroyed at most once, even if cleanup runs on
   * more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Leaves the handle at zero; no native object is created.
   */
  protected CoreRelatedQueryParameters() {
  }

  public CoreRelatedQueryParameters(
      CoreRelationshipInfo relationshipInfo) {
    // A null relationship info is passed to native code as a zero handle.
    a = nativeCreateWithRelationshipInfo(relationshipInfo != null ? relationshipInfo.getHandle() : 0);
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreateWithRelationshipInfo(long relationshipInfoHandle);

  private static native boolean nativeGetReturnGeometry(long handle);

  private static native void nativeSetReturnGeometry(long handle, boolean returnGeometry);

  private static native long nativeGetOrderByFields(long handle);

  private static native byte[] nativeGetWhereClause(long handle);

  private static native void nativeSetWhereClause(long handle, String whereClause);

  private static native long nativeGetRelationshipInfo(long handle);

  private static native void nativeSetRelationshipInfo(long handle, long relationshipInfoHandle);

  private static native int nativeGetMaxFeatures(long handle);

  private static native void nativeSetMaxFeatures(long handle, int maxFeatures);

  private static native int nativeGetResultOffset(long handle);

  private static native void nativeSetResultOffset(long handle, int resultOffset);

  /**
   * Returns the native handle.
   *
   * @return native handle
   */
  public long getHandle() {
    return a;
  }

  /**
   * Returns the maximum number of features.
   *
   * @return maximum number of features
   */
  public int getMaxFeatures() {
    return nativeGetMaxFeatures(getHandle());
  }

  /**
   * Sets the maximum number of features.
   *
   * @param maxFeatures the maximum number of features
   */
  public void setMaxFeatures(int maxFeatures) {
    nativeSetMaxFeatures(getHandle(), maxFeatures);
  }

  /**
   * Returns the order by fields.
   *
   * @return order by fields
   */
  public CoreVector getOrderByFields() {
    // Each call wraps a fresh handle from native code in a new vector wrapper.
    return CoreVector.fromHandle(nativeGetOrderByFields(getHandle()));
  }

  /**
   * Returns the relationship info.
   *
   * @return relationship info
   */
  public CoreRelationshipInfo getRelationshipInfo() {
    return CoreRelationshipInfo.fromHandle(nativeGetRelationshipInfo(getHandle()));
  }

  /**
   * Sets the relationship info.
   *
   * @param relationshipInfo relationship info
   */
  public void setRelationshipInfo(CoreRelationshipInfo relationshipInfo) {
    // Passing null clears the relationship info by handing native code a zero handle.
    nativeSetRelationshipInfo(getHandle(), relationshipInfo != null ? relationshipInfo.getHandle() : 0);
  }

  /**
   * Returns the result offset.
   *
   * @return result offset
   */
  public int getResultOffset() {
    return nativeGetResultOffset(getHandle());
  }

  /**
   * Sets the result offset.
   *
   * @param resultOffset the result offset
   */
  public void setResultOffset(int resultOffset) {
    nativeSetResultOffset(getHandle(), resultOffset);
  }

  /**
   * Returns a flag indicating whether the query should return the geometry.
   *
   * @return return geometry
   */
  public boolean isReturnGeometry() {
    return nativeGetReturnGeometry(getHandle());
  }

  /**
   * Sets a flag indicating whether the query should return the geometry.
   *
   * @param returnGeometry flag for returning geometry
   */
  public void setReturnGeometry(boolean returnGeometry) {
    nativeSetReturnGeometry(getHandle(), returnGeometry);
  }

  /**
   * Returns the where clause for the query.
   *
   * @return where clause
   */
  public String getWhereClause() {
    String _result = null;
    // A null array from native code gives a null result rather than an empty string.
    byte[] _nativeResult = nativeGetWhereClause(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      // UTF-8 is always supported by the platform, so this branch only wraps the checked
      // exception.
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null, null, _ex);
    }
    return _result;
  }

  /**
   * Sets the where clause for the query.
   *
   * @param whereClause where clause
   */
  public void setWhereClause(String whereClause) {
    nativeSetWhereClause(getHandle(), whereClause);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Native memory is released here because the wrapper has no other release path.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRelatedQueryParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      // Runs even if the release throws, so the superclass finalizer is never skipped.
      super.finalize();
    }
  }

  // releases the native handle once
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // A zero handle owns nothing, so destroying it is skipped.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later native calls receive zero instead of a freed pointer.
      a = 0;
    }
  }

}
