/*
 * Wraps a native travel mode whose settings are read and written through paired static native
 * calls on nativeHandle. These settings are attribute names, description, name, type, output
 * precision, U-turn policy and hierarchy use. The public constructor creates a fresh native
 * object, so a wrapper built by fromHandle briefly owns two native objects before giving one up.
 * String getters decode UTF-8 bytes and return null when native code returns none, while string
 * setters pass Java strings straight through. The wrapper owns its handle and frees it once, from
 * the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTravelMode {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Handle owned by this wrapper. It is set in the constructor, can be replaced by fromHandle,
	 * and is set to 0 on release.
	 */
	protected long nativeHandle;

	/**
	 * Each call allocates a native travel mode that this wrapper must free. It is released in the
	 * finalizer, not when the object goes out of scope.
	 */
	public CoreTravelMode() {
		nativeHandle = nativeCreate();
	}

	/**
	 * Returns null for 0, and in that case no native object is created at all. For a non-zero
	 * handle, the object made by the constructor is destroyed and the wrapper takes ownership of
	 * the given handle.
	 */
	public static CoreTravelMode fromHandle(long handle) {
		CoreTravelMode instance = null;
		if (handle != 0) {
			instance = new CoreTravelMode();
			// release the handle created by the default constructor before taking over the given one
			if (instance.nativeHandle != 0) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = handle;
		}
      return instance;
	}

	public long getNativeHandle() {
		return nativeHandle;
	}	
		
	@Override
	protected void finalize() throws Throwable {
		try {
			releaseNative();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreTravelMode.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void releaseNative() {
		// compareAndSet means the release happens at most once, even if finalization is reached
		// repeatedly; the field is cleared afterward.
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativeHandle() != 0) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}

	private static native long nativeCreate();

	protected static native void nativeDestroy(long nativeHandle);

	private static native long nativeGetAttributeParameterValues(long handle);

	/**
	 * The vector handle from native code is passed to CoreVector.fromHandle, and this wrapper
	 * keeps no reference to it.
	 */
	public CoreVector getAttributeParameterValues() {
		long handle = nativeGetAttributeParameterValues(nativeHandle);
		return CoreVector.fromHandle(handle);
	}

	private static native byte[] nativeGetDescription(long handle);

	/**
	 * A null byte array gives a null description. The catch branch exists only for the checked
	 * exception, since every Java platform provides UTF-8.
	 */
	public String getDescription() {
		String returnValue = null;
		byte[] result = nativeGetDescription(nativeHandle);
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

	private static native void nativeSetDescription(long handle, java.lang.String description);

	/**
	 * The value goes to native code as a Java String rather than as UTF-8 bytes, so the text is
	 * converted on the native side.
	 */
	public void setDescription(java.lang.String description) {
		nativeSetDescription(nativeHandle, description);
	}

	private static native byte[] nativeGetDistanceAttributeName(long handle);

	/**
	 * Decodes in the same way as getDescription: null when native code returns no bytes, otherwise
	 * a UTF-8 string.
	 */
	public String getDistanceAttributeName() {
		String returnValue = null;
		byte[] result = nativeGetDistanceAttributeName(nativeHandle);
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

	private static native void nativeSetDistanceAttributeName(long handle, java.lang.String distanceAttributeName);

	public void setDistanceAttributeName(java.lang.String distanceAttributeName) {
		nativeSetDistanceAttributeName(nativeHandle, distanceAttributeName);
	}

	private static native byte[] nativeGetImpedanceAttributeName(long handle);

	/**
	 * The same null-or-UTF-8 rule applies here and in getName, getTimeAttributeName and getType.
	 */
	public String getImpedanceAttributeName() {
		String returnValue = null;
		byte[] result = nativeGetImpedanceAttributeName(nativeHandle);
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

	private static native void nativeSetImpedanceAttributeName(long handle, java.lang.String impedanceAttributeName);

	public void setImpedanceAttributeName(java.lang.String impedanceAttributeName) {
		nativeSetImpedanceAttributeName(nativeHandle, impedanceAttributeName);
	}

	private static native byte[] nativeGetName(long handle);

	public String getName() {
		String returnValue = null;
		byte[] result = nativeGetName(nativeHandle);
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

	private static native void nativeSetName(long handle, java.lang.String name);

	public void setName(java.lang.String name) {
		nativeSetName(nativeHandle, name);
	}

	private static native double nativeGetOutputGeometryPrecision(long handle);

	/**
	 * The value passes through unchanged, and no range check is made in Java.
	 */
	public double getOutputGeometryPrecision() {
		return nativeGetOutputGeometryPrecision(nativeHandle);
	}

	private static native void nativeSetOutputGeometryPrecision(long handle, double outputGeometryPrecision);

	public void setOutputGeometryPrecision(double outputGeometryPrecision) {
		nativeSetOutputGeometryPrecision(nativeHandle, outputGeometryPrecision);
	}

	private static native long nativeGetRestrictionAttributeNames(long handle);

	/**
	 * Like getAttributeParameterValues, it returns whatever CoreVector.fromHandle builds from the
	 * native handle.
	 */
	public CoreVector getRestrictionAttributeNames() {
		long handle = nativeGetRestrictionAttributeNames(nativeHandle);
		return CoreVector.fromHandle(handle);
	}

	private static native byte[] nativeGetTimeAttributeName(long handle);

	public String getTimeAttributeName() {
		String returnValue = null;
		byte[] result = nativeGetTimeAttributeName(nativeHandle);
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

	private static native void nativeSetTimeAttributeName(long handle, java.lang.String timeAttributeName);

	public void setTimeAttributeName(java.lang.String timeAttributeName) {
		nativeSetTimeAttributeName(nativeHandle, timeAttributeName);
	}

	private static native byte[] nativeGetType(long handle);

	public String getType() {
		String returnValue = null;
		byte[] result = nativeGetType(nativeHandle);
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

	private static native void nativeSetType(long handle, java.lang.String type);

	public void setType(java.lang.String type) {
		nativeSetType(nativeHandle, type);
	}

	private static native int nativeGetUTurnPolicy(long handle);

	/**
	 * The int read from native code is handed to is.a to build the returned value.
	 */
	public is getUTurnPolicy() {
		return is.a(nativeGetUTurnPolicy(nativeHandle));
	}

	private static native void nativeSetUTurnPolicy(long handle, int uTurnPolicy);

	public void setUTurnPolicy(is uTurnPolicy) {
		// uTurnPolicy.a() is evaluated before the native call, so a null policy throws
		// NullPointerException and nothing is set.
		nativeSetUTurnPolicy(nativeHandle, uTurnPolicy.a());
	}

	private static native boolean nativeGetUseHierarchy(long handle);

	/**
	 * Read directly from native code on each call, with no Java-side cache.
	 */
	public boolean isUseHierarchy() {
		return nativeGetUseHierarchy(nativeHandle);
	}

	private static native void nativeSetUseHierarchy(long handle, boolean useHierarchy);

	public void setUseHierarchy(boolean useHierarchy) {
		nativeSetUseHierarchy(nativeHandle, useHierarchy);
	}
}
