package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSolidFillSymbolLayer;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * This class represents a simple fill by a solid color.
 */
public final class SolidFillSymbolLayer extends FillSymbolLayer {

	// underlying core object

	private final CoreSolidFillSymbolLayer mCoreSolidFillSymbolLayer;

	/**
	 * Creates a SolidFillSymbolLayer based on a core SolidFillSymbolLayer object.
	 */
	private SolidFillSymbolLayer(CoreSolidFillSymbolLayer coreSolidFillSymbolLayer) {
		// Core object goes to the superclass first so both share one native layer.
		super(coreSolidFillSymbolLayer);
		mCoreSolidFillSymbolLayer = coreSolidFillSymbolLayer;
	}

	/**
	 * Creates a SolidFillSymbolLayer around an existing core object.
	 */
	public static SolidFillSymbolLayer createFromInternal(CoreSolidFillSymbolLayer symbolLayer) {
		// Null in gives null out.
		return symbolLayer != null ? new SolidFillSymbolLayer(symbolLayer) : null;
	}

	/**
	 * Creates a SolidFillSymbolLayer object with default parameters.
	 */
	public SolidFillSymbolLayer() {
		this(new CoreSolidFillSymbolLayer());
	}

	/**
	 * Creates a SolidFillSymbolLayer with the specified color.
	 *
	 * @param color the fill color
	 */
	public SolidFillSymbolLayer(int color) {
		// The Android-style int color is converted to the core color form; getColor converts it
		// back.
		this(new CoreSolidFillSymbolLayer(ValueConverter.toCoreColor(color)));
	}

	/**
	 * Gets the color of this SolidFillSymbolLayer.
	 *
	 * @return The color of the symbol layer.
	 */
	public int getColor() {
		// Converted on each read; nothing is cached.
		return ValueConverter.fromCoreColor(mCoreSolidFillSymbolLayer.getColor());
	}

	/**
	 * Sets the color of this SolidFillSymbolLayer.
	 *
	 * @param color the fill color
	 */
	public void setColor(int color) {
		mCoreSolidFillSymbolLayer.setColor(ValueConverter.toCoreColor(color));
	}
}
