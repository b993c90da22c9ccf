/*
 * Keeps no picture fill state on the Java side. Size, opacity, angle and scale are each read from
 * and written to the core symbol directly. The superclass receives the same core symbol, so the
 * shared picture resource behaviour and these fill calls act on one object.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;

/**
 * The implementation behind a PictureFillSymbol, made from a uri or around a core symbol.
 */
public final class PictureFillSymbolImpl extends PictureResourceImpl {

  /**
   * The same object that was passed to the superclass, held with its fill symbol type for the
   * calls below.
   */
  private final CorePictureFillSymbol mCorePictureFillSymbol;

  public PictureFillSymbolImpl(CorePictureFillSymbol corePictureFillSymbol) {
    // The superclass has to be given the core symbol before this class can store it.
    super(corePictureFillSymbol);
    mCorePictureFillSymbol = corePictureFillSymbol;
  }

  public PictureFillSymbolImpl(String uri) {
    // The uri goes straight into a new core symbol, and getUri later reads it back from there.
    this(new CorePictureFillSymbol(uri));
  }

  public static PictureFillSymbolImpl createFromInternal(CorePictureFillSymbol corePictureFillSymbol) {
    return new PictureFillSymbolImpl(corePictureFillSymbol);
  }

  public CorePictureFillSymbol getInternal() {
    return mCorePictureFillSymbol;
  }

  @Override
  public String getUri() {
    // The core symbol names this getURL, where the layer types use getUri.
    return mCorePictureFillSymbol.getURL();
  }

  public CoreImage getImage() {
    return mCorePictureFillSymbol.getImage();
  }

  public float getHeight() {
    return mCorePictureFillSymbol.getHeight();
  }

  public void setHeight(float height) {
    mCorePictureFillSymbol.setHeight(height);
  }

  public float getWidth() {
    return mCorePictureFillSymbol.getWidth();
  }

  public void setWidth(float width) {
    mCorePictureFillSymbol.setWidth(width);
  }

  public float getOpacity() {
    return mCorePictureFillSymbol.getOpacity();
  }

  public void setOpacity(float opacity) {
    mCorePictureFillSymbol.setOpacity(opacity);
  }

  /**
   * Angle and scale are doubles, while height, width and opacity are floats, matching the core
   * symbol's setters.
   */
  public double getAngle() {
    return mCorePictureFillSymbol.getAngle();
  }

  public void setAngle(double angle) {
    mCorePictureFillSymbol.setAngle(angle);
  }

  public double getScaleX() {
    return mCorePictureFillSymbol.getScaleX();
  }

  public void setScaleX(double scaleX) {
    mCorePictureFillSymbol.setScaleX(scaleX);
  }

  public double getScaleY() {
    return mCorePictureFillSymbol.getScaleY();
  }

  public void setScaleY(double scaleY) {
    mCorePictureFillSymbol.setScaleY(scaleY);
  }
}
