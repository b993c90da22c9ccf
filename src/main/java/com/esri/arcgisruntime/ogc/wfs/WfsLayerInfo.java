package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreWFSLayerInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Metadata for a layer of a WFS.
 *
 * <p>The {@code WfsLayerInfo} provides information to configure a
 * {@link WfsFeatureTable}, such as the name of the layer on the service and
 * the supported spatial references.
 *
 * @see WfsService
 * @see WfsFeatureTable
 */
public final class WfsLayerInfo {

  /**
   * Native info that backs the title, name and description. These are read on every call rather
   * than cached.
   */
  private final CoreWFSLayerInfo mCoreWfsLayerInfo;
  /**
   * The keyword, spatial reference and extent values are converted lazily on first access and then
   * reused.
   */
  private List<String> mKeywords;
  private List<SpatialReference> mSpatialReferences;
  private Envelope mExtent;

  private WfsLayerInfo(CoreWFSLayerInfo wfsLayerInfo) {
    mCoreWfsLayerInfo = wfsLayerInfo;
  }

  /**
   * Maps a null handle to null. Each call makes a new wrapper, so lazy caches are not shared
   * between wrappers.
   */
  public static WfsLayerInfo createFromInternal(CoreWFSLayerInfo wfsLayerInfo) {
    return wfsLayerInfo != null ? new WfsLayerInfo(wfsLayerInfo) : null;
  }

  /**
   * Gets the description of the layer.
   *
   * @return the description of the layer.
   */
  public String getDescription() {
    return mCoreWfsLayerInfo.getDescription();
  }

  /**
   * Gets the {@link Envelope} that represents the lateral bounds of the layer,
   * as defined by the source server.
   *
   * @return the {@code Envelope} that represents the lateral bounds of the
   *   layer, as defined by the source server.
   */
  public Envelope getExtent() {
    if (mExtent == null) {
      // If the native extent is null, the field stays null and conversion is retried on each call.
      mExtent = Envelope.createFromInternal(mCoreWfsLayerInfo.getExtent());
    }
    return mExtent;
  }

  /**
   * Gets a {@link List} of keywords that describe the layer.
   *
   * @return the keywords that describe the layer.
   */
  public List<String> getKeywords() {
    if (mKeywords == null) {
      // The list is converted once and the same instance is returned after that. Changes to it are
      // not written back to native code.
      mKeywords = ListConverter.toList(mCoreWfsLayerInfo.getKeywords());
    }
    return mKeywords;
  }

  /**
   * Gets the name of the layer.
   *
   * @return the name of the layer.
   */
  public String getName() {
    return mCoreWfsLayerInfo.getName();
  }

  /**
   * Gets a list of the {@link SpatialReference} objects that are supported by
   * this layer.
   *
   * @return the {@code SpatialReference} objects.
   */
  public List<SpatialReference> getSpatialReferences() {
    if (mSpatialReferences == null) {
      // The spatial references are converted once and kept, so later changes in native code are
      // not seen.
      mSpatialReferences = ListConverter.toList(mCoreWfsLayerInfo.getSpatialReferences());
    }
    return mSpatialReferences;
  }

  /**
   * Gets the title of the layer.
   *
   * @return the title of the layer.
   */
  public String getTitle() {
    return mCoreWfsLayerInfo.getTitle();
  }

  public CoreWFSLayerInfo getInternal() {
    return mCoreWfsLayerInfo;
  }
}
