/*
 * Wraps a core picture fill symbol layer. Its uri, image and tint color are all read from the core
 * layer, which is also given to the superclass for the shared picture resource behaviour.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;

/**
 * The implementation behind a PictureFillSymbolLayer, made from a uri or around a core symbol layer.
 */
public final class PictureFillSymbolLayerImpl extends PictureResourceImpl {

  /**
   * The same object the superclass received, kept with its layer type.
   */
  private final CorePictureFillSymbolLayer mCorePictureFillSymbolLayer;

  public PictureFillSymbolLayerImpl(CorePictureFillSymbolLayer corePictureFillSymbolLayer) {
    super(corePictureFillSymbolLayer);
    mCorePictureFillSymbolLayer = corePictureFillSymbolLayer;
  }

  public PictureFillSymbolLayerImpl(String uri) {
    this(new CorePictureFillSymbolLayer(uri));
  }

  public static PictureFillSymbolLayerImpl createFromInternal(CorePictureFillSymbolLayer corePictureFillSymbolLayer) {
    return new PictureFillSymbolLayerImpl(corePictureFillSymbolLayer);
  }

  public CorePictureFillSymbolLayer getCoreSymbolLayer() {
    return mCorePictureFillSymbolLayer;
  }

  @Override
  public String getUri() {
    // Reads the uri from the core layer, so it is the one the layer was made with.
    return mCorePictureFillSymbolLayer.getUri();
  }

  public CoreImage getImage() {
    return mCorePictureFillSymbolLayer.getImage();
  }

  /**
   * The tint is passed in and returned as a core color; no conversion to a public color happens in
   * this class.
   */
  public CoreColor getTintColor() {
    return mCorePictureFillSymbolLayer.getTintColor();
  }

  public void setTintColor(CoreColor tintColor) {
    mCorePictureFillSymbolLayer.setTintColor(tintColor);
  }
}
