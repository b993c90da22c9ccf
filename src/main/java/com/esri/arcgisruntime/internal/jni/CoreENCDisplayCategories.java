/*
 * Wraps a native display-categories object, held by its pointer in handle, and exposes three
 * boolean flags: base, standard and other display. Each getter and setter passes that pointer to a
 * matching native call. Instances come only from fromHandle, and dispose, run from finalize,
 * destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDisplayCategories {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Native pointer; zero means no object, either because none was adopted or because dispose has
	 * already run.
	 */
	protected long handle;

	protected CoreENCDisplayCategories() {
	}

	/**
	 * Returns null for a zero handle; otherwise the new wrapper takes ownership of handle, so the
	 * native object is destroyed when this wrapper is finalized.
	 */
	public static CoreENCDisplayCategories fromHandle(long handle) {
		CoreENCDisplayCategories returnValue = null;
		if (handle != 0L) {
			returnValue = new CoreENCDisplayCategories();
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

	public boolean getDisplayBase() {
		return nativeGetDisplayBase(this.getHandle());
	}

	public void setDisplayBase(boolean base) {
		nativeSetDisplayBase(this.getHandle(), base);
	}

	public boolean getOtherDisplay() {
		return nativeGetOtherDisplay(this.getHandle());
	}

	public void setOtherDisplay(boolean other) {
		nativeSetOtherDisplay(this.getHandle(), other);
	}

	public boolean getStandardDisplay() {
		return nativeGetStandardDisplay(this.getHandle());
	}

	public void setStandardDisplay(boolean standard) {
		nativeSetStandardDisplay(this.getHandle(), standard);
	}

	/**
	 * Any exception from dispose is printed to standard error rather than thrown, and
	 * super.finalize still runs in the finally block.
	 */
	@Override protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreENCDisplayCategories.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	protected static native void nativeDestroy(long pointer);

	private static native boolean nativeGetDisplayBase(long pointer);
	private static native boolean nativeGetOtherDisplay(long pointer);
	private static native boolean nativeGetStandardDisplay(long pointer);
	private static native void nativeSetDisplayBase(long pointer, boolean value);
	private static native void nativeSetOtherDisplay(long pointer, boolean value);
	private static native void nativeSetStandardDisplay(long pointer, boolean value);

	// Resource management
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * compareAndSet lets only the first call destroy the native object, so a repeated call never
     * frees the pointer twice; handle is then zeroed so later calls pass 0.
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
