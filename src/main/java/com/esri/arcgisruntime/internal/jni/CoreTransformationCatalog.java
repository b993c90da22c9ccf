/*
 * Offers static entry points into a native catalog of datum transformations and into the
 * projection engine directory setting. No instance is ever created or owned. Spatial references
 * and envelopes are passed by their handles, with null sent as 0. Returned handles are wrapped as
 * CoreDatumTransformation or CoreArray.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTransformationCatalog {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private static native byte[] nativeGetProjectionEngineDirectory();

	/**
	 * Returns null when native code returns no bytes; otherwise it decodes the path as UTF-8.
	 * Every Java platform is required to support UTF-8, so the catch branch is there only to
	 * satisfy the checked exception.
	 */
	public static String getProjectionEngineDirectory() {
		String returnValue = null;
		byte[] result = nativeGetProjectionEngineDirectory();
		if (result != null) {
			try {
				returnValue = new String(result, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
			}
		}
		return returnValue;
	}

	private static native void nativeSetProjectionEngineDirectory(java.lang.String arg1);

	/**
	 * The Java string is handed to native code unchanged, including when it is null.
	 */
	public static void setProjectionEngineDirectory(java.lang.String pathToEngine) {
		nativeSetProjectionEngineDirectory(pathToEngine);
	}

	private static native long nativeGetTransformation(long arg1, long arg2);

	/**
	 * A null fromSr or toSr is sent as handle 0 instead of throwing in Java.
	 */
	public static CoreDatumTransformation getTransformation(CoreSpatialReference fromSr, CoreSpatialReference toSr) {
		return CoreDatumTransformation.fromHandle(
				nativeGetTransformation(fromSr != null ? fromSr.getHandle() : 0, toSr != null ? toSr.getHandle() : 0));
	}

	private static native long nativeGetTransformationWithAreaOfInterest(long arg1, long arg2, long arg3);

	/**
	 * A null areaOfInterest is sent as 0, the same value used for a missing spatial reference.
	 */
	public static CoreDatumTransformation getTransformationWithAreaOfInterest(CoreSpatialReference fromSr,
			CoreSpatialReference toSr, CoreEnvelope areaOfInterest) {
		return CoreDatumTransformation.fromHandle(nativeGetTransformationWithAreaOfInterest(
				fromSr != null ? fromSr.getHandle() : 0, toSr != null ? toSr.getHandle() : 0,
				areaOfInterest != null ? areaOfInterest.getHandle() : 0));
	}

	private static native long nativeGetTransformationsBySuitability(long arg1, long arg2);

	/**
	 * Takes the same inputs as getTransformation, but the native handle that comes back is wrapped
	 * as a CoreArray rather than as a single transformation.
	 */
	public static CoreArray getTransformationsBySuitability(CoreSpatialReference fromSr, CoreSpatialReference toSr) {
		return CoreArray.fromHandle(
				nativeGetTransformationsBySuitability(fromSr != null ? fromSr.getHandle() : 0,
						toSr != null ? toSr.getHandle() : 0));
	}

	private static native long nativeGetTransformationsBySuitabilityWithAreaOfInterest(long arg1, long arg2,
			long arg3);

	public static CoreArray getTransformationsBySuitabilityWithAreaOfInterest(CoreSpatialReference fromSr,
			CoreSpatialReference toSr, CoreEnvelope areaOfInterest) {
		return CoreArray.fromHandle(nativeGetTransformationsBySuitabilityWithAreaOfInterest(
				fromSr != null ? fromSr.getHandle() : 0, toSr != null ? toSr.getHandle() : 0,
				areaOfInterest != null ? areaOfInterest.getHandle() : 0));
	}
}
