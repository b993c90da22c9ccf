package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbol;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * This class represents a 2D geometric shape used for rendering a point in a 2D view.
 */
public final class SimpleMarkerSymbol extends MarkerSymbol {

	/**
	 * The collection of possible SimpleMarkerSymbol styles.
	 */
	public enum Style {

		/**
		 * The converter maps these to core styles in both directions, so the set and order must
		 * stay aligned with it.
		 */
		CIRCLE, CROSS, DIAMOND, SQUARE, TRIANGLE, X
	}

	/**
	 * Creates a SimpleMarkerSymbol object around an existing core object.
	 */
	public static SimpleMarkerSymbol createFromInternal(CoreSimpleMarkerSymbol coreSimpleMarkerSymbol) {
		// Null in gives null out, so callers can pass optional core results straight through.
		return coreSimpleMarkerSymbol != null ? new SimpleMarkerSymbol(coreSimpleMarkerSymbol) : null;
	}

	/**
	 * The wrapped native symbol; all setters write through to it.
	 */
	private final CoreSimpleMarkerSymbol mCoreSimpleMarkerSymbol;

	/**
	 * Filled lazily by getOutline or by setOutline; stale if the outline is changed directly on
	 * the core object.
	 */
	private SimpleLineSymbol mOutline;
	/**
	 * Cached style; null means not read yet. Only this wrapper's setters keep it in step with the
	 * core.
	 */
	private Style mStyle;

	/**
	 * Creates a SimpleMarkerSymbol with default values.
	 */
	public SimpleMarkerSymbol() {
		// Style is not cached here; the first getStyle reads it from the core defaults.
		this(new CoreSimpleMarkerSymbol());
	}

	/**
	 * Creates a SimpleMarkerSymbol with the given style, color, and size.
	 *
	 * @param style style of the marker
	 * @param color color of the marker
	 * @param size size of the marker
	 */
	public SimpleMarkerSymbol(Style style, int color, float size) {
		// The style is checked for null inside createCoreSymbol before this() runs, because no
		// statement may come before this().
		this(createCoreSymbol(style, color, size));
		// Seeds the cache so getStyle returns the given style without a native call.
		mStyle = style;
	}

	/**
	 * Creates the core symbol.
	 */
	private static CoreSimpleMarkerSymbol createCoreSymbol(Style style, int color, float size) {
		Preconditions.checkNotNull(style, "style");
		// Zero size is accepted; only negatives fail.
		Preconditions.checkNotNegative(size, "size");
		return new CoreSimpleMarkerSymbol(ValueConverter.toCore(style), ValueConverter.toCoreColor(color), size);
	}

	/**
	 * Creates a SimpleMarkerSymbol with the given core object.
	 */
	private SimpleMarkerSymbol(CoreSimpleMarkerSymbol skeletonSimpleMarkerSymbol) {
		// Core object goes to the superclass first so both levels wrap the same native symbol.
		super(skeletonSimpleMarkerSymbol);
		mCoreSimpleMarkerSymbol = skeletonSimpleMarkerSymbol;
	}

	/**
	 * Returns a new wrapper; a null core result gives null through createFromInternal.
	 */
	public MultilayerPointSymbol toMultilayerSymbol(){
		return MultilayerPointSymbol.createFromInternal(mCoreSimpleMarkerSymbol.toMultilayerSymbol());
	}

	/**
	 * Gets the {@link Style} of the marker.
	 *
	 * @return the symbol shape
	 */
	public Style getStyle() {
		// Read once from the core, then served from the cache.
		if (mStyle == null) {
			mStyle = ValueConverter.fromCore(mCoreSimpleMarkerSymbol.getStyle());
		}
		return mStyle;
	}

	/**
	 * Sets the {@link Style} of the marker.
	 *
	 * @param style the symbol shape
	 * @throws IllegalArgumentException if style is <code>null</code>
	 */
	public void setStyle(Style style) {
		if (style == null) {
			// Thrown before the core is touched, so a failed call changes nothing.
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
		}

		mCoreSimpleMarkerSymbol.setStyle(ValueConverter.toCore(style));
		// Set only after the core accepted the style, so the cache never runs ahead of it.
		mStyle = style;
	}

	/**
	 * Gets the SimpleLineSymbol of the marker.
	 * 
	 * @return the symbol outline
	 */
	public SimpleLineSymbol getOutline() {
		if (mOutline == null) {
			// The cast holds only if the core outline converts to a SimpleLineSymbol; any other
			// symbol type throws ClassCastException.
			mOutline = (SimpleLineSymbol) ValueConverter.fromCore(mCoreSimpleMarkerSymbol.getOutline());
		}
		return mOutline;
	}

	/**
	 * Sets the SimpleLineSymbol of the marker.
	 * 
	 * @param outlineSymbol
	 *            the symbol outline
	 * @throws IllegalArgumentException
	 *             if outlineSymbol is <code>null</code>
	 */
	public void setOutline(SimpleLineSymbol outlineSymbol) {
		if (outlineSymbol == null) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", "outline"));
		}

		// The core takes the outline's internal object; the wrapper is cached so later getOutline
		// calls return the same instance.
		mCoreSimpleMarkerSymbol.setOutline(outlineSymbol.getInternal());
		mOutline = outlineSymbol;
	}

	/**
	 * Gets the size of the marker.
	 *
	 * @return The size of the marker.
	 */
	public float getSize() {
		return mCoreSimpleMarkerSymbol.getSize();
	}

	/**
	 * Sets the size of the marker.
	 *
	 * @param size size of the marker
	 */
	public void setSize(float size) {
		// Unlike the constructor, a negative size is not checked here.
		mCoreSimpleMarkerSymbol.setSize(size);
	}

	/**
	 * Gets the color of the marker.
	 *
	 * @return The color of the symbol.
	 */
	public int getColor() {
		return ValueConverter.fromCoreColor(mCoreSimpleMarkerSymbol.getColor());
	}

	/**
	 * Sets the color of the marker.
	 *
	 * @param color color of the marker
	 */
	public void setColor(int color) {
		mCoreSimpleMarkerSymbol.setColor(ValueConverter.toCoreColor(color));
	}
}
