/*
 * Wraps a native group layer, a CoreLayer holding a vector of child layers and a flag for showing
 * those children in a legend. Both constructors create the native object, and one can seed it from
 * a CoreVector of layers.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGroupLayer extends CoreLayer {

	/**
	 * Returns null for 0; otherwise the fresh native layer made by the constructor is destroyed
	 * and replaced by the given handle.
	 */
	public static CoreGroupLayer fromHandle(long nativeHandle) {
		CoreGroupLayer jCoreGroupLayer = null;
		if (nativeHandle != 0) {
			jCoreGroupLayer = new CoreGroupLayer();
			if (jCoreGroupLayer.handle != 0)
				jCoreGroupLayer.nativeDestroy(jCoreGroupLayer.handle);
			jCoreGroupLayer.handle = nativeHandle;
		}
		return jCoreGroupLayer;
	}

	public CoreGroupLayer() {
		super();
		handle = nativeCreate();
	}

	public CoreGroupLayer(CoreVector layers) {
		super();
		// A null vector is passed as handle 0.
		long coreVectorHandle = layers != null ? layers.getHandle() : 0;
		handle = nativeCreateWithLayers(coreVectorHandle);
	}

	public CoreVector getLayers() {
		CoreVector nativeCoreVector = CoreVector.fromHandle(
				nativeGetLayers(getHandle()));
		return nativeCoreVector;
	}

	public boolean isShowChildrenInLegend() {
		boolean nativeBool = nativeGetShowChildrenInLegend(
				getHandle());
		return nativeBool;
	}

	public void setShowChildrenInLegend(boolean showChildrenInLegend) {
		nativeSetShowChildrenInLegend(getHandle(), showChildrenInLegend);
	}

	private static native long nativeCreate();
	private static native long nativeCreateWithLayers(long layersHandle);
	private static native long nativeGetLayers(long handle);
	private static native boolean nativeGetShowChildrenInLegend(long handle);
	private static native void nativeSetShowChildrenInLegend(
			long handle, boolean showChildrenInLegend);
}
