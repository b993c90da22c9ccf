/*
 * Extends CoreLayer with ENC-specific native calls. A layer can be created empty or from a cell,
 * report its cell, select a feature or clear the selection, and reach environment settings that
 * are not tied to any layer instance.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreENCLayer extends CoreLayer {

	/**
	 * The no-argument constructor already creates a native layer, so that non-zero handle is
	 * destroyed here before the given handle replaces it.
	 */
	public static CoreENCLayer fromHandle(long handle) {
		CoreENCLayer returnValue = null;
		if (handle != 0L) {
			returnValue = new CoreENCLayer();
			if (returnValue.handle != 0L) {
				nativeDestroy(returnValue.handle);
			}
			returnValue.handle = handle;
		}
		return returnValue;
	}

	public CoreENCLayer() {
		handle = nativeCreate();
	}

	/**
	 * A null cell is passed to native creation as pointer 0.
	 */
	public CoreENCLayer(CoreENCCell cell) {
		handle = nativeCreateWithCell(cell != null ? cell.getHandle() : 0L);
	}

	public CoreENCCell getCell() {
		return CoreENCCell.fromHandle(nativeGetCell(this.getHandle()));
	}

	public void clearSelection() {
		nativeClearSelection(this.getHandle());
	}

	/**
	 * Static and takes no layer pointer, so every call returns a new wrapper around settings not
	 * bound to this layer.
	 */
	public static CoreENCEnvironmentSettings getEnvironmentSettings() {
		return CoreENCEnvironmentSettings.fromHandle(nativeGetEnvironmentSettings());
	}

	/**
	 * A null feature is passed as pointer 0.
	 */
	public void selectFeature(CoreENCFeature feature) {
		nativeSelectFeature(this.getHandle(), feature != null ? feature.getHandle() : 0L);
	}

	private static native void nativeClearSelection(long pointer);
	private static native long nativeCreate();
	private static native long nativeCreateWithCell(long cell);
	private static native long nativeGetCell(long pointer);
	private static native long nativeGetEnvironmentSettings();
	private static native void nativeSelectFeature(long pointer, long feature);

}
