package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDouble;

/**
 * Represents a double parameter of a geoprocessing service.
 * <p>
 * An instance of <code>GeoprocessingDouble</code>
 * is used to pass a double input parameter to a geoprocessing service.
 * It is also used to read a double output parameter from a service.
 * 
 * @see GeoprocessingParameter
 */
public final class GeoprocessingDouble extends GeoprocessingParameter {

	/**
	 * Shared with the superclass through the private constructor.
	 */
	private final CoreGeoprocessingDouble mCoreGeoprocessingDouble;


	/**
	 * Initializes a new instance of <code>GeoprocessingDouble</code>.
	 * 
	 */
	public GeoprocessingDouble() {
		this(new CoreGeoprocessingDouble());
	}

	/**
	 * Initializes a new instance of <code>GeoprocessingDouble</code>
	 * with the value provided.
	 * 
	 * @param value the double value
	 * 
	 */
	public GeoprocessingDouble(double value) {
		// Any double, including NaN and infinities, is passed to the core without checks.
		this(toCoreDouble(value));
	}

	/**
	 * Both this class and its superclass refer to the same core object.
	 */
	private GeoprocessingDouble(CoreGeoprocessingDouble coreGeoprocessingDouble) {
		super(coreGeoprocessingDouble);
		mCoreGeoprocessingDouble = coreGeoprocessingDouble;
	}

	private static CoreGeoprocessingDouble toCoreDouble(double value) {
		return new CoreGeoprocessingDouble(value);
	}

	/**
	 * Gets the value of the double geoprocessing parameter.
	 * 
	 * @return the value
	 * 
	 */
	public double getValue() {
		return mCoreGeoprocessingDouble.getValue();
	}

	/**
	 * Sets the value of the double geoprocessing parameter.
	 * 
	 * @param value the value
	 * 
	 * @see #getValue getValue
	 */
	public void setValue(double value) {
		mCoreGeoprocessingDouble.setValue(value);
	}

	public static GeoprocessingDouble createFromInternal(
			CoreGeoprocessingDouble coreGeoprocessingDouble) {
		// A null core object gives a null wrapper.
		return (coreGeoprocessingDouble != null)
				? new GeoprocessingDouble(coreGeoprocessingDouble)
				: null;
	}
}
