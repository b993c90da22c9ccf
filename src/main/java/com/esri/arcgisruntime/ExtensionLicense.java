package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.jni.CoreExtensionLicense;
import com.esri.arcgisruntime.internal.util.DateConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;

/**
 * Details of a licensed extension, as contained within a {@link License} and accessed via
 * {@link License}<code>.getExtensions()</code>.
 */
public final class ExtensionLicense {

	/**
	 * A null core object gives null rather than an empty wrapper.
	 */
	public static ExtensionLicense createFromInternal(final CoreExtensionLicense coreExtensionLicense) {
		return coreExtensionLicense != null ? new ExtensionLicense(coreExtensionLicense) : null;
	}

	private final CoreExtensionLicense mCoreExtensionLicense;

	/**
	 * Nothing is copied; every getter reads through the wrapped object, so values reflect its
	 * current state.
	 */
	private ExtensionLicense(final CoreExtensionLicense coreExtensionLicense) {
		mCoreExtensionLicense = coreExtensionLicense;
	}

	/**
	 * The name of the extension.
	 *
	 * @return the name for this extension
	 */
	public String getExtensionName() {
		return mCoreExtensionLicense.getName();
	}

	/**
	 * The absolute expiration date of the license.
	 *
	 * @return the absolute expiration date
	 */
	public Calendar getExpiry() {
		// A new Calendar is converted on each call, so changing a returned one does not affect
		// later calls.
		return DateConverter.toCalendar(mCoreExtensionLicense.getExpiry().getUnixMilliseconds());
	}

	/**
	 * Indicates whether the license is permanent.
	 *
	 * @return a boolean indicating if the license is permanent
	 */
	public boolean isPermanent() {
		return mCoreExtensionLicense.isPermanent();
	}

	/**
	 * The current status of the license. You can use it together with the absolute expiration date {@link #getExpiry()} to evaluate the
	 * validity of the license.
	 *
	 * @return the current status of the license
	 */
	public LicenseStatus getLicenseStatus() {
		return ValueConverter.convert(mCoreExtensionLicense.getLicenseStatus());
	}
}
