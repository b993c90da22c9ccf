package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreVectorMarkerSymbolElement;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * An element used in a {@link VectorMarkerSymbol}.
 * <p>
 * A VectorMarkerSymbolElement is defined by a geometry and symbol.
 */
public final class VectorMarkerSymbolElement {
  /**
   * The geometry is cached; the symbol is read from the core element every time.
   */
  private final CoreVectorMarkerSymbolElement mCoreVectorMarkerSymbolElement;
  private Geometry mGeometry;

  /**
   * Creates a new vector marker symbol element with the specified geometry and multilayer symbol.
   *
   * @param geometry the geometry that defines the element.
   * @param symbol the multilayer symbol of the element.
   */
  public VectorMarkerSymbolElement(Geometry geometry, MultilayerSymbol symbol) {
    // Both parts are required; null either one and construction fails before the core element is
    // created.
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(symbol, "symbol");

    mCoreVectorMarkerSymbolElement = new CoreVectorMarkerSymbolElement(geometry.getInternal(), symbol.getInternal());
    // Caching the given geometry means getGeometry returns the caller's instance.
    mGeometry = geometry;
  }

  public static VectorMarkerSymbolElement createFromInternal(CoreVectorMarkerSymbolElement coreVectorMarkerSymbolElement) {
    return coreVectorMarkerSymbolElement != null ? new VectorMarkerSymbolElement(
        coreVectorMarkerSymbolElement) : null;
  }

  /**
   * Geometry starts uncached here and is built from the core element on first request.
   */
  private VectorMarkerSymbolElement(CoreVectorMarkerSymbolElement coreVectorMarkerSymbolElement) {
    mCoreVectorMarkerSymbolElement = coreVectorMarkerSymbolElement;
  }

  /**
   * Gets the geometry used by this vector marker symbol element.
   *
   * @return the geometry used by this marker symbol element
   */
  public Geometry getGeometry() {
    if (mGeometry == null) {
      mGeometry = ValueConverter.convert(mCoreVectorMarkerSymbolElement.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Sets the geometry used in this vector marker symbol element.
   *
   * @param geometry the geometry to be used.
   */
  public void setGeometry(Geometry geometry) {
    // Null is rejected; the core element is updated before the cache.
    Preconditions.checkNotNull(geometry, "geometry");
    mCoreVectorMarkerSymbolElement.setGeometry(geometry.getInternal());
    mGeometry = geometry;
  }

  /**
   * Gets the symbol used to draw the geometry in this vector marker symbol element.
   *
   * @return the symbol marker used to draw this vector marker symbol element
   */
  public Symbol getSymbol() {
    // Each call wraps the core symbol again, so separate calls may return different objects.
    return ValueConverter.convert(mCoreVectorMarkerSymbolElement.getSymbol());
  }

  /**
   * Sets the symbol used to draw geometry in this vector marker symbol element.
   *
   * @param symbol the multilayer symbol to be used to draw the element's geometry.
   */
  public void setSymbol(MultilayerSymbol symbol) {
    Preconditions.checkNotNull(symbol, "symbol");
    // No cache is kept for the symbol, so only the core element is updated.
    mCoreVectorMarkerSymbolElement.setSymbol(symbol.getInternal());
  }

  public CoreVectorMarkerSymbolElement getInternal() {
    return mCoreVectorMarkerSymbolElement;
  }
}
