package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSolidStrokeSymbolLayer;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * This class represents a simple line (stroke) by a solid color.
 */
public final class SolidStrokeSymbolLayer extends StrokeSymbolLayer {

  // the underlying core object
  private final CoreSolidStrokeSymbolLayer mCoreSolidStrokeSymbolLayer;

  /**
   * Lazily created live view over the core vector; see getGeometricEffects.
   */
  private List<GeometricEffect> mGeometricEffects;

  /**
   * Creates a SolidStrokeSymbolLayer with default parameters.
   */
  public SolidStrokeSymbolLayer() {
    this(new CoreSolidStrokeSymbolLayer());
  }

  /**
   * Creates a SolidStrokeSymbolLayer with the specified width, color and geometric effects.
   *
   * @param width             the symbol layer width
   * @param color             the fill color
   * @param geometricEffects  the geometric effects of this symbol layer
   */
  public SolidStrokeSymbolLayer(double width, int color, Iterable<GeometricEffect> geometricEffects) {
    // The effects iterable must not be null; an empty one is accepted.
    this(createCoreLayer(width, color, geometricEffects));
  }

  /**
   * Creates a SolidStrokeSymbolLayer with the specified width, color, geometric effects and line style 3D.
   *
   * @param width             the symbol layer width
   * @param color             the fill color
   * @param geometricEffects  the geometric effects of this symbol layer
   * @param lineStyle3D the line style 3D of the symbol layer
   */
  public SolidStrokeSymbolLayer(double width, int color, Iterable<GeometricEffect> geometricEffects,
      LineStyle3D lineStyle3D) {
    // Both the effects and the 3D line style must not be null; width is not range-checked.
    this(createCoreLayerWithStyle(width, color, geometricEffects, lineStyle3D));
  }

  /**
   * Creates a SolidStrokeSymbolLayer from a given core SolidStrokeSymbolLayer object.
   */
  private SolidStrokeSymbolLayer(CoreSolidStrokeSymbolLayer coreSolidStrokeSymbolLayer) {
    super(coreSolidStrokeSymbolLayer);
    mCoreSolidStrokeSymbolLayer = coreSolidStrokeSymbolLayer;
  }

  /**
   * Creates a SolidStrokeSymbolLayer around an existing core object.
   */
  public static SolidStrokeSymbolLayer createFromInternal(CoreSolidStrokeSymbolLayer coreSolidStrokeSymbolLayer) {
    // Null in gives null out.
    return coreSolidStrokeSymbolLayer != null ? new SolidStrokeSymbolLayer(coreSolidStrokeSymbolLayer) : null;
  }

  /**
   * Creates a CoreSolidStrokeSymbolLayer with specified width, color, and geometric effects.
   */
  private static CoreSolidStrokeSymbolLayer createCoreLayer(double width, int color, Iterable<GeometricEffect> geometricEffects) {
    // The cast to Object selects the general null check for the Iterable argument.
    Preconditions.checkNotNull((Object) geometricEffects, "geometricEffects");
    // The effects are copied into a core vector at construction; later changes to the caller's
    // iterable are not seen.
    return new CoreSolidStrokeSymbolLayer(width, ValueConverter.toCoreColor(color), ListConverter.toCoreVector(geometricEffects, GeometricEffect.class));
  }

  /**
   * Creates a CoreSolidStrokeSymbolLayer with specified width, color, geometric effects and line style 3D.
   */
  private static CoreSolidStrokeSymbolLayer createCoreLayerWithStyle(double width, int color, Iterable<GeometricEffect> geometricEffects, LineStyle3D lineStyle3D) {
    // Same null rule as createCoreLayer, plus the style check below.
    Preconditions.checkNotNull((Object) geometricEffects, "geometricEffects");
    Preconditions.checkNotNull(lineStyle3D, "lineStyle3D");
    return new CoreSolidStrokeSymbolLayer(width, ValueConverter.toCoreColor(color), ListConverter.toCoreVector(geometricEffects, GeometricEffect.class), ValueConverter.toCore(lineStyle3D));
  }

  /**
   * Gets the color of this SolidStrokeSymbolLayer.
   *
   * @return The color of the symbol layer.
   */
  public int getColor() {
    return ValueConverter.fromCoreColor(mCoreSolidStrokeSymbolLayer.getColor());
  }

  /**
   * Sets the color of this SolidStrokeSymbolLayer.
   *
   * @param color fill color
   */
  public void setColor(int color) {
    mCoreSolidStrokeSymbolLayer.setColor(ValueConverter.toCoreColor(color));
  }

  /**
   * Gets the geometric effects of this SolidStrokeSymbolLayer.
   *
   * @return The {@link GeometricEffect}s used by the symbol layer.
   */
  public List<GeometricEffect> getGeometricEffects() {
    if (mGeometricEffects == null) {
      // The adapter wraps the core vector, so edits to the returned list reach the native layer.
      // It is built once and reused.
      mGeometricEffects = new VectorListAdapter<>(mCoreSolidStrokeSymbolLayer.getGeometricEffects());
    }
    return mGeometricEffects;
  }
}
