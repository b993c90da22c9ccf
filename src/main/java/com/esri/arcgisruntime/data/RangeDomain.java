package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreRangeDomain;
import com.esri.arcgisruntime.internal.util.ElementConverter;

/**
 * A RangeDomain provides valid range of values for a field through its valid minimum and maximum values.
 */
public final class RangeDomain extends Domain {
	private final CoreRangeDomain mCoreRangeDomain;

	private RangeDomain(CoreRangeDomain coreRangeDomain) {
		super(coreRangeDomain);
		this.mCoreRangeDomain = coreRangeDomain;
	}

	public static RangeDomain createFromInternal(CoreRangeDomain coreRangeDomain) {
		return coreRangeDomain != null ? new RangeDomain(coreRangeDomain) : null;
	}

	/**
	 * Gets the maximum value of the range domain.
	 *
	 * @return max value of the range domain
	 */
	public Object getMaxValue() {
		// Returns an Object because the bound's type depends on the field; it is converted from
		// the core value on each call.
		return ElementConverter.toObject(mCoreRangeDomain.getMaxValue());
	}

	/**
	 * Gets the minimum value of the range domain.
	 *
	 * @return minimum value of the range domain
	 */
	public Object getMinValue() {
		// Converted on every call, with no caching.
		return ElementConverter.toObject(mCoreRangeDomain.getMinValue());
	}
}
