package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingBoolean;

/**
 * Represents a boolean parameter of a geoprocessing service.
 * <p>
 * An instance of <code>GeoprocessingBoolean</code>
 * is used to pass a boolean input parameter to a geoprocessing service.
 * It is also used to read a boolean output parameter from a service.
 * 
 * @see GeoprocessingParameter
 */
public final class GeoprocessingBoolean extends GeoprocessingParameter {

	/**
	 * Holds the same object passed to the superclass, so the value seen through either is the
	 * same.
	 */
	private final CoreGeoprocessingBoolean mCoreGeoprocessingBoolean;


	/**
	 * Initializes a new instance of <code>GeoprocessingBoolean</code>.
	 * 
	 */
	public GeoprocessingBoolean() {
		this(new CoreGeoprocessingBoolean());
	}

	/**
	 * Initializes a new instance of <code>GeoprocessingBoolean</code>
	 * with the value provided.
	 * 
	 * @param value the boolean value
	 * 
	 */
	public GeoprocessingBoolean(boolean value) {
		// The core object must be built in a static helper because the this call has to be the
		// first statement of the constructor.
		this(toCoreBoolean(value));
	}

	private GeoprocessingBoolean(CoreGeoprocessingBoolean coreGeoprocessingBoolean) {
		// The superclass and this class share one core object.
		super(coreGeoprocessingBoolean);
		mCoreGeoprocessingBoolean = coreGeoprocessingBoolean;
	}

	private static CoreGeoprocessingBoolean toCoreBoolean(boolean value) {
		return new CoreGeoprocessingBoolean(value);
	}

	/**
	 * Gets the value of the boolean geoprocessing parameter.
	 * 
	 * @return the value
	 * 
	 */
	public boolean getValue() {
		return mCoreGeoprocessingBoolean.getValue();
	}

	/**
	 * Sets the value of the boolean geoprocessing parameter.
	 * 
	 * @param value the value
	 * 
	 * @see #getValue getValue
	 */
	public void setValue(boolean value) {
		mCoreGeoprocessingBoolean.setValue(value);
	}

	public static GeoprocessingBoolean createFromInternal(
			CoreGeoprocessingBoolean coreGeoprocessingBoolean) {
		// Null in gives null out.
		return (coreGeoprocessingBoolean != null)
				? new GeoprocessingBoolean(coreGeoprocessingBoolean)
				: null;
	}
}
