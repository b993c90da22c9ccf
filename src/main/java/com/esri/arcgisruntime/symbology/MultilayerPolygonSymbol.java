package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolygonSymbol;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;

/**
 * An extension of {@link com.esri.arcgisruntime.symbology.MultilayerSymbol}. The MultilayerPolygonSymbol combines multiple layers called
 * {@link SymbolLayer}s to create a single graphical polygon symbol.
 */
public final class MultilayerPolygonSymbol extends MultilayerSymbol {

	private final CoreMultilayerPolygonSymbol mCoreMultilayerPolygonSymbol;

	/**
	 * Creates a multilayer polygon symbol.
	 *
	 * @param symbolLayers List of all the symbol layers
	 */
	public MultilayerPolygonSymbol(Iterable<SymbolLayer> symbolLayers) {
		this(createCoreSymbol(symbolLayers));
	}

	/**
	 * Creates an instance of this class around an internal CoreMultilayerPolygonSymbol instance
	 *
	 * @param coreMultilayerPolygonSymbol The internal MultilayerPolygonSymbol instance to wrap
	 * @return a new MultilayerPolygonSymbol instance around the given internal symbol, or null if it is null
	 */
	public static com.esri.arcgisruntime.symbology.MultilayerPolygonSymbol createFromInternal(CoreMultilayerPolygonSymbol coreMultilayerPolygonSymbol) {
		// Null in gives null out instead of a wrapper around nothing.
		return coreMultilayerPolygonSymbol != null ? new com.esri.arcgisruntime.symbology.MultilayerPolygonSymbol(coreMultilayerPolygonSymbol) : null;
	}

	private static CoreMultilayerPolygonSymbol createCoreSymbol(Iterable<SymbolLayer> symbolLayers) {
		// The Object cast picks the plain null check, so only the iterable itself is tested.
		Preconditions.checkNotNull((Object) symbolLayers, "symbolLayers");
		// The layers are turned into a core SymbolLayer vector before the core symbol is built.
		return new CoreMultilayerPolygonSymbol(ListConverter.toCoreVector(symbolLayers, SymbolLayer.class));
	}

	private MultilayerPolygonSymbol(CoreMultilayerPolygonSymbol coreMultilayerPolygonSymbol) {
		super(coreMultilayerPolygonSymbol);
		mCoreMultilayerPolygonSymbol = coreMultilayerPolygonSymbol;
	}

}
