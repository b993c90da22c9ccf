package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDate;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;

/**
 * Represents a date parameter of a geoprocessing service.
 * <p>
 * An instance of <code>GeoprocessingDate</code>
 * is used to pass a date input parameter to a geoprocessing service.
 * It is also used to read a date output parameter from a service.
 * 
 * @see GeoprocessingParameter
 */
public final class GeoprocessingDate extends GeoprocessingParameter {

	private final CoreGeoprocessingDate mCoreGeoprocessingDate;

	/**
	 * Caches the calendar handed in or converted, so getValue returns the same instance until
	 * setValue replaces it.
	 */
	private Calendar mCalendar;


	/**
	 * Initializes a new instance of <code>GeoprocessingDate</code>.
	 * 
	 */
	public GeoprocessingDate() {
		this(new CoreGeoprocessingDate());
	}

	/**
	 * Initializes a new instance of <code>GeoprocessingDate</code>
	 * with the value provided.
	 * 
	 * @param value the date
	 * 
	 */
	public GeoprocessingDate(Calendar value) {
		this(toCoreDate(value));
		// Keeps the caller's calendar instead of converting back from the core value.
		mCalendar = value;
	}

	private GeoprocessingDate(CoreGeoprocessingDate coreGeoprocessingDate) {
		super(coreGeoprocessingDate);
		mCoreGeoprocessingDate = coreGeoprocessingDate;
	}

	private static CoreGeoprocessingDate toCoreDate(Calendar value) {
		// Checked here because the this call must come first in the constructor.
		Preconditions.checkNotNull(value, "value");
		return new CoreGeoprocessingDate(ValueConverter.toCoreDateTime(value));
	}

	/**
	 * Gets the value of the date geoprocessing parameter.
	 * 
	 * @return the value
	 * 
	 */
	public Calendar getValue() {
		if (mCalendar == null) {
			// Converted only once; a null core value is passed to the converter unchecked.
			mCalendar = ValueConverter.toCalendar(mCoreGeoprocessingDate.getValue());
		}
		return mCalendar;
	}

	/**
	 * Sets the value of the date geoprocessing parameter.
	 * 
	 * @param value the value
	 * 
	 * @see #getValue getValue
	 */
	public void setValue(Calendar value) {
		Preconditions.checkNotNull(value, "value");
		// The core value and the cache are updated together so they stay in step.
		mCoreGeoprocessingDate.setValue(ValueConverter.toCoreDateTime(value));
		mCalendar = value;
	}

	public static GeoprocessingDate createFromInternal(
			CoreGeoprocessingDate coreGeoprocessingDate) {
		return (coreGeoprocessingDate != null) ? new GeoprocessingDate(coreGeoprocessingDate) : null;
	}
}
