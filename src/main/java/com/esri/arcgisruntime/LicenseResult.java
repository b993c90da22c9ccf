package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.jni.CoreLicenseResult;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The result of setting a license. Contains the {@link LicenseStatus} of the license as well as the status of each extension.
 *
 * @see LicenseStatus
 */
public final class LicenseResult {

	private final CoreLicenseResult mCoreLicenseResult;

	private Map<String, LicenseStatus> mExtensionStatus;

	/**
	 * In a final class, protected gives only package access; other code goes through
	 * createFromInternal.
	 */
	protected LicenseResult(final CoreLicenseResult license) {
		mCoreLicenseResult = license;
	}

	/**
	 * Returns the value determining the validity of the License.
	 *
	 * @see LicenseStatus for descriptions of possible validation results
	 *
	 * @return the current status of the license
	 */
	public LicenseStatus getLicenseStatus() {
		return ValueConverter.convert(mCoreLicenseResult.getLicenseStatus());
	}

	/**
	 * Returns a map containing the status of each extension provided in the extension list.
	 *
	 * @see LicenseStatus for descriptions of results
	 *
	 * @return the status of any modules specified in the extension list
	 */
	public Map<String, LicenseStatus> getExtensionsStatus() {
		if (mExtensionStatus == null) {
			// Built once and wrapped unmodifiable, so callers cannot change the cached map.
			mExtensionStatus = Collections.unmodifiableMap(buildExtensionsStatusMap());
		}
		return mExtensionStatus;
	}

	public static LicenseResult createFromInternal(final com.esri.arcgisruntime.internal.jni.CoreLicenseResult coreLicenseResult) {
		return coreLicenseResult != null ? new LicenseResult(coreLicenseResult) : null;
	}

	private Map<String, LicenseStatus> buildExtensionsStatusMap() {
		// Each integer status from the core is mapped through dt and then i.a. HashMap leaves the
		// key order unspecified.
		MapAdapter<String, Integer> extensionsMap = new MapAdapter<>(mCoreLicenseResult.getExtensionsStatus());
		Map<String, LicenseStatus> extensionStatus = new HashMap<>();
		for (Map.Entry<String, Integer> entry : extensionsMap.entrySet()) {
			com.esri.arcgisruntime.internal.jni.LicenseStatus licenseStatus =
					com.esri.arcgisruntime.internal.jni.LicenseStatus.fromValue(entry.getValue());
			extensionStatus.put(entry.getKey(), ValueConverter.convert(licenseStatus));
		}
		return extensionStatus;
	}
}
