package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncLayerResult;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Contains the synchronization results for a map layer.
 */
public final class OfflineMapSyncLayerResult {

  /**
   * Both fields are filled on first request from the core result.
   */
  private List<FeatureEditResult> mEditErrors;
  private ArcGISRuntimeException mError;

  private final CoreOfflineMapSyncLayerResult mCoreOfflineMapSyncLayerResult;

  private OfflineMapSyncLayerResult(CoreOfflineMapSyncLayerResult coreOfflineMapSyncLayerResult) {
    mCoreOfflineMapSyncLayerResult = coreOfflineMapSyncLayerResult;
  }

  /**
   * Gets a Boolean value indicating whether or not the object that the OfflineMapSyncLayerResult corresponds to
   * has any errors.
   *
   * @return {@code true} if there are errors; {@code false} otherwise
   */
  public boolean hasErrors() {
    return mCoreOfflineMapSyncLayerResult.hasErrors();
  }

  /**
   * Gets a list of edit errors for a layer sync operation.
   *
   * @return featureEditResults
   */
  public List<FeatureEditResult> getEditErrors() {
    if (mEditErrors == null) {
      // Converted once; later calls return the same list.
      mEditErrors = ListConverter.toList(mCoreOfflineMapSyncLayerResult.getEditErrors());
    }
    return mEditErrors;
  }

  /**
   * Gets a description of the errors for a layer sync operation.
   *
   * @return the description of the errors
   */
  public ArcGISRuntimeException getError() {
    if (mError == null) {
      // A null core error leaves the field null, so the lookup repeats on later calls.
      mError = ArcGISRuntimeException.createFromInternal(mCoreOfflineMapSyncLayerResult.getError());
    }
    return mError;
  }

  public static OfflineMapSyncLayerResult createFromInternal(CoreOfflineMapSyncLayerResult coreOfflineMapSyncLayerResult) {
    // A null core result gives a null wrapper.
    return coreOfflineMapSyncLayerResult != null ? new OfflineMapSyncLayerResult(coreOfflineMapSyncLayerResult) : null;
  }
}
