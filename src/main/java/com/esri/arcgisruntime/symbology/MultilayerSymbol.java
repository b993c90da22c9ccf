package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMultilayerSymbol;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * A multilayer symbol combines multiple {@link SymbolLayer}s to create a single complex symbol. Subclasses of
 * MultilayerSymbol style different geometries:
 * <p>
 * MultilayerPointSymbol styles point graphics
 * <p>
 * MultilayerPolylineSymbol styles polyline graphics
 * <p>
 * MultilayerPolygonSymbol styles polygon graphics
 *
 * @see com.esri.arcgisruntime.symbology.SymbolLayer
 * @see MultilayerPointSymbol
 * @see MultilayerPolylineSymbol
 * @see MultilayerPolygonSymbol
 */
public class MultilayerSymbol extends Symbol {

	/**
	 * Created lazily on the first getSymbolLayers call and reused after that.
	 */
	private List<SymbolLayer> mSymbolLayers;
	private final CoreMultilayerSymbol mCoreMultiLayerSymbol;

	/**
	 * Creates an instance of this class around an internal CoreMultilayerSymbol instance
	 *
	 * @param coreMultilayerSymbol The internal MultilayerSymbol instance to wrap
	 * @return a new MultilayerSymbol instance around the given internal symbol, or null if it is null
	 */
	public static com.esri.arcgisruntime.symbology.MultilayerSymbol createFromInternal(CoreMultilayerSymbol coreMultilayerSymbol) {
		// Null in gives null out; otherwise this always builds the base type, never one of the
		// point, line or polygon subclasses.
		return coreMultilayerSymbol != null ? new com.esri.arcgisruntime.symbology.MultilayerSymbol(coreMultilayerSymbol) : null;
	}

	/**
	 * Creates an instance of this class around an internal CoreMultilayerSymbol instance
	 *
	 * @param coreMultilayerSymbol The internal MultilayerSymbol instance to wrap
	 */
	protected MultilayerSymbol(CoreMultilayerSymbol coreMultilayerSymbol) {
		super(coreMultilayerSymbol);
		mCoreMultiLayerSymbol = coreMultilayerSymbol;
	}

	/**
	 * Gets a color that will be applied to the colorable portion of all the symbol layers.
	 *
	 * @return an ARGB integer representing the color
	 */
	public int getColor() {
		// Converts the core color to an ARGB int, the same form that setColor takes.
		return ValueConverter.convert(mCoreMultiLayerSymbol.getColor());
	}

	/**
	 * Sets a color that will be applied to the colorable portion of all the symbol layers.
	 *
	 * @param color an ARGB integer representing the color
	 */
	public void setColor(int color) {
		mCoreMultiLayerSymbol.setColor(ValueConverter.toCoreColor(color));
	}

	/**
	 * Get the list of symbol layers in this MultilayerSymbol.
	 *
	 * @return list of symbol layers
	 */
	public List<SymbolLayer> getSymbolLayers() {
		// The adapter wraps the core vector and is created only once, so every call returns the
		// same list.
		if (mSymbolLayers == null) {
			mSymbolLayers = new VectorListAdapter<>(mCoreMultiLayerSymbol.getSymbolLayers());
		}
		return mSymbolLayers;
	}

	@Override
	public CoreMultilayerSymbol getInternal() {
		// Gives the narrower core type, which the subclasses and converters rely on.
		return mCoreMultiLayerSymbol;
	}

}
