package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLScreenOverlay;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Defines a ScreenOverlay that can be overlaid onto a MapView. It does not move when the MapView moves but stays fixed
 * in position.
 */
public final class KmlScreenOverlay extends KmlNode {

  /**
   * Lazily filled by getIcon and overwritten by setIcon, so the getter returns what was last set.
   */
  private KmlIcon mKmlIcon;

  private final CoreKMLScreenOverlay mCoreKMLScreenOverlay;

  private KmlScreenOverlay(CoreKMLScreenOverlay coreKMLScreenOverlay) {
    super(coreKMLScreenOverlay);
    mCoreKMLScreenOverlay = coreKMLScreenOverlay;
  }

  /**
   * Gets the base color of this KmlScreenOverlay.
   *
   * @return A 32 bit ARGB color integer.
   */
  public int getColor() {

    return ValueConverter.colorToInt(mCoreKMLScreenOverlay.getColor());
  }


  /**
   * Gets the drawing order of the overlay. This determines the drawing order when displaying multiple overlays during
   * rendering. Overlays with a higher draw order will be drawn on top of overlays with a lower draw order.
   *
   * @return The drawing order.
   */
  public int getDrawOrder() {

    return mCoreKMLScreenOverlay.getDrawOrder();
  }


  /**
   * Gets the KmlIcon for this KmlScreenOverlay.
   *
   * @return A KmlIcon.
   */
  public KmlIcon getIcon() {
    if (mKmlIcon == null) {
      mKmlIcon = KmlIcon.createFromInternal(mCoreKMLScreenOverlay.getIcon());
    }
    return mKmlIcon;
  }

  /**
   * Sets the KmlIcon for this KmlScreenOverlay.
   *
   * @param kmlIcon A KmlIcon.
   */
  public void setIcon(KmlIcon kmlIcon) {

    // Native is updated first, then the cached wrapper; passing null clears both.
    mCoreKMLScreenOverlay.setIcon(kmlIcon != null ? kmlIcon.getInternal() : null);
    mKmlIcon = kmlIcon;
  }


  /**
   * The factory callback for creating {@link KmlScreenOverlay kmlScreenOverlay} objects.
   */
  private static final WrapperCache.Factory<CoreKMLScreenOverlay, KmlScreenOverlay> WRAPPER_CALLBACK = 
      new WrapperCache.Factory<CoreKMLScreenOverlay, KmlScreenOverlay>() {
        @Override
        public KmlScreenOverlay create(CoreKMLScreenOverlay coreKMLScreenOverlay) {
          return new KmlScreenOverlay(coreKMLScreenOverlay);
        }
      };

  /**
   * The wrapper cache for {@link KmlScreenOverlay} objects keyed by their associated
   * {@link CoreKMLScreenOverlay kmlScreenOverlay} objects
   */
  private static final WrapperCache<CoreKMLScreenOverlay, KmlScreenOverlay> WRAPPER_CACHE = new WrapperCache<>(
      WRAPPER_CALLBACK);

  /**
   * Creates a {@link KmlScreenOverlay kmlScreenOverlay} object.
   *
   * @param coreKMLScreenOverlay An native KmlScreenOverlay object.
   * @return An object created from a native KmlScreenOverlay object.
   */
  public static KmlScreenOverlay createFromInternal(CoreKMLScreenOverlay coreKMLScreenOverlay) {

    // Null input returns null; otherwise the cache guarantees one wrapper per native overlay.
    if (coreKMLScreenOverlay != null) {

      return WRAPPER_CACHE.get(coreKMLScreenOverlay);
    } else {
      return null;
    }
  }

}
