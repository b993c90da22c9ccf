package com.esri.arcgisruntime;

import android.os.Build;

import com.esri.arcgisruntime.internal.http.ssl.GlobalRequestHandler;
import com.esri.arcgisruntime.internal.jni.CoreArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.jni.CoreLicenseResult;
import com.esri.arcgisruntime.internal.jni.SizeUnit;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.PlatformHelpersProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * This class provides the system wide license and environment settings.
 */
public final class ArcGISRuntimeEnvironment {

	private static File sResourcesDirectory;
	private static PlatformHelpersProvider sPlatformHelpersProvider;
	private static boolean sInitialized = false;

	private static final String API_VERSION = "100.6.0";
	/**
	 * BETA_LABEL is not a compile-time constant, so it must stay declared above USER_AGENT, which
	 * reads it during static initialization.
	 */
	private static final String BETA_LABEL = null;
	private static final String MAJOR_VERSION = "100";
	private static final String MINOR_VERSION = "6";
	private static final String PATCH_VERSION = "0";

	private static final String USER_AGENT_FORMAT = "ArcGISRuntime-Android/%s (Android %s; %s; %s)";
	/**
	 * Built once at class load with only major.minor from getVersionString, e.g.
	 * "ArcGISRuntime-Android/100.6 (Android 9.0; ...)", not the full API_VERSION.
	 */
	private static final String USER_AGENT = String
			.format(USER_AGENT_FORMAT, getVersionString(), getAndroidVersion(), getCpuAbi(), getDeviceModel());

	private static final String LIBCPP_SHARED_SO = "c++_shared";

	private static final String LIBRUNTIMECORE_SO = "runtimecore";
	private static final String LIBRUNTIMECORE_JAVA_SO = "runtimecore_java";


	private static License sLicense;

	public static String getUserAgent() {
		return USER_AGENT;
	}

	/**
	 * Sets the license from a license string.
	 *
	 * @param license the license string
	 * @return the result of the license activation
	 */
	public static LicenseResult setLicense(final String license) {
        // The cached license is cleared after every set, so the next getLicense reads the new one
        // from the core.
        final CoreLicenseResult coreLicenseResult = CoreArcGISRuntimeEnvironment.setLicense(license);
		sLicense = null; // reset the license
		return LicenseResult.createFromInternal(coreLicenseResult);
	}

	/**
	 * Sets the license from a {@link LicenseInfo}.
	 *
	 * @param licenseInfo the license info
	 * @return the result of the license activation
	 */
	public static LicenseResult setLicense(final LicenseInfo licenseInfo) {
		Preconditions.checkNotNull(licenseInfo, "licenseInfo");
        final CoreLicenseResult coreLicenseResult = CoreArcGISRuntimeEnvironment.setLicenseInfo(licenseInfo.getInternal());
		sLicense = null;
		return LicenseResult.createFromInternal(coreLicenseResult);
	}

	/**
	 * Sets the license from a license string together with a list of extension license strings.
	 *
	 * @param licenseKey the license string
	 * @param extensions the extension license strings
	 * @return the result of the license activation
	 */
	public static LicenseResult setLicense(final String licenseKey, final List<String> extensions) {
		Preconditions.checkNotNull((Object) extensions,"extensions");
		final CoreLicenseResult coreLicenseResult = CoreArcGISRuntimeEnvironment.setLicenseWithExtensions(licenseKey, ListConverter.toCoreVector(extensions,
              String.class));
		sLicense = null; // reset the license
		return LicenseResult.createFromInternal(coreLicenseResult);
	}

	/**
	 * Returns the license currently in use.
	 *
	 * @return the current license, or <code>null</code> if none is available
	 */
	public static License getLicense() {
		// cache the license to avoid repeated lookups
		if (sLicense == null) {
			// Cached until a setLicense call clears it; a null result is not cached, so the lookup
			// repeats on each call.
			sLicense = License.createFromInternal(CoreArcGISRuntimeEnvironment.getLicense());
		}
		return sLicense;
	}

	/** only initialize once */
	public synchronized static void initialize() {
		// Synchronized with a flag so repeated calls do nothing. The flag is set only after every
		// step succeeds, so a failure leaves it false and the next call runs all steps again.
		if (!sInitialized) {
			loadNativeLibraries();

			try {
				CoreArcGISRuntimeEnvironment.setTempDirectory(getTempDirectory().getAbsolutePath());
        CoreArcGISRuntimeEnvironment.setScreenCoordinateType(SizeUnit.PIXELS);
        CoreArcGISRuntimeEnvironment.setBetaWatermark(false);

        sPlatformHelpersProvider = new PlatformHelpersProvider();
        CoreArcGISRuntimeEnvironment.setPlatformHelpersProvider(sPlatformHelpersProvider.getInternal());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			sInitialized = true;
		}
	}

	private static final void loadNativeLibraries() {
		// c++_shared is the shared C++ runtime and is loaded first so the libraries after it can
		// resolve against it.
		System.loadLibrary(LIBCPP_SHARED_SO);
		System.loadLibrary(LIBRUNTIMECORE_SO);
		System.loadLibrary(LIBRUNTIMECORE_JAVA_SO);
	}

	/**
	 * Finds the system temp directory from the parent of a throwaway file, which is deleted at
	 * once. An IOException here reaches initialize, which rethrows it unchecked.
	 */
	private static File getTempDirectory() throws IOException {
		File file = File.createTempFile("dummy", null);
		File directory = null;
		if (file != null) {
			directory = file.getParentFile();
			file.delete();
		}
		return directory;
	}

	private static void onRequestRequired(long peer) {
		GlobalRequestHandler.handleRequestRequired(peer);
	}

	public static String getAPIVersion() {
		return API_VERSION;
	}

	private static String getAndroidVersion() {
		// Reduce the release string to major.minor, using ".0" when there is no minor part.
		String[] pieces = Build.VERSION.RELEASE.split("\\.");
		// E.g. "8.1.0" gives "8.1" and "9" gives "9.0".
		if (pieces.length > 1) {
			return pieces[0] + "." + pieces[1];
		}
		return pieces[0] + ".0";
	}

	private static String getDeviceModel() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;

		// A model that already starts with the manufacturer is returned unchanged. Otherwise e.g.
		// "acme" and "x 1" give "ACME-X-1", and a null model gives "ACME-NULL".
		if (model != null && model.startsWith(manufacturer)) {
			return model;
		}
		return (manufacturer + "-" + model).replace(' ', '-').toUpperCase(Locale.ENGLISH);
	}

	private static String getCpuAbi() {
		// SUPPORTED_ABIS exists from API 21 and lists the preferred ABI first. Older devices only
		// have CPU_ABI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return Build.SUPPORTED_ABIS[0];
		} else {
			return Build.CPU_ABI;
		}
	}

	private static String getVersionString() {
		StringBuilder sb = new StringBuilder(MAJOR_VERSION);
		sb.append(".");
		sb.append(MINOR_VERSION);
		if (BETA_LABEL != null) {
			sb.append("-");
			sb.append(BETA_LABEL);
		}
		return sb.toString();
	}
}
