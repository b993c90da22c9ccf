package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreImageAdjustmentLayer;

/**
 * Abstract base class for all layers that support adjusting images including brightness, contrast and gamma.
 */
public abstract class ImageAdjustmentLayer extends Layer {
  /**
   * Held with the subclass type so the brightness, contrast and gamma calls need no cast of the
   * base layer's handle.
   */
  private final CoreImageAdjustmentLayer mCoreImageAdjustmentLayer;

  /**
   * Assigns the internal value to this Layer, so that public API calls also alter internal values.
   */
  protected ImageAdjustmentLayer(CoreImageAdjustmentLayer coreImageAdjustableLayer) {
    super(coreImageAdjustableLayer);
    mCoreImageAdjustmentLayer = coreImageAdjustableLayer;
  }

  /**
   * Returns the brightness of the image in layer.
   *
   * @return The brightness of the image in this layer.
   */
  public float getBrightness() {
    return mCoreImageAdjustmentLayer.getBrightness();
  }

  /**
   * Sets the brightness of the image.
   *
   * @param brightness The brightness of the image within the layer.
   */
  public void setBrightness(float brightness) {
    // No range check here; the value is passed to the native layer as given.
    mCoreImageAdjustmentLayer.setBrightness(brightness);
  }

  /**
   * Returns the contrast of the image in layer.
   *
   * @return The contrast of the image in this layer.
   */
  public float getContrast() {
    return mCoreImageAdjustmentLayer.getContrast();
  }

  /**
   * Sets the contrast of the image.
   *
   * @param contrast The contrast of the image within the layer.
   */
  public void setContrast(float contrast) {
    mCoreImageAdjustmentLayer.setContrast(contrast);
  }

  /**
   * Returns the gamma of the image in layer.
   *
   * @return The gamma of the image in this layer.
   */
  public float getGamma() {
    return mCoreImageAdjustmentLayer.getGamma();
  }

  /**
   * Sets the gamma of the image.
   *
   * @param gamma The gamma of the image within the layer.
   */
  public void setGamma(float gamma) {
    mCoreImageAdjustmentLayer.setGamma(gamma);
  }

}
