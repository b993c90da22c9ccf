/*
 * Wrapper for a native feature table backed by a feature service, built on CoreArcGISFeatureTable
 * and stored in its inherited handle field. A table is created from a URI, from a CoreItem plus a
 * layer id, or from another table plus relationship info. Property getters and setters forward
 * straight to static native calls using getHandle(), and string properties are decoded from UTF-8
 * byte arrays. Applying edits, undoing local edits, loading or refreshing features, populating
 * from the service and the two query methods each return a CoreTask wrapping a native asynchronous
 * operation rather than a direct result.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreServiceFeatureTable extends CoreArcGISFeatureTable {

  /**
   * Returns null for a zero handle; otherwise the new table adopts the handle. The private
   * constructor leaves handle at zero, so the destroy branch has nothing to release before the
   * assignment.
   */
  public static CoreServiceFeatureTable fromHandle(final long nativeHandle) {
    CoreServiceFeatureTable result = null;
    if (0 != nativeHandle) {
      result = new CoreServiceFeatureTable();
      if (0 != result.handle) {
        nativeDestroy(result.handle);
      }
      result.handle = nativeHandle;
    }
    return result;
  }

  /**
   * Private, so outside code gets instances only through fromHandle or the public constructors.
   */
  private CoreServiceFeatureTable() {
  }

  /**
   * A null table or null relationship info is passed as a zero handle.
   */
  public CoreServiceFeatureTable(CoreServiceFeatureTable table, CoreRelationshipInfo relationshipInfo) {
    this.handle = nativeCreateFromTable(
        null != table ? table.getHandle() : 0,
        null != relationshipInfo ? relationshipInfo.getHandle() : 0);
  }

  public CoreServiceFeatureTable(String uri) {
    this.handle = nativeCreateFromURI(uri);
  }

  /**
   * The layer id is passed through unchanged as a long; a null item becomes a zero handle.
   */
  public CoreServiceFeatureTable(CoreItem item, long serviceLayerId) {
    this.handle = nativeCreateWithItem(
        null != item ? item.getHandle() : 0,
        serviceLayerId);
  }

  /**
   * Native UTF-8 bytes are decoded, and a null native result gives null. The encoding exception is
   * rethrown as an ArcGISRuntimeException with COMMONUSERDEFINEDFAILURE.
   */
  public String getURI() {
    String result = null;
    final byte[] nativeResult = nativeGetURI(getHandle());
    if (null != nativeResult) {
      try {
        result = new String(nativeResult, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null,
            null,
            ex);
      }
    }
    return result;
  }

  private static native long nativeApplyEdits(long nativeHandle);

  private static native long nativeCreateFromTable(long serviceFeatureTable, long relationshipInfo);

  private static native long nativeCreateFromURI(String uri);

  private static native long nativeCreateWithItem(long item, long layerID);

  private static native double nativeGetBufferFactor(long nativeHandle);

  private static native byte[] nativeGetDefinitionExpression(long nativeHandle);

  private static native int nativeGetFeatureRequestMode(long nativeHandle);

  private static native byte[] nativeGetGeodatabaseVersion(long nativeHandle);

  private static native long nativeGetItem(long nativeHandle);

  private static native byte[] nativeGetURI(long nativeHandle);

  private static native void nativeClearCache(long nativeHandle, boolean includeLocalEdits);

  private static native long nativeLoadOrRefreshFeatures(long nativeHandle, long listener);

  private static native long nativePopulateFromService(long nativeHandle, long queryParameters, boolean clearCache, long populateListener);

  private static native long nativeQueryFeaturesWithFieldOptions(long nativeHandle, long queryParameters, int fieldOption);

  private static native long nativeQueryRelatedFeaturesWithFieldOptions(long nativeHandle, long feature, long parameters, int fieldOption);

  private static native void nativeSetBufferFactor(long nativeHandle, double factor);

  private static native void nativeSetDefinitionExpression(long nativeHandle, String definitionExpression);

  private static native void nativeSetFeatureRequestMode(long nativeHandle, int featureCacheMode);

  private static native void nativeSetGeodatabaseVersion(long nativeHandle, String geodatabaseVersion);

  private static native void nativeSetUsername(long nativeHandle, String newUsername);

  private static native long nativeUndoLocalEdits(long nativeHandle);

  public double getBufferFactor() {
    return nativeGetBufferFactor(getHandle());
  }

  /**
   * The factor goes to native code as is; any range check happens there.
   */
  public void setBufferFactor(final double factor) {
    nativeSetBufferFactor(getHandle(), factor);
  }

  /**
   * Same UTF-8 decoding and null handling as getURI.
   */
  public String getDefinitionExpression() {
    String result = null;
    final byte[] nativeResult = nativeGetDefinitionExpression(getHandle());
    if (null != nativeResult) {
      try {
        result = new String(nativeResult, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null,
            null,
            ex);
      }
    }
    return result;
  }

  /**
   * Passed as a Java String, not as bytes, unlike the getter's byte-array path.
   */
  public void setDefinitionExpression(final String definitionExpression) {
    nativeSetDefinitionExpression(getHandle(), definitionExpression);
  }

  public FeatureRequestMode getFeatureRequestMode() {
    return FeatureRequestMode.fromValue(nativeGetFeatureRequestMode(getHandle()));
  }

  /**
   * getValue is called with no null check, so a null mode throws NullPointerException before
   * reaching native code.
   */
  public void setFeatureRequestMode(FeatureRequestMode featureRequestMode) {
    nativeSetFeatureRequestMode(getHandle(), featureRequestMode.getValue());
  }

  /**
   * Same UTF-8 decoding and null handling as getURI.
   */
  public String getGeodatabaseVersion() {
    String result = null;
    final byte[] nativeResult = nativeGetGeodatabaseVersion(getHandle());
    if (null != nativeResult) {
      try {
        result = new String(nativeResult, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null,
            null,
            ex);
      }
    }
    return result;
  }

  public void setGeodatabaseVersion(final String geodatabaseVersion) {
    nativeSetGeodatabaseVersion(getHandle(), geodatabaseVersion);
  }

  /**
   * Wraps the native item handle through CoreItem.fromHandle.
   */
  public CoreItem getItem() {
    return CoreItem.fromHandle(nativeGetItem(getHandle()));
  }

  /**
   * Returns a task for the asynchronous native apply rather than waiting for it.
   */
  public CoreTask applyEdits() {
    return CoreTask.fromHandle(nativeApplyEdits(getHandle()));
  }

  /**
   * The includeLocalEdits flag is passed unchanged; the native call decides what is cleared.
   */
  public void clearCache(boolean includeLocalEdits) {
    nativeClearCache(getHandle(), includeLocalEdits);
  }

  /**
   * A null features vector is sent as a zero handle.
   */
  public CoreTask loadOrRefreshFeatures(final CoreVector features) {
    return CoreTask.fromHandle(nativeLoadOrRefreshFeatures(getHandle(), null != features ? features.getHandle() : 0));
  }

  /**
   * Null query parameters or a null features vector become zero handles, and the clearCache flag
   * is passed unchanged.
   */
  public CoreTask populateFromService(final CoreQueryParameters queryParameters, final boolean clearCache, final CoreVector features) {
    return CoreTask.fromHandle(nativePopulateFromService(getHandle(), null != queryParameters ? queryParameters.getHandle() : 0, clearCache,
        null != features ? features.getHandle() : 0));
  }

  /**
   * A null query becomes a zero handle, but queryFeatureFields is dereferenced directly, so it
   * must not be null.
   */
  public CoreTask queryFeaturesWithFieldOptions(CoreQueryParameters query, CoreQueryFeatureFields queryFeatureFields) {
    return CoreTask.fromHandle(nativeQueryFeaturesWithFieldOptions(getHandle(), null != query ? query.getHandle() : 0, queryFeatureFields.getValue()));
  }

  /**
   * Feature and parameters may be null and become zero handles, while fieldOption must be non-null
   * because getValue is called on it.
   */
  public CoreTask queryRelatedFeaturesWithFieldOptions(final CoreArcGISFeature feature, final CoreRelatedQueryParameters parameters, final CoreQueryFeatureFields fieldOption) {
    return CoreTask.fromHandle(nativeQueryRelatedFeaturesWithFieldOptions(getHandle(), null != feature ? feature.getHandle() : 0,
        null != parameters ? parameters.getHandle() : 0, fieldOption.getValue()));
  }

  /**
   * The name is handed to native code as a Java String with no conversion here.
   */
  public void setUsername(String userName) {
    nativeSetUsername(getHandle(), userName);
  }

  /**
   * Returns a task for the asynchronous native undo of local edits.
   */
  public CoreTask undoLocalEdits() {
    return CoreTask.fromHandle(nativeUndoLocalEdits(getHandle()));
  }
}
