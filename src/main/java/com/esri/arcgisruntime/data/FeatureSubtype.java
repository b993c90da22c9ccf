package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureSubtype;
import com.esri.arcgisruntime.internal.util.NativeMapAdapter;
import com.esri.arcgisruntime.internal.util.ValueCollections;

import java.util.Map;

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
		return ValueCollections.convert(mCoreFeatureSubtype.getCode());
	}

	/**
	 * Gets the domains for the sub-type identified by field names.
	 *
	 * @return the domains for the sub-type identified by field names.
	 */
	public Map<String, Domain> getDomains() {

		if (mDomains == null) {
			mDomains = new NativeMapAdapter<>(mCoreFeatureSubtype.getDomains());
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
			mPrototypeAttributes = new NativeMapAdapter<>(mCoreFeatureSubtype.getPrototypeAttributes());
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
