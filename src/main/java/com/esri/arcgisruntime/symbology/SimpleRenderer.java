package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.jni.CoreSimpleRenderer;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * This class is a renderer that draws all graphics and features with a single symbol.
 */
public final class SimpleRenderer extends Renderer {

	/**
	 * The wrapped native renderer; returned as is by getInternal.
	 */
	private final CoreSimpleRenderer mCoreSimpleRenderer;

	/**
	 * Cached symbol; null means either not read yet or no symbol is set. It is re-read from the
	 * core until one is found.
	 */
	private Symbol mSymbol;

	/**
	 * Creates a SimpleRenderer around an existing core object.
	 */
	public static SimpleRenderer createFromInternal(CoreSimpleRenderer coreSimpleRenderer) {
		// Null in gives null out.
		return coreSimpleRenderer != null ? new SimpleRenderer(coreSimpleRenderer) : null;
	}

	/**
	 * Creates a SimpleRenderer object with no symbol. To add a symbol use setSymbol(Symbol).
	 */
	public SimpleRenderer() {
		this(new CoreSimpleRenderer());
	}

	/**
	 * Creates a SimpleRenderer object with a given symbol. The same symbol will be
	 * used to draw all graphics, features and geometry in the layer to which it is
	 * applied.
	 */
	public SimpleRenderer(Symbol symbol) {
		// A null symbol is allowed and creates a renderer with no symbol; the conditional avoids
		// calling getInternal on null.
		this(new CoreSimpleRenderer(symbol == null ? null : symbol.getInternal()));
		// Cached so getSymbol returns this same instance instead of a new wrapper.
		mSymbol = symbol;
	}

	/**
	 * Creates a SimpleRenderer with a given core SimpleRenderer object.
	 */
	private SimpleRenderer(CoreSimpleRenderer skeletonSimpleRenderer) {
		super(skeletonSimpleRenderer);
		mCoreSimpleRenderer = skeletonSimpleRenderer;
	}

	/**
	 * Calculates a symbol for a target feature.
	 *
	 * @param feature feature to calculate the symbol for
	 * @return calculated symbol.
	 */
	@Override
	public Symbol getSymbol(Feature feature) {
		Preconditions.checkNotNull(feature, "feature");

		// Asks the core per feature and always builds a fresh wrapper; the cached mSymbol is not
		// used.
		return ValueConverter.fromCore(mCoreSimpleRenderer.getSymbolForFeature(feature.getInternal()));
	}

	/**
	 * Calculates a symbol for a target graphic.
	 *
	 * @param graphic graphic to calculate the symbol for
	 * @return calculated symbol.
	 */
	@Override
	public Symbol getSymbol(Graphic graphic) {
		Preconditions.checkNotNull(graphic, "graphic");

		return ValueConverter.fromCore(mCoreSimpleRenderer.getSymbolForGraphic(graphic.getInternal()));
	}

	/**
	 * Returns the symbol used in this renderer.
	 */
	public Symbol getSymbol() {
		// Fetched from the core only while the cache is null.
		if (mSymbol == null) {
			mSymbol = ValueConverter.fromCore(mCoreSimpleRenderer.getSymbol());
		}
		return mSymbol;
	}

	/**
	 * Sets the symbol used in this renderer. The same symbol will be used to draw
	 * all graphics, features and geometry in the layer to which it is applied.
	 *
	 * @param symbol the new renderer symbol
	 */
	public void setSymbol(Symbol symbol) {
		// Null clears the symbol on the core, and the cache is cleared to match.
		mCoreSimpleRenderer.setSymbol(symbol == null ? null : symbol.getInternal());
		mSymbol = symbol;
	}

	/**
	 * Gets the description of the renderer.
	 *
	 * @return The description of the renderer.
	 */
	public String getDescription() {
		return mCoreSimpleRenderer.getDescription();
	}

	/**
	 * Sets the description of the renderer.
	 *
	 * @param description The description of the renderer.
	 */
	public void setDescription(String description) {
		mCoreSimpleRenderer.setDescription(description);
	}

	/**
	 * Gets the label of the renderer.
	 *
	 * @return The label of the renderer.
	 */
	public String getLabel() {
		return mCoreSimpleRenderer.getLabel();
	}

	/**
	 * Sets the label of the renderer.
	 *
	 * @param label The label of the renderer.
	 */
	public void setLabel(String label) {
		mCoreSimpleRenderer.setLabel(label);
	}

	@Override
	public CoreSimpleRenderer getInternal() {
		return mCoreSimpleRenderer;
	}
}
