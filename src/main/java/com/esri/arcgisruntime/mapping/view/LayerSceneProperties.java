package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreLayerSceneProperties;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Provides the information for how a layer can be displayed in a 3D scene: its surface placement and
 * altitude offset.
 */
public final class LayerSceneProperties {

  /**
   * Getters and setters read and write straight through this object with nothing cached. Changes
   * made through another holder of it are therefore seen here.
   */
  private final CoreLayerSceneProperties mCoreLayerSceneProperties;

  /**
   * Private: instances come only from createFromInternal, which returns null instead of wrapping
   * null.
   */
  private LayerSceneProperties(CoreLayerSceneProperties p) {
    mCoreLayerSceneProperties = p;
  }

  /**
   * Surface placement modes define how features are rendered onto a scene.
   */
  public enum SurfacePlacement {

    /**
     * Features are draped onto the surface.
     */
    DRAPED,

    /**
     * Features are placed at an absolute altitude without respect to the scene.
     */
    ABSOLUTE,

    /**
     * Features are placed at an altitude relative to the surface.
     */
    RELATIVE
  }

  /**
   * Obtains the SurfacePlacement for a Layer.
   *
   * @return the surface placement
   */
  public SurfacePlacement getSurfacePlacement() {
    return ValueConverter.convert(mCoreLayerSceneProperties.getSurfacePlacement());
  }

  /**
   * Sets the SurfacePlacement for a Layer.
   *
   * @param surfacePlacement the surface placement
   */
  public void setSurfacePlacement(SurfacePlacement surfacePlacement) {
    // Null is rejected before conversion, so the core never receives an unmapped value.
    Preconditions.checkNotNull(surfacePlacement, "surfacePlacement");
    mCoreLayerSceneProperties.setSurfacePlacement(ValueConverter.convert(surfacePlacement));
  }

  /**
   * Obtains the altitude offset for a layer.
   *
   * @return the altitude offset
   */
  public double getAltitudeOffset() {
    return mCoreLayerSceneProperties.getAltitudeOffset();
  }

  /**
   * Sets the altitude offset for a layer.
   *
   * @param altitudeOffset the altitude offset
   */
  public void setAltitudeOffset(double altitudeOffset) {
    // Passed through unchecked: any double, including negative values, reaches the core.
    mCoreLayerSceneProperties.setAltitudeOffset(altitudeOffset);
  }

  /**
   * Returns the wrapped object itself, so changes made through it show up in this wrapper.
   */
  public CoreLayerSceneProperties getInternal() {
    return mCoreLayerSceneProperties;
  }

  /**
   * Creates a new LayerSceneProperties given a CoreLayerSceneProperties object. Returns null if
   * the CoreLayerSceneProperties argument is null.
   *
   * @param coreLayerSceneProperties the core layer scene properties to convert
   * @return the converted layer scene properties
   */
  public static LayerSceneProperties createFromInternal(CoreLayerSceneProperties coreLayerSceneProperties) {
    return (coreLayerSceneProperties != null) ? new LayerSceneProperties(coreLayerSceneProperties) : null;
  }
}
