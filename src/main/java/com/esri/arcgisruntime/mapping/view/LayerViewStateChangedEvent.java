package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.layers.Layer;

import java.util.EnumSet;
import java.util.EventObject;

/**
 * A notification of a layer view status change.
 */
public final class LayerViewStateChangedEvent extends EventObject {

  /**
   * Fixed version for serialization of this event type.
   */
  private final static long serialVersionUID = 1L;

  /**
   * Same object as the EventObject source, kept typed so getSource can return GeoView without a
   * cast.
   */
  private final GeoView mGeoView;

  private final Layer mLayer;

  private final EnumSet<LayerViewStatus> mLayerViewStatus;

  private final ArcGISRuntimeException mError;

  public LayerViewStateChangedEvent(GeoView source, Layer layer, EnumSet<LayerViewStatus> layerViewStatus,
      ArcGISRuntimeException error) {
    // EventObject throws IllegalArgumentException on a null source, so a GeoView is required.
    super(source);
    mGeoView = source;
    mLayer = layer;
    // The set is stored as given, not copied. Any change to it is seen by every holder of this
    // event.
    mLayerViewStatus = layerViewStatus;
    // May be null when no error occurred.
    mError = error;
  }

  /**
   * Gets the geo view that is the source of this event.
   * 
   * @return The geo view that is the source of this event.
   */
  @Override
  public GeoView getSource() {
    return mGeoView;
  }

  /**
   * Gets sublayer or layer whose state has changed.
   * 
   * @return Sublayer or layer whose state has changed.
   */
  public Layer getLayer() {
    return mLayer;
  }

  /**
   * Gets the layer view status, which can be one or more of LayerViewStatus.
   * For example, use the following code to check whether a layer is active.
   *
   * <pre>
   * {@code
   * if (event.getLayerViewStatus().contains(LayerViewStatus.ACTIVE)) {
   *   // layer is visible and in scale
   * } else {
   *   // layer is not active
   * }
   * }
   * </pre>
   *
   * @return The layer view status.
   */
  public EnumSet<LayerViewStatus> getLayerViewStatus() {
    return mLayerViewStatus;
  }

  /**
   * Returns the error. For example, use the following code to determine if an error has occurred.
   *
   * <pre>
   * {@code
   * if (event.getError() != null) {
   *   // Handle the error.
   * }
   * }
   * </pre>
   *
   * @return The error.
   */
  public ArcGISRuntimeException getError() {
    return mError;
  }
}
