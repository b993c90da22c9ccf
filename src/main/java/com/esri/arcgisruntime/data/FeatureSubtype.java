package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureSubtype;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.Map;
import com.esri.arcgisruntime.internal.util.ElementConverter;

/**
 * Represents an instance of sub-type defined in the table.
 */
public final class FeatureSubtype {

	/**
	 * Both maps are adapters over core maps, created on first request and reused afterwards.
	 */
	private Map<String, Object> mPrototypeAttributes;
	private Map<String, Domain> mDomains;

	private final CoreFeatureSubtype mCoreFeatureSubtype;

	/**
	 * Gets the name for the sub-type.
	 *
	 * @return the name for the sub-type.
	 */
	public String getName() {
		return mCoreFeatureSubtype.getName();
	}

	/**
	 * Gets the code for the sub-type.
	 *
	 * @return the code for the sub-type.
	 */
	public Object getCode() {
		// The code is converted from the core value on every call and not cached.
		return ElementConverter.toObject(mCoreFeatureSubtype.getCode());
	}

	/**
	 * Gets the domains for the sub-type identified by field names.
	 *
	 * @return the domains for the sub-type identified by field names.
	 */
	public Map<String, Domain> getDomains() {

		if (mDomains == null) {
			mDomains = new MapAdapter<>(mCoreFeatureSubtype.getDomains());
		}

		return mDomains;
	}

	/**
	 * Gets the prototypical attribute values for the sub-type.
	 *
	 * @return the prototypical attribute values for the sub-type.
	 */
	public Map<String, Object> getPrototypeAttributes() {

		if (mPrototypeAttributes == null) {
			mPrototypeAttributes = new MapAdapter<>(mCoreFeatureSubtype.getPrototypeAttributes());
		}

		return mPrototypeAttributes;
	}

	private FeatureSubtype(CoreFeatureSubtype coreFeatureSubtype) {
		mCoreFeatureSubtype = coreFeatureSubtype;
	}

	/**
	 * Returns null when the core subtype is null; otherwise a new wrapper each time, with no
	 * cache.
	 */
	public static FeatureSubtype createFromInternal(CoreFeatureSubtype coreFeatureSubtype) {

		FeatureSubtype featureSubtype = null;

		if (coreFeatureSubtype != null) {
			featureSubtype = new FeatureSubtype(coreFeatureSubtype);
		}

		return featureSubtype;
	}

	public CoreFeatureSubtype getInternal() {
		return mCoreFeatureSubtype;
	}

}
