package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreLoadSettings;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.layers.FeatureLayer;

/**
 * Set on a map or scene to change how it performs as it loads.
 */
public final class LoadSettings {

  private final CoreLoadSettings mCoreLoadSettings;

  /**
   * A new core settings object with its own defaults.
   */
  public LoadSettings() {
    this(new CoreLoadSettings());
  }

  private LoadSettings(final CoreLoadSettings loadSettings) {
    mCoreLoadSettings = loadSettings;
  }

  /**
   * Sets the desired preferred rendering mode for point features in feature layers.
   *
   * @param renderingMode the rendering mode.
   */
  public void setPreferredPointFeatureRenderingMode(FeatureLayer.RenderingMode renderingMode) {
    // Null is rejected before conversion, so a core value is never made from a null mode.
    Preconditions.checkNotNull(renderingMode, "renderingMode");

    // Converted to the core enum and stored there; no Java-side copy is kept.
    mCoreLoadSettings.setPreferredPointFeatureRenderingMode(ValueConverter.toCoreRenderingMode(renderingMode));
  }

  /**
   * Gets the desired preferred rendering mode for point features in feature layers.
   *
   * @return the rendering mode
   */
  public FeatureLayer.RenderingMode getPreferredPointFeatureRenderingMode() {
    // Converted from the core value on every call, not cached.
    return ValueConverter.toRenderingMode(mCoreLoadSettings.getPreferredPointFeatureRenderingMode());
  }

  /**
   * Sets the desired preferred rendering mode for line features in feature layers.
   *
   * @param renderingMode the rendering mode.
   */
  public void setPreferredPolylineFeatureRenderingMode(FeatureLayer.RenderingMode renderingMode) {
    Preconditions.checkNotNull(renderingMode, "renderingMode");

    mCoreLoadSettings.setPreferredPolylineFeatureRenderingMode(ValueConverter.toCoreRenderingMode(renderingMode));
  }

  /**
   * Gets the desired preferred rendering mode for line features in feature layers.
   *
   * @return the rendering mode
   */
  public FeatureLayer.RenderingMode getPreferredPolylineFeatureRenderingMode() {
    return ValueConverter.toRenderingMode(mCoreLoadSettings.getPreferredPolylineFeatureRenderingMode());
  }

  /**
   * Sets the desired preferred rendering mode for polygon features in feature layers.
   *
   * @param renderingMode the rendering mode.
   */
  public void setPreferredPolygonFeatureRenderingMode(FeatureLayer.RenderingMode renderingMode) {
    Preconditions.checkNotNull(renderingMode, "renderingMode");

    mCoreLoadSettings.setPreferredPolygonFeatureRenderingMode(ValueConverter.toCoreRenderingMode(renderingMode));
  }

  /**
   * Gets the desired preferred rendering mode for polygon features in feature layers.
   *
   * @return the rendering mode
   */
  public FeatureLayer.RenderingMode getPreferredPolygonFeatureRenderingMode() {
    return ValueConverter.toRenderingMode(mCoreLoadSettings.getPreferredPolygonFeatureRenderingMode());
  }

  /**
   * Determines whether advanced symbology is used.
   *
   * @return true if advanced symbology is used
   */
  public boolean isUseAdvancedSymbology() {
    return mCoreLoadSettings.isUseAdvancedSymbology();
  }

  /**
   * Sets whether advanced symbology is used.
   *
   * @param useAdvancedSymbology true if advanced symbology is used
   */
  public void setUseAdvancedSymbology(boolean useAdvancedSymbology) {
    mCoreLoadSettings.setUseAdvancedSymbology(useAdvancedSymbology);
  }

  /**
   * This is for internal use only.
   *
   * @param coreLoadSettings the internal core object
   * @return the LoadSettings object, or null if coreLoadSettings is null
   * @hide
   */
  public static LoadSettings createFromInternal(final CoreLoadSettings coreLoadSettings) {
    // Returns null for a null core object instead of wrapping it.
    return coreLoadSettings != null ? new LoadSettings(coreLoadSettings) : null;
  }

  /**
   * For internal use: returns the wrapped core object itself, so changes to it show in this
   * object.
   */
  public CoreLoadSettings getInternal() {
    return mCoreLoadSettings;
  }
}
