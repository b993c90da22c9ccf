/*
 * Wraps the native result of identifying graphics in one overlay. Each getter asks native code for
 * a handle and builds a Java wrapper for it through the target type's factory: an error, arrays of
 * graphics and popups, and the overlay itself. The result owns its own handle, which the finalizer
 * destroys at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Contains the result of a graphic overlay identify operation.
 */
public class CoreIdentifyGraphicsOverlayResult {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * This field holds the native handle address.
	 */
	@SuppressWarnings("unused")
	protected long handle;
	
	protected CoreIdentifyGraphicsOverlayResult() {
	}

	/**
	 * A handle of 0 yields null. The protected constructor creates no native object, so the given
	 * handle is adopted as is and released when this wrapper is finalized.
	 */
	public static CoreIdentifyGraphicsOverlayResult wrapHandle(long nativeHandle) {
		CoreIdentifyGraphicsOverlayResult jIdentifyGraphicsOverlayResult = null;
		if (nativeHandle != 0) {
			jIdentifyGraphicsOverlayResult = new CoreIdentifyGraphicsOverlayResult();
			if (jIdentifyGraphicsOverlayResult.handle != 0)
				jIdentifyGraphicsOverlayResult.nativeDestroy(jIdentifyGraphicsOverlayResult.handle);
			jIdentifyGraphicsOverlayResult.handle = nativeHandle;
		}
		return jIdentifyGraphicsOverlayResult;
	}

	public long getHandle() {
		return handle;
	}

	/** The error that occurred for this result, if any.
	 */
	public CoreError getError() {
		CoreError nativeCoreError = CoreError.fromNativeHandle(
				nativeGetError(getHandle()));
		return nativeCoreError;
	}

	/** The graphics identified for this overlay during an identify operation.
	 */
	public CoreArray getGraphics() {
		CoreArray nativeCoreArray = CoreArray.fromHandle(
				nativeGetGraphics(getHandle()));
		return nativeCoreArray;
	}

	/** The graphics overlay associated with the result.
	 */
	public CoreGraphicsOverlay getGraphicsOverlay() {
		// For a nonzero handle, CoreGraphicsOverlay.wrapHandle builds a new wrapper on every call,
		// so two calls never return the same Java object. That wrapper owns the returned handle
		// and destroys it when it is finalized.
		CoreGraphicsOverlay nativeCoreGraphicsOverlay = CoreGraphicsOverlay.wrapHandle(
				nativeGetGraphicsOverlay(getHandle()));
		return nativeCoreGraphicsOverlay;
	}

	/** The popups for the graphics in this result.
	 */
	public CoreArray getPopups() {
		CoreArray nativeCoreArray = CoreArray.fromHandle(
				nativeGetPopups(getHandle()));
		return nativeCoreArray;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreIdentifyGraphicsOverlayResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

    private void dispose() {
		// The flag lets the destroy run only once, even if dispose is reached again.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			handle = 0;
		}
    }	
	
	private static native long nativeGetError(long handle);
	private static native long nativeGetGraphics(long handle);
	private static native long nativeGetGraphicsOverlay(long handle);
	private static native long nativeGetPopups(long handle);
	protected static native void nativeDestroy(
			long handle);
}
