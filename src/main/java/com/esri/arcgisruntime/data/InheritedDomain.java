package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.InheritedDomain2;

/**
 * A domain inherited by a field, wrapping its internal domain object.
 */
public final class InheritedDomain extends Domain {

	private InheritedDomain(InheritedDomain2 coreInheritedDomain) {
		super(coreInheritedDomain);
	}

	/**
	 * Returns a new wrapper on every call with no caching; null gives null.
	 */
	public static InheritedDomain createFromInternal(InheritedDomain2 coreInheritedDomain) {
		return coreInheritedDomain != null ? new InheritedDomain(coreInheritedDomain) : null;
	}

}
