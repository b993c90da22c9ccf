package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreHatchFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A hatch fill symbol layer has properties for angle, separation and for the
 * symbol to draw with each line.
 */
public final class HatchFillSymbolLayer extends FillSymbolLayer {

  private final CoreHatchFillSymbolLayer mCoreHatchFillSymbolLayer;

  /**
   * Caches the polyline wrapper; it is set by the two-argument constructor and by setPolyline, and
   * otherwise filled on first read.
   */
  private MultilayerPolylineSymbol mMultilayerPolylineSymbol;

  public static HatchFillSymbolLayer createFromInternal(CoreHatchFillSymbolLayer mCoreHatchFillSymbolLayer) {
    // A null native layer yields null, and each non-null call returns a new wrapper.
    return mCoreHatchFillSymbolLayer != null ? new HatchFillSymbolLayer(mCoreHatchFillSymbolLayer) : null;
  }

  /**
   * Constructs an empty hatch fill symbol layer.
   */
  public HatchFillSymbolLayer() {
    this(new CoreHatchFillSymbolLayer());
  }

  /**
   * Constructs a hatch fill symbol layer with the supplied parameters.
   *
   * @param polylineSymbol multilayer polyline symbol to applied to each line in hatch fill
   * @param separation separation, in device independent units, between the hatch lines
   */
  public HatchFillSymbolLayer(MultilayerPolylineSymbol polylineSymbol, double separation) {
    // The native layer must be built inside this() because a constructor call must come first; the
    // helper does the null check.
    this(createCoreHatchFillSymbolLayer(polylineSymbol, separation));

    // The caller's symbol is cached so getPolyline returns that same object rather than a new
    // wrapper.
    mMultilayerPolylineSymbol = polylineSymbol;
  }

  private static CoreHatchFillSymbolLayer createCoreHatchFillSymbolLayer(MultilayerPolylineSymbol polylineSymbol, double separation) {
    // A null polyline symbol is rejected before getInternal would be called on it.
    Preconditions.checkNotNull(polylineSymbol, "polylineSymbol");

    // The cast requires the internal object of a multilayer polyline symbol to be the native
    // multilayer polyline type.
    return new CoreHatchFillSymbolLayer((CoreMultilayerPolylineSymbol) polylineSymbol.getInternal(), separation);
  }

  private HatchFillSymbolLayer(CoreHatchFillSymbolLayer coreHatchFillSymbolLayer) {
    super(coreHatchFillSymbolLayer);

    mCoreHatchFillSymbolLayer = coreHatchFillSymbolLayer;
  }

  /**
   * Returns angle, in degrees, of the hatch lines.
   */
  public double getAngle() {
    return mCoreHatchFillSymbolLayer.getAngle();
  }

  /**
   * Sets angle, in degrees, of the hatch lines.
   *
   * @param angle degree measure for the angle of the line
   */
  public void setAngle(double angle) {
    mCoreHatchFillSymbolLayer.setAngle(angle);
  }

  /**
   * Returns the multilayer polyline symbol in use by the Hatch Fill symbol layer. The symbol is applied
   * to each line that composes the fill.
   */
  public MultilayerPolylineSymbol getPolyline() {
    // The wrapper is made from the native polyline once, on first read, when no symbol was given
    // earlier.
    if (mMultilayerPolylineSymbol == null) {
      mMultilayerPolylineSymbol = MultilayerPolylineSymbol.createFromInternal(mCoreHatchFillSymbolLayer.getPolyline());
    }

    return mMultilayerPolylineSymbol;
  }

  /**
   * Sets the multilayer polyline symbol to be applied to each line in the hatch fill symbol layer.
   *
   * @param polylineSymbol multilayer polyline symbol
   */
  public void setPolyline(MultilayerPolylineSymbol polylineSymbol) {
    // A null symbol is rejected before the cache or the native layer is changed.
    Preconditions.checkNotNull(polylineSymbol, "polylineSymbol");

    // The cache is updated before the native write, so a failing native call would leave the two
    // out of step.
    mMultilayerPolylineSymbol = polylineSymbol;
    mCoreHatchFillSymbolLayer.setPolyline((CoreMultilayerPolylineSymbol) polylineSymbol.getInternal());
  }

  /**
   * Returns the separation between hatch lines, measured in device-independent units.
   */
  public double getSeparation() {
    return mCoreHatchFillSymbolLayer.getSeparation();
  }

  /**
   * Sets the separation between hatch lines, measured in device-independent units.
   *
   * @param separation number of device-independent units for the separation
   */
  public void setSeparation(double separation) {
    // The separation is passed on without a range check.
    mCoreHatchFillSymbolLayer.setSeparation(separation);
  }
}
