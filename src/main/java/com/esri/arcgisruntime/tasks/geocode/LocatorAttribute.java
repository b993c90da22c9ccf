package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.internal.jni.CoreLocatorAttribute;

/**
 * Gets information about the attribute fields returned for a search result or result suggestion.
 */
public final class LocatorAttribute {

	private final CoreLocatorAttribute mCoreLocatorAttribute;

	/**
	 * Create an instance of LocatorAttribute.
	 */
	private LocatorAttribute(CoreLocatorAttribute coreLocatorAttribute) {
		mCoreLocatorAttribute = coreLocatorAttribute;
	}

	/**
	 * Gets the name of the attribute, the key used for the identifiers in a result query.
	 *
	 * @return The name of the attribute.
	 */
	public String getName() {
		return mCoreLocatorAttribute.getName();
	}

	/**
	 * Gets the alias of the attribute, used for labeling search results in any UI.
	 *
	 * @return The alias of the attribute.
	 */
	public String getDisplayName() {
		return this.mCoreLocatorAttribute.getDisplayName();
	}

	/**
	 * The value type of the attribute.
	 *
	 * @return The value type of the attribute (input must be of a type specified by this enumeration).
	 */
	public Type getType() {
		// Core types are collapsed into the public enum: every integer width becomes INTEGER and
		// both float widths become DOUBLE, so width is lost. Any other core type, including ones
		// added later, maps to UNKNOWN instead of throwing.
		switch (mCoreLocatorAttribute.getType()) {
			case INT8:
			case INT16:
			case INT32:
			case INT64:
				return Type.INTEGER;
			case FLOAT32:
			case FLOAT64:
				return Type.DOUBLE;
			case STRING:
				return Type.STRING;
			case BOOL:
				return Type.BOOLEAN;
			default:
				return Type.UNKNOWN;
		}
	}

	/**
	 * Gets whether a search parameter is required for this field.
	 *
	 * @return True if the attribute is required, otherwise false.
	 */
	public boolean isRequired() {
		return mCoreLocatorAttribute.isRequired();
	}

	/**
	 * Gets the internal core instance backing this object.
	 */
	public CoreLocatorAttribute getInternal() {
		return mCoreLocatorAttribute;
	}

	/**
	 * Creates an ArcGISRuntime instance from its core counterpart.
	 *
	 * @return an ArcGISRuntime instance
	 */
	public static LocatorAttribute createFromInternal(CoreLocatorAttribute coreLocatorAttribute) {
		// Null core input yields null, so list converters can pass elements through unchanged.
		if (coreLocatorAttribute != null) {
			return new LocatorAttribute(coreLocatorAttribute);
		}
		return null;
	}

	/**
	 * The types for attributes
	 */
	public enum Type {
		/**
		 * Integer type
		 */
		INTEGER,
		/**
		 * Double type
		 */
		DOUBLE,
		/**
		 * String type
		 */
		STRING,
		/**
		 * Boolean type
		 */
		BOOLEAN,
		/**
		 * Type unknown
		 */
		UNKNOWN,
	}
}
