package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreKMLGroundOverlay;
import com.esri.arcgisruntime.internal.jni.CoreRGBColor;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * The {@link KmlNode} wrapping class for Kml ground overlays.
 */
public final class KmlGroundOverlay extends KmlNode {

  /**
   * Wrappers are cached per core overlay, so createFromInternal returns the same KmlGroundOverlay
   * for the same core object.
   */
  private final static WrapperCache.Factory<CoreKMLGroundOverlay, KmlGroundOverlay> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreKMLGroundOverlay, KmlGroundOverlay>() {
        @Override
        public KmlGroundOverlay create(CoreKMLGroundOverlay core) {
          return new KmlGroundOverlay(core);
        }
      };
  private static final WrapperCache<CoreKMLGroundOverlay, KmlGroundOverlay> WRAPPER_CACHE = new WrapperCache<>(
    WRAPPER_CALLBACK);

  private final CoreKMLGroundOverlay mCoreKMLGroundOverlay;
  /**
   * Both this field and mKmlIcon hold the objects the caller passed in, or are filled lazily from
   * the core on first get.
   */
  private Geometry mGeometry;
  private KmlIcon mKmlIcon;

  /**
   * Constructs the KmlGroundOverlay from a given Geometry and KmlIcon.
   * 
   * @param geometry the geometry defining the area of the overlay.
   * @param kmlIcon the KmlIcon to use for the overlay.
   */
  public KmlGroundOverlay(Geometry geometry, KmlIcon kmlIcon) {
    // The arguments are checked inside createCoreOverlay before this constructor runs. The Java
    // objects are then cached so the getters return them unchanged.
    this(createCoreOverlay(geometry, kmlIcon));
    mGeometry = geometry;
    mKmlIcon = kmlIcon;
  }

  private static CoreKMLGroundOverlay createCoreOverlay(Geometry geometry, KmlIcon kmlIcon) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(kmlIcon, "kmlIcon");
    return new CoreKMLGroundOverlay(geometry.getInternal(), kmlIcon.getInternal());
  }

  private KmlGroundOverlay(CoreKMLGroundOverlay coreKMLGroundOverlay) {
    super(coreKMLGroundOverlay);
    mCoreKMLGroundOverlay = coreKMLGroundOverlay;
  }

  /**
   * The ground overlay's altitude.
   * 
   * @return altitude of the overlay.
   */
  public double getAltitude() {
    return mCoreKMLGroundOverlay.getAltitude();
  }

  /**
   * The altitude mode of the ground overlay.
   * 
   * @return altitude mode of the overlay.
   * @see KmlAltitudeMode
   */
  public KmlAltitudeMode getAltitudeMode() {
    return ValueConverter.toKmlAltitudeMode(mCoreKMLGroundOverlay.getAltitudeMode());
  }

  /**
   * The ground overlay's draw order.
   * 
   * @return draw order of the overlay.
   */
  public int getDrawOrder() {
    return mCoreKMLGroundOverlay.getDrawOrder();
  }

  /**
   * The ground overlay's geometry.
   * 
   * @return geometry of the overlay.
   */
  public Geometry getGeometry() {
    // The conversion runs only when no geometry was given or set. After that, the cached object is
    // returned.
    if (mGeometry == null) {
      mGeometry = ValueConverter.toGeometry(mCoreKMLGroundOverlay.getGeometry());
    }
    return mGeometry;
  }

  /**
   * The ground overlay's color as a packed int.
   * 
   * @return color of the overlay.
   */
  public int getColor() {
    return ValueConverter.toColorInt(mCoreKMLGroundOverlay.getColor());
  }

  /**
   * The ground overlay's rotation in degrees.
   * 
   * @return rotation of the overlay in degrees.
   */
  public double getRotation() {
    return mCoreKMLGroundOverlay.getRotation();
  }

  /**
   * The ground overlay's KmlIcon to display in the overlay.
   * 
   * @return KmlIcon of the overlay.
   */
  public KmlIcon getIcon() {
    // A null core icon leaves this field null, so the conversion is tried again on each call.
    if (mKmlIcon == null) {
      mKmlIcon = KmlIcon.createFromInternal(mCoreKMLGroundOverlay.getIcon());
    }
    return mKmlIcon;
  }

  /**
   * Sets the ground overlay's KmlIcon to display.
   * 
   * @param kmlIcon to set.
   */
  public void setIcon(KmlIcon kmlIcon) {
    // Null is allowed and clears the icon in the core. The cache is updated to match.
    mCoreKMLGroundOverlay.setIcon(kmlIcon != null ? kmlIcon.getInternal() : null);
    mKmlIcon = kmlIcon;
  }

  /**
   * Sets the ground overlay's altitude.
   * 
   * @param altitude to set.
   */
  public void setAltitude(double altitude) {
    mCoreKMLGroundOverlay.setAltitude(altitude);
  }

  /**
   * Sets the ground overlay's color as a packed int.
   * 
   * @param color to set.
   */
  public void setColor(int color) {
    // The cast assumes toCoreColor returns a CoreRGBColor and would throw ClassCastException
    // otherwise.
    mCoreKMLGroundOverlay.setColor((CoreRGBColor) ValueConverter.toCoreColor(color));
  }

  /**
   * Sets the ground overlay's draw order.
   * 
   * @param drawOrder integer.
   */
  public void setDrawOrder(int drawOrder) {
    // The draw order is validated before it is sent to the core.
    Preconditions.checkNotNegative(drawOrder, "drawOrder");
    mCoreKMLGroundOverlay.setDrawOrder(drawOrder);
  }

  /**
   * Sets the ground overlay's geometry.
   * 
   * @param geometry to set.
   */
  public void setGeometry(Geometry geometry) {
    // Unlike setIcon, null is rejected here, because an overlay needs a geometry.
    Preconditions.checkNotNull(geometry, "geometry");
    mCoreKMLGroundOverlay.setGeometry(geometry.getInternal());
    // The cache is updated after the core, so getGeometry returns the object that was just set.
    mGeometry = geometry;
  }

  /**
   * Sets the ground overlay's rotation in degrees.
   * 
   * @param rotation double.
   */
  public void setRotation(double rotation) {
    mCoreKMLGroundOverlay.setRotation(rotation);
  }

  /**
   * Creates a KmlGroundOverlay from a CoreKMLGroundOverlay.
   */
  public static KmlGroundOverlay createFromInternal(CoreKMLGroundOverlay coreKMLGroundOverlay) {
    if (coreKMLGroundOverlay != null) {
      return WRAPPER_CACHE.get(coreKMLGroundOverlay);
    } else {
      return null;
    }
  }
}
