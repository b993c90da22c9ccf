/*
 * Wraps the native result of identifying geo-elements on one layer. Getters turn native handles
 * into Java wrappers: an error, arrays of geo-elements, popups and sublayer results, and the layer
 * content as a CoreElement. The transfer-limit flag comes back as a plain boolean. The finalizer
 * destroys the native object at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Contains the result of a geo-element identify operation on a Layer object.
 */
public class CoreIdentifyLayerResult {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * This field holds the native handle address.
	 */
	@SuppressWarnings("unused")
	protected long handle;
	
	protected CoreIdentifyLayerResult() {
	}

	/**
	 * Returns null for 0. Otherwise it adopts the handle unchanged, since the protected
	 * constructor allocates nothing, and the wrapper then owns the handle and destroys it on
	 * finalization.
	 */
	public static CoreIdentifyLayerResult wrapHandle(long nativeHandle) {
		CoreIdentifyLayerResult jIdentifyLayerResult = null;
		if (nativeHandle != 0) {
			jIdentifyLayerResult = new CoreIdentifyLayerResult();
			if (jIdentifyLayerResult.handle != 0)
				jIdentifyLayerResult.nativeDestroy(jIdentifyLayerResult.handle);
			jIdentifyLayerResult.handle = nativeHandle;
		}
		return jIdentifyLayerResult;
	}

	public long getHandle() {
		return handle;
	}

	/** The error encountered if the identify operation failed.
	 */
	public CoreError getError() {
		CoreError nativeCoreError = CoreError.fromNativeHandle(
				nativeGetError(getHandle()));
		return nativeCoreError;
	}

	/** The identified geo-elements.
	 */
	public CoreArray getGeoElements() {
		CoreArray nativeCoreArray = CoreArray.fromHandle(
				nativeGetGeoElements(getHandle()));
		return nativeCoreArray;
	}

	/** Whether the transfer limit was exceeded.
	 */
	public boolean isTransferLimitExceeded() {
		boolean nativeBool = nativeGetIsTransferLimitExceeded(
				getHandle());
		return nativeBool;
	}

	/** The layer content associated with the result.
	 */
	public CoreElement getLayerContent() {
		// CoreElement.fromHandle picks the Java wrapper for the content, and the declared return
		// type is the general CoreElement.
		CoreElement nativeCoreElement = CoreElement.fromHandle(
				nativeGetLayerContent(getHandle()));
		return nativeCoreElement;
	}

	/** The popups for the geo-elements in this result.
	 */
	public CoreArray getPopups() {
		CoreArray nativeCoreArray = CoreArray.fromHandle(
				nativeGetPopups(getHandle()));
		return nativeCoreArray;
	}

	/** The results of the sublayers.
	 */
	public CoreArray getSublayerResults() {
		CoreArray nativeCoreArray = CoreArray.fromHandle(
				nativeGetSublayerResults(getHandle()));
		return nativeCoreArray;
	}

	@Override
	protected void finalize() throws Throwable {
		// Any Exception from dispose is printed to standard error instead of escaping the
		// finalizer, and super.finalize runs in every case.
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreIdentifyLayerResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

    private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			// Zeroing the handle after the destroy keeps later getters from passing a freed
			// address to native code.
			handle = 0;
		}
    }	
	
	private static native long nativeGetError(long handle);
	private static native long nativeGetGeoElements(long handle);
	private static native boolean nativeGetIsTransferLimitExceeded(
			long handle);
	private static native long nativeGetLayerContent(long handle);
	private static native long nativeGetPopups(long handle);
	private static native long nativeGetSublayerResults(long handle);
	protected static native void nativeDestroy(
			long handle);
}
