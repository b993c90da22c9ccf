package com.esri.arcgisruntime.internal.n;

import android.util.DisplayMetrics;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Collections;
import java.util.Map;

/**
 * The implementation behind a Symbol: JSON and swatches of its core symbol. Screen densities (1.0 at 160 dpi) are
 * turned into the dots per inch the core expects.
 */
public final class SymbolImpl {

  private final CoreSymbol mCoreSymbol;

  public SymbolImpl(CoreSymbol coreSymbol) {
    mCoreSymbol = coreSymbol;
  }

  public static CoreSymbol fromJson(String json) {
    return CoreSymbol.fromJSON(json);
  }

  public CoreSymbol getInternal() {
    return mCoreSymbol;
  }

  public String toJson() {
    return mCoreSymbol.toJSON();
  }

  public Map<String, Object> getUnknownJson() {
    // Callers get a read-only view and cannot change the core symbol's leftover JSON through it.
    return Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreSymbol.getUnknownJSON()));
  }

  public Map<String, Object> getUnsupportedJson() {
    return Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreSymbol.getUnsupportedJSON()));
  }

  /**
   * A swatch of the given size in pixels, drawing the symbol over the bounding geometry.
   */
  public CoreTask createSwatchAsync(int width, int height, float screenDensity, int backgroundColor,
      Geometry boundingGeometry) {
    // Pixel sizes are divided by the density into units of 1/160 inch, and the density goes along
    // as dpi. For example, 200 px at density 2.0 becomes 100 at 320 dpi.
    return mCoreSymbol.createSwatchWithGeometryAsync(width / screenDensity, height / screenDensity,
        toDpi(screenDensity), ValueConverter.toCoreColor(backgroundColor),
        boundingGeometry != null ? boundingGeometry.getInternal() : null);
  }

  /**
   * A swatch sized to the symbol.
   */
  public CoreTask createSwatchAsync(int backgroundColor, float screenDensity) {
    return mCoreSymbol.createSwatchAsync(ValueConverter.toCoreColor(backgroundColor), toDpi(screenDensity));
  }

  /**
   * A swatch of the given size in pixels.
   */
  public CoreTask createSwatchAsync(int width, int height, float screenDensity, int backgroundColor) {
    // This overload passes width and height as pixels without dividing them, unlike the overload
    // that takes a bounding geometry.
    return mCoreSymbol.createSwatchWithImageSizeAsync(width, height, toDpi(screenDensity),
        ValueConverter.toCoreColor(backgroundColor));
  }

  private static float toDpi(float screenDensity) {
    // DENSITY_DEFAULT is 160, so a density of 1.5 gives 240 dpi.
    return screenDensity * DisplayMetrics.DENSITY_DEFAULT;
  }
}
