/*
 * Read-only wrapper around a native offline-map sync result handle that reports whether errors
 * occurred, whether the mobile map package must be reopened, and the per-layer and per-table
 * results as dictionaries. Objects are made only through fromHandle, because the constructor is
 * protected and allocates nothing. When the finalizer runs, the adopted native object is destroyed
 * once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncResult {

	/* initializes the runtime environment before any native call */
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected static native void nativeDestroy(long nativeHandle);
	private static native boolean nativeGetHasErrors(long handle);
	private static native boolean nativeGetIsMobileMapPackageReopenRequired(long handle);
	private static native long nativeGetLayerResults(long handle);
	private static native long nativeGetTableResults(long handle);

	/**
	 * Returns null for a zero handle. The protected constructor leaves handle at 0, so the destroy
	 * branch is skipped and arg is simply adopted.
	 */
	public static CoreOfflineMapSyncResult fromHandle(long arg) {
		CoreOfflineMapSyncResult result = null;
		if (arg != 0) {
			result = new CoreOfflineMapSyncResult();
			long originalHandle = result.handle;
			if (originalHandle != 0) {
				nativeDestroy(originalHandle);
			}
			result.handle = arg;
		}
		return result;
	}

	protected CoreOfflineMapSyncResult() {
	}

	public long getHandle() {
		return handle;
	}

	public boolean getHasErrors() {
		return nativeGetHasErrors(getHandle());
	}

	public boolean isMobileMapPackageReopenRequired() {
		return nativeGetIsMobileMapPackageReopenRequired(getHandle());
	}

	/**
	 * Each call wraps a new handle returned by native code in a fresh CoreDictionary; nothing is
	 * cached between calls.
	 */
	public CoreDictionary getLayerResults() {
		return CoreDictionary.fromHandle(nativeGetLayerResults(getHandle()));
	}

	public CoreDictionary getTableResults() {
		return CoreDictionary.fromHandle(nativeGetTableResults(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of " + CoreOfflineMapSyncResult.class.getSimpleName() + ".\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first caller to flip the flag destroys the native object, and the handle is
		// zeroed afterwards.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
}
