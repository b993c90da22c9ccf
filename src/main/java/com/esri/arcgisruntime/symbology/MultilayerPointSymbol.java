package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMultilayerPointSymbol;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * An extension of {@link com.esri.arcgisruntime.symbology.MultilayerSymbol}. The MultilayerPointSymbol combines
 * multiple layers called {@link SymbolLayer}s to create a single graphical point marker symbol.
 */
public final class MultilayerPointSymbol extends MultilayerSymbol {

	private final CoreMultilayerPointSymbol mCoreMultilayerPointSymbol;

	/**
	 * Creates a multilayer point symbol.
	 *
	 * @param symbolLayers List of all the symbol layers
	 */
	public MultilayerPointSymbol(Iterable<SymbolLayer> symbolLayers) {
		this(createCoreSymbol(symbolLayers));
	}

	/**
	 * Creates an instance of this class around an internal CoreMultilayerPointSymbol instance
	 *
	 * @param coreMultilayerPointSymbol The internal MultilayerPointSymbol instance to wrap
	 * @return a new MultilayerPointSymbol instance around the given internal symbol, or null if it is null
	 */
	public static com.esri.arcgisruntime.symbology.MultilayerPointSymbol createFromInternal(CoreMultilayerPointSymbol coreMultilayerPointSymbol) {
		// Null in gives null out instead of a wrapper around nothing.
		return coreMultilayerPointSymbol != null ? new com.esri.arcgisruntime.symbology.MultilayerPointSymbol(coreMultilayerPointSymbol) : null;
	}

	private static CoreMultilayerPointSymbol createCoreSymbol(Iterable<SymbolLayer> symbolLayers) {
		// The cast picks the Object overload of checkNotNull, so only the iterable is checked;
		// null elements are left to the vector conversion.
		Preconditions.checkNotNull((Object) symbolLayers, "symbolLayers");
		// The layers are turned into a core vector of SymbolLayer, and the core symbol is built
		// from that vector.
		return new CoreMultilayerPointSymbol(ListConverter.toCoreVector(symbolLayers, SymbolLayer.class));
	}

	private MultilayerPointSymbol(CoreMultilayerPointSymbol coreMultilayerPointSymbol) {
		super(coreMultilayerPointSymbol);
		mCoreMultilayerPointSymbol = coreMultilayerPointSymbol;
	}

	/**
	 * Gets the size of the {@link com.esri.arcgisruntime.symbology.MultilayerPointSymbol}.
	 *
	 * @return the size of the MultilayerPointSymbol
	 */
	public float getSize() {
		return mCoreMultilayerPointSymbol.getSize();
	}

	/**
	 * Sets the size of the {@link com.esri.arcgisruntime.symbology.MultilayerPointSymbol}.
	 *
	 * @param size the size of the MultilayerPointSymbol
	 */
	public void setSize(float size) {
		// Zero is allowed and negative sizes throw; the angle has no range check.
		Preconditions.checkNotNegative(size, "size");
		mCoreMultilayerPointSymbol.setSize(size);
	}

	/**
	 * Gets the angle of the {@link com.esri.arcgisruntime.symbology.MultilayerPointSymbol}.
	 *
	 * @return the angle, in degrees, of the MultilayerPointSymbol.
	 */
	public float getAngle() {
		return mCoreMultilayerPointSymbol.getAngle();
	}

	/**
	 * Sets the angle of the {@link com.esri.arcgisruntime.symbology.MultilayerPointSymbol}.
	 *
	 * @param angle the angle, in degrees, of the MultilayerPointSymbol
	 * @see #setAngleAlignment(MarkerSymbol.AngleAlignment) setAngleAlignment(AngleAlignment)
	 */
	public void setAngle(float angle) {
		// Any float is passed on as given, so values outside 0 to 360 are not wrapped here.
		mCoreMultilayerPointSymbol.setAngle(angle);
	}

	/**
	 * Gets the {@link com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment} of the {@link com.esri.arcgisruntime.symbology.MultilayerPointSymbol}.
	 *
	 * @return the Type representing the angle alignment used for the instance of the
	 * MultilayerPointSymbol.
	 */
	public MarkerSymbol.AngleAlignment getAngleAlignment() {
		return ValueConverter.convert(mCoreMultilayerPointSymbol.getAngleAlignment());
	}

	/**
	 * Sets the {@link com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment} of the {@link
	 * com.esri.arcgisruntime.symbology.MultilayerPointSymbol}.
	 *
	 * @param angleAlignment indicates the angle alignment used for the instance of the MultilayerPointSymbol
	 */
	public void setAngleAlignment(MarkerSymbol.AngleAlignment angleAlignment) {
		// A null alignment is rejected before conversion to the core enum.
		Preconditions.checkNotNull(angleAlignment, "angleAlignment");
		mCoreMultilayerPointSymbol.setAngleAlignment(ValueConverter.convert(angleAlignment));
	}
}
