package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;

/**
 * Base class for Marker, Fill, and Stroke SymbolLayers.
 */
public class SymbolLayer {

  /**
   * Shared with the subclass fields that hold the same object under a concrete type.
   */
  private final CoreSymbolLayer mCoreSymbolLayer;

  /**
   * Creates a SymbolLayer from a core SymbolLayer object
   *
   * @param symbolLayer core Symbol Layer
   */
  protected SymbolLayer(CoreSymbolLayer symbolLayer) {
    // No null check here; a null core object fails on the first property call.
    mCoreSymbolLayer = symbolLayer;
  }

  /**
   * Creates a SymbolLayer from a core SymbolLayer object
   *
   * @param symbolLayer core Symbol Layer.
   * @return Symbol Layer from core Symbol Layer.
   */
  public static SymbolLayer createFromInternal(CoreSymbolLayer symbolLayer) {
    // Builds a base SymbolLayer, not a subtype, so subclass-only properties are not available on
    // it.
    return symbolLayer != null ? new SymbolLayer(symbolLayer) : null;
  }

  /**
   * Gets whether Colors are locked on this {@link SymbolLayer}.
   *
   * @return isColorLocked
   */
  public boolean isColorLocked() {
    // Read straight from the core with no caching.
    return mCoreSymbolLayer.isColorLocked();
  }

  /**
   * Sets whether Colors are locked on this {@link SymbolLayer}.
   *
   * @param isColorLocked true to lock the colors
   */
  public void setColorLocked(boolean isColorLocked) {
    // Written straight to the core with no caching.
    mCoreSymbolLayer.setColorLocked(isColorLocked);
  }

  /**
   * Gets whether or not this {@link SymbolLayer} is enabled.
   *
   * @return true if this symbol layer is enabled.
   */
  public boolean isEnabled() {
    // Read straight from the core with no caching.
    return mCoreSymbolLayer.isEnabled();
  }

  /**
   * Enables or disables this {@link SymbolLayer}.
   *
   * @param isEnabled false to disable, true to enable
   */
  public void setEnabled(boolean isEnabled) {
    // Written straight to the core; the layer is only toggled, not removed.
    mCoreSymbolLayer.setEnabled(isEnabled);
  }

  /**
   * Returns the core object wrapping the native counterpart of this object.
   *
   * @return native counterpart.
   */
  public CoreSymbolLayer getInternal() {
    // Returns the same core object, not a copy.
    return mCoreSymbolLayer;
  }

}
