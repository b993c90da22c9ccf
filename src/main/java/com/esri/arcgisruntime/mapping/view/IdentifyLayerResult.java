package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreIdentifyLayerResult;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.layers.LayerContent;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.popup.Popup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of identifying a layer.
 */
public final class IdentifyLayerResult {

  private final CoreIdentifyLayerResult mCoreIdentifyLayerResult;

  /**
   * Returns null for a null core result, so callers, including getSublayerResults, may receive
   * null entries.
   */
  public static IdentifyLayerResult createFromInternal(CoreIdentifyLayerResult coreIdentifyLayerResult) {
    return (coreIdentifyLayerResult == null) ? null : new IdentifyLayerResult(coreIdentifyLayerResult);
  }

  private IdentifyLayerResult(CoreIdentifyLayerResult coreIdentifyLayerResult) {
    mCoreIdentifyLayerResult = coreIdentifyLayerResult;
  }

  private LayerContent mLayerContent;

  /**
   * Gets the layer for which the results were returned.
   *
   * @return the layer content
   */
  public LayerContent getLayerContent() {
    // Converted on first call and cached. If the core returns no element, nothing is cached and
    // the next call asks the core again.
    if (mLayerContent == null) {
      CoreElement coreElement = mCoreIdentifyLayerResult.getLayerContent();
      if (coreElement != null) {
        mLayerContent = (LayerContent) ValueConverter.convert(coreElement);
        // The core element is released once converted. Only the converted layer content is kept.
        coreElement.dispose();
      }
    }

    return mLayerContent;
  }

  private List<GeoElement> mGeoElements;

  /**
   * Gets the GeoElements in this identified layer.
   *
   * @return the identified elements
   */
  public List<GeoElement> getElements() {
    // Converted once and cached, so repeated calls return the same list instance.
    if (mGeoElements == null) {
      CoreArray coreArray = mCoreIdentifyLayerResult.getGeoElements();
      mGeoElements = ListConverter.toList(coreArray);
    }
    return mGeoElements;
  }

  private List<Popup> mPopups;

  /**
   * Gets the list of popups in this identified layer.
   *
   * @return the pop-ups
   */
  public List<Popup> getPopups() {
    if (mPopups == null) {
      CoreArray coreArray = mCoreIdentifyLayerResult.getPopups();
      mPopups = ListConverter.toList(coreArray);
    }
    return mPopups;
  }

  private List<IdentifyLayerResult> mSublayerIdentifyResults;

  /**
   * Gets the list of sublayer results.
   *
   * @return the identified sublayer results
   */
  public List<IdentifyLayerResult> getSublayerResults() {
    if (mSublayerIdentifyResults == null) {
      List<IdentifyLayerResult> list = new ArrayList<>();

      CoreArray coreArray = mCoreIdentifyLayerResult.getSublayerResults();
      if (coreArray != null) {
        // The index is a long to match the CoreArray API. The size is re-read on every pass.
        for (long i = 0; i < coreArray.getSize(); i++) {
          CoreElement coreElement = coreArray.getElement(i);
          CoreIdentifyLayerResult coreIdentifyLayerResult = null;
          if (coreElement != null) {
            coreIdentifyLayerResult = coreElement.getValueAsIdentifyLayerResult();
            coreElement.dispose();
          }
          // A null element still adds a null entry, so this list lines up index for index with the
          // core array.
          list.add(IdentifyLayerResult.createFromInternal(coreIdentifyLayerResult));
        }
        // The array is released only after every element has been read from it.
        coreArray.dispose();
      }

      // A missing core array yields an empty list. That empty list is cached like any other and
      // cannot be modified by callers.
      mSublayerIdentifyResults = Collections.unmodifiableList(list);
    }

    return mSublayerIdentifyResults;
  }

  /**
   * Indicates whether the transfer limit was exceeded.
   *
   * @return <code>true</code> if the transfer limit was exceeded; <code>false</code> otherwise
   */
  public boolean isTransferLimitExceeded() {
    return mCoreIdentifyLayerResult.isTransferLimitExceeded();
  }

  /**
   * Gets the error, if any occurred.
   *
   * @return the error associated with the layer, or <code>null</code> if there was no error
   */
  public ArcGISRuntimeException getError() {
    // Not cached: each call queries the core again.
    return ArcGISRuntimeException.createFromInternal(mCoreIdentifyLayerResult.getError());
  }
}
