package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;

/**
 * An extension of <code>com.esri.arcgisruntime.symbology.MultilayerSymbol</code>. The MultilayerPolylineSymbol combines
 * multiple layers called {@link SymbolLayer}s to create a single graphical polyline symbol.
 */
public final class MultilayerPolylineSymbol extends MultilayerSymbol {

	private final CoreMultilayerPolylineSymbol mCoreMultilayerPolylineSymbol;

	/**
	 * Creates a multilayer polyline symbol.
	 *
	 * @param symbolLayers List of all the symbol layers
	 */
	public MultilayerPolylineSymbol(Iterable<SymbolLayer> symbolLayers) {
		this(createCoreSymbol(symbolLayers));
	}

	/**
	 * Creates an instance of this class around an internal CoreMultilayerPolylineSymbol instance
	 *
	 * @param coreMultilayerPolylineSymbol The internal MultilayerPolylineSymbol instance to wrap
	 * @return a new MultilayerPolylineSymbol instance around the given internal symbol, or null if it is null
	 */
	public static com.esri.arcgisruntime.symbology.MultilayerPolylineSymbol createFromInternal(CoreMultilayerPolylineSymbol coreMultilayerPolylineSymbol) {
		// Null in gives null out instead of a wrapper around nothing.
		return coreMultilayerPolylineSymbol != null ? new com.esri.arcgisruntime.symbology.MultilayerPolylineSymbol(coreMultilayerPolylineSymbol) : null;
	}

	private static CoreMultilayerPolylineSymbol createCoreSymbol(Iterable<SymbolLayer> symbolLayers) {
		// The Object cast picks the plain null check, so only the iterable itself is tested.
		Preconditions.checkNotNull((Object) symbolLayers, "symbolLayers");
		// The layers are turned into a core SymbolLayer vector before the core symbol is built.
		return new CoreMultilayerPolylineSymbol(ListConverter.toCoreVector(symbolLayers, SymbolLayer.class));
	}

	private MultilayerPolylineSymbol(CoreMultilayerPolylineSymbol coreMultilayerPolylineSymbol) {
		super(coreMultilayerPolylineSymbol);
		mCoreMultilayerPolylineSymbol = coreMultilayerPolylineSymbol;
	}

	/**
	 * Sets the width of the MultilayerPolylineSymbol.
	 *
	 * @param width The width
	 */
	public void setWidth(float width) {
		// Zero width is allowed and negative widths throw.
		Preconditions.checkNotNegative(width, "width");
		mCoreMultilayerPolylineSymbol.setWidth(width);
	}

	/**
	 * Gets the width of the MultilayerPolylineSymbol.
	 *
	 * @return The width
	 */
	public float getWidth() {
		return mCoreMultilayerPolylineSymbol.getWidth();
	}

}
