/*
 * Wraps a native grid through a long handle and forwards visibility, label settings and per-level
 * line and text symbols to static native methods keyed by that handle. Symbols cross the boundary
 * as handles: getters wrap the returned handle with CoreSymbol.wrap, and setters send a symbol's
 * handle, or 0 for null. The finalizer destroys the native object at most once and zeroes the
 * handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGrid {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * This field holds the native handle address.
	 */
	@SuppressWarnings("unused")
	protected long handle;
	
	/**
	 * Creates no native object and leaves handle at 0; dispose skips nativeDestroy while the
	 * handle is 0.
	 */
	protected CoreGrid() {
	}

	public long getHandle() {
		return handle;
	}

	public boolean isVisible() {
		boolean nativeBool = nativeGetIsVisible(
				getHandle());
		return nativeBool;
	}

	public void setVisible(boolean isVisible) {
		nativeSetIsVisible(getHandle(), isVisible);
	}

	public double getLabelOffset() {
		double nativeDouble = nativeGetLabelOffset(
				getHandle());
		return nativeDouble;
	}

	public void setLabelOffset(double labelOffset) {
		nativeSetLabelOffset(getHandle(), labelOffset);
	}

	public GridLabelPosition getLabelPosition() {
		// The native int is mapped by GridLabelPosition.fromValue, and setLabelPosition sends
		// getValue() back; passing null to that setter throws NullPointerException.
		GridLabelPosition eGridLabelPosition = GridLabelPosition.fromValue(nativeGetLabelPosition(
				getHandle()));
		return eGridLabelPosition;
	}

	public void setLabelPosition(GridLabelPosition labelPosition) {
		nativeSetLabelPosition(getHandle(), labelPosition.getValue());
	}

	public boolean isLabelVisible() {
		boolean nativeBool = nativeGetLabelVisibility(
				getHandle());
		return nativeBool;
	}

	public void setLabelVisible(boolean isLabelVisible) {
		nativeSetLabelVisibility(getHandle(), isLabelVisible);
	}

	/**
	 * Number of levels as reported by native code; the level arguments of the symbol accessors
	 * below are forwarded as given, with no range check on this side.
	 */
	public long getLevelCount() {
		long nativeLong = nativeGetLevelCount(getHandle());
		return nativeLong;
	}

	public CoreSymbol getLineSymbol(long level) {
		CoreSymbol nativeCoreSymbol = CoreSymbol.wrap(
				nativeGetLineSymbol(getHandle(), level));
		return nativeCoreSymbol;
	}

	public CoreSymbol getTextSymbol(long level) {
		CoreSymbol nativeCoreSymbol = CoreSymbol.wrap(
				nativeGetTextSymbol(getHandle(), level));
		return nativeCoreSymbol;
	}

	public void setLineSymbol(long level, CoreSymbol lineSymbol) {
		// A null symbol is sent as handle 0 rather than throwing, and the level is forwarded
		// unchanged.
		long coreSymbolHandle = lineSymbol != null ? lineSymbol.getHandle() : 0;
		nativeSetLineSymbol(getHandle(), level, coreSymbolHandle);
	}

	public void setTextSymbol(long level, CoreSymbol textSymbol) {
		long coreSymbolHandle = textSymbol != null ? textSymbol.getHandle() : 0;
		nativeSetTextSymbol(getHandle(), level, coreSymbolHandle);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGrid.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

    private void dispose() {
		// Only the first caller to flip the flag destroys the native grid; the handle is then
		// zeroed, so later calls pass 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			handle = 0;
		}
    }	
	
	private static native boolean nativeGetIsVisible(long handle);
	private static native void nativeSetIsVisible(long handle, boolean isVisible);
	private static native double nativeGetLabelOffset(long handle);
	private static native void nativeSetLabelOffset(long handle, double labelOffset);
	private static native int nativeGetLabelPosition(long handle);
	private static native void nativeSetLabelPosition(
			long handle, int labelPosition);
	private static native boolean nativeGetLabelVisibility(long handle);
	private static native void nativeSetLabelVisibility(long handle, boolean isLabelVisible);
	private static native long nativeGetLevelCount(long handle);
	private static native long nativeGetLineSymbol(
			long handle, long level);
	private static native void nativeSetLineSymbol(
			long handle, long level, long lineSymbolHandle);
	private static native long nativeGetTextSymbol(
			long handle, long level);
	private static native void nativeSetTextSymbol(
			long handle, long level, long textSymbolHandle);
	protected static native void nativeDestroy(
			long handle);
}
