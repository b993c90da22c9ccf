package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreElementReference;
import com.esri.arcgisruntime.internal.jni.CorePlatformHelpersProvider;
import com.esri.arcgisruntime.internal.jni.DateTimeReferenceListener;
import com.esri.arcgisruntime.internal.jni.DateTimeValueCallback;
import com.esri.arcgisruntime.internal.jni.ValueReferenceListener;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.TimeZone;

/**
 * Gives the core the platform's text for dates, times and numbers: the core asks through the
 * callbacks of a CorePlatformHelpersProvider and gets the formatted string back in the element
 * reference it passes. Dates and times are shown in the device's time zone when asked to localize,
 * else in UTC; both use the device's locale.
 */
public final class PlatformHelpersProvider {

	private final CorePlatformHelpersProvider mCoreProvider = new CorePlatformHelpersProvider();

	// The core provider holds its listeners weakly, so they are kept here.
	private final DateTimeReferenceListener mConvertDateListener = new DateTimeReferenceListener() {
		@Override
		public void onDateTime(CoreDateTime value, boolean localize, CoreElementReference ref) {
			// A new format is made per call. DateFormat is not thread-safe, and answer may set its
			// time zone to UTC, which must not carry over to later calls.
			answer(value, localize, ref, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT));
		}
	};

	private final DateTimeValueCallback mConvertTimeListener = new DateTimeValueCallback() {
		@Override
		public void onDateTime(CoreDateTime value, boolean localize, CoreElementReference ref) {
			answer(value, localize, ref, DateFormat.getTimeInstance(DateFormat.SHORT));
		}
	};

	private final ValueReferenceListener mConvertNumberListener = new ValueReferenceListener() {
		@Override
		public void onValueReference(double value, short conversionType, CoreElementReference ref) {
			try {
				// The text uses the default locale's grouping and decimal separators.
				ref.setElement(CoreElement.fromString(NumberFormat.getInstance().format(value)));
			} finally {
				// The reference is released in finally, so the core gets it back even when
				// formatting fails.
				ref.release();
			}
		}
	};

	/**
	 * The listener fields are set before the constructor body runs, so none of these registrations
	 * passes null.
	 */
	public PlatformHelpersProvider() {
		mCoreProvider.setConvertDateListener(mConvertDateListener);
		mCoreProvider.setConvertTimeListener(mConvertTimeListener);
		mCoreProvider.setConvertNumberListener(mConvertNumberListener);
	}

	public CorePlatformHelpersProvider getInternal() {
		return mCoreProvider;
	}

	/**
	 * This takes ownership of both arguments. The date-time is disposed and the reference released
	 * whether or not formatting succeeds.
	 */
	private static void answer(CoreDateTime value, boolean localize, CoreElementReference ref, DateFormat format) {
		try {
			// When localizing, the format keeps its default time zone, which is the device's.
			if (!localize) {
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
			}
			// If conversion or formatting throws, the reference is released with no element set.
			ref.setElement(CoreElement.fromString(format.format(DateConverter.toCalendar(value).getTime())));
		} finally {
			value.dispose();
			ref.release();
		}
	}
}
