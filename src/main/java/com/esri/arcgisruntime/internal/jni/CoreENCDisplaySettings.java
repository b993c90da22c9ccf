/*
 * Wraps a native display-settings object and hands out its three sub-settings: mariner, text-group
 * visibility and viewing-group. Each getter passes this object's pointer to a native call and
 * wraps the returned pointer in the matching class. fromHandle adopts a non-zero pointer, and
 * dispose, run from finalize, destroys it once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDisplaySettings {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;

	protected CoreENCDisplaySettings() {
	}

	public static CoreENCDisplaySettings fromHandle(long handle) {
		CoreENCDisplaySettings returnValue = null;
		if (handle != 0L) {
			returnValue = new CoreENCDisplaySettings();
			if (returnValue.handle != 0L) {
				nativeDestroy(returnValue.handle);
			}
			returnValue.handle = handle;
		}
		return returnValue;
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * Each call asks native code again and builds a new wrapper around the pointer it returns.
	 */
	public CoreENCMarinerSettings getMarinerSettings() {
		return CoreENCMarinerSettings.wrap(nativeGetMarinerSettings(this.getHandle()));
	}

	public CoreENCTextGroupVisibilitySettings getTextGroupVisibilitySettings() {
		return CoreENCTextGroupVisibilitySettings.wrap(nativeGetTextGroupVisibilitySettings(this.getHandle()));
	}

	public CoreENCViewingGroupSettings getViewingGroupSettings() {
		return CoreENCViewingGroupSettings.wrap(nativeGetViewingGroupSettings(this.getHandle()));
	}

	/**
	 * Exceptions from dispose are logged to standard error, not propagated, and super.finalize
	 * always runs.
	 */
	@Override protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreENCDisplaySettings.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	protected static native void nativeDestroy(long pointer);

	private static native long nativeGetMarinerSettings(long pointer);
	private static native long nativeGetTextGroupVisibilitySettings(long pointer);
	private static native long nativeGetViewingGroupSettings(long pointer);

	// Resource management
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Private and called only from finalize, so the native object lives until this wrapper is
     * garbage collected.
     */
    private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

}
