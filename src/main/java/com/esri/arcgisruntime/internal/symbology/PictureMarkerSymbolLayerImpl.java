/*
 * Wraps a core picture marker symbol layer made from a uri or taken from an existing one. Uri,
 * tint color and image are read from that layer, and the superclass receives the same layer.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;

/**
 * The implementation behind a PictureMarkerSymbolLayer, made from a uri or around a core symbol layer.
 */
public final class PictureMarkerSymbolLayerImpl extends PictureResourceImpl {

  /**
   * The object the superclass also holds, typed as a marker layer.
   */
  private final CorePictureMarkerSymbolLayer mCorePictureMarkerSymbolLayer;

  public PictureMarkerSymbolLayerImpl(CorePictureMarkerSymbolLayer corePictureMarkerSymbolLayer) {
    super(corePictureMarkerSymbolLayer);
    mCorePictureMarkerSymbolLayer = corePictureMarkerSymbolLayer;
  }

  public PictureMarkerSymbolLayerImpl(String uri) {
    this(new CorePictureMarkerSymbolLayer(uri));
  }

  public static PictureMarkerSymbolLayerImpl fromCore(CorePictureMarkerSymbolLayer corePictureMarkerSymbolLayer) {
    return new PictureMarkerSymbolLayerImpl(corePictureMarkerSymbolLayer);
  }

  public CorePictureMarkerSymbolLayer getCoreSymbolLayer() {
    return mCorePictureMarkerSymbolLayer;
  }

  @Override
  public String getUri() {
    return mCorePictureMarkerSymbolLayer.getUri();
  }

  public CoreColor getTintColor() {
    // The core color is returned unchanged.
    return mCorePictureMarkerSymbolLayer.getTintColor();
  }

  public void setTintColor(CoreColor tintColor) {
    mCorePictureMarkerSymbolLayer.setTintColor(tintColor);
  }

  /**
   * The encoded bytes of the layer's image.
   */
  public byte[] getImageBytes() {
    // Unlike the marker symbol, no supplier is kept here. Each call encodes the core layer's
    // current image through the inherited toBytes.
    return toBytes(mCorePictureMarkerSymbolLayer.getImage());
  }
}
