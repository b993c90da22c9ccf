/*
 * Wraps a native graphics overlay behind a long handle and forwards each property get and set to a
 * static native method keyed by that handle. Native results come back as handles and are turned
 * into Java wrappers by the matching type's factory. Java arguments go down as their handles, with
 * null sent as 0. A new overlay owns the native object its constructor creates, while wrapHandle
 * adopts an existing handle instead. The finalizer releases the native object through dispose at
 * most once, and after that the handle is 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGraphicsOverlay implements HasInstanceId {

	/**
	 * Guards dispose so nativeDestroy runs at most once, even if dispose is reached more than once
	 * or from more than one thread.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs when the class is first loaded, before any of its native methods can be called, so
		// the runtime environment is initialized first.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * This field holds the native handle address.
	 */
	@SuppressWarnings("unused")
	protected long handle;
	/**
	 * Cached native instance id, null until getInstanceId first asks native code; volatile so a
	 * value written by one thread is seen by others.
	 */
	private volatile Long mInstanceId;
	
	public CoreGraphicsOverlay() {
		// Allocates a new native overlay that this wrapper owns and destroys when it is finalized.
		handle = nativeCreate();
	}

	/**
	 * A handle of 0 yields null. The constructor first allocates its own native overlay, which is
	 * destroyed before the field is overwritten, so only the adopted handle stays owned and it is
	 * destroyed when this wrapper is finalized.
	 */
	public static CoreGraphicsOverlay wrapHandle(long nativeHandle) {
		CoreGraphicsOverlay jCoreGraphicsOverlay = null;
		if (nativeHandle != 0) {
			jCoreGraphicsOverlay = new CoreGraphicsOverlay();
			if (jCoreGraphicsOverlay.handle != 0)
				jCoreGraphicsOverlay.nativeDestroy(jCoreGraphicsOverlay.handle);
			jCoreGraphicsOverlay.handle = nativeHandle;
		}
		return jCoreGraphicsOverlay;
	}

	public long getHandle() {
		return handle;
	}

	public CoreEnvelope getExtent() {
		CoreEnvelope nativeCoreEnvelope = CoreEnvelope.wrapHandle(
				nativeGetExtent(getHandle()));
		return nativeCoreEnvelope;
	}

	public CoreVector getGraphics() {
		CoreVector nativeCoreVector = CoreVector.fromHandle(
				nativeGetGraphics(getHandle()));
		return nativeCoreVector;
	}

	@Override
	public Long getInstanceId() {
		// The first call fetches the id from native code and boxes it, and later calls return the
		// cached Long; threads racing here may each fetch it, and the last write wins.
		if (null == mInstanceId) {
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	public boolean isPopupEnabled() {
		boolean nativeBool = nativeGetIsPopupEnabled(
				getHandle());
		return nativeBool;
	}

	public void setPopupEnabled(boolean isPopupEnabled) {
		nativeSetIsPopupEnabled(getHandle(), isPopupEnabled);
	}

	public boolean isVisible() {
		boolean nativeBool = nativeGetIsVisible(
				getHandle());
		return nativeBool;
	}

	public void setVisible(boolean isVisible) {
		nativeSetIsVisible(getHandle(), isVisible);
	}

	public CoreVector getLabelDefinitions() {
		CoreVector nativeCoreVector = CoreVector.fromHandle(
				nativeGetLabelDefinitions(getHandle()));
		return nativeCoreVector;
	}

	public void setLabelDefinitions(CoreVector value) {
		// A null vector is sent as handle 0 instead of raising an exception; every setter here
		// that takes a wrapper maps null to 0 the same way.
		long coreVectorHandle = value != null ? value.getHandle() : 0;
		nativeSetLabelDefinitions(getHandle(), coreVectorHandle);
	}

	public boolean isLabelsEnabled() {
		boolean nativeBool = nativeGetLabelsEnabled(
				getHandle());
		return nativeBool;
	}

	public void setLabelsEnabled(boolean isLabelsEnabled) {
		nativeSetLabelsEnabled(getHandle(), isLabelsEnabled);
	}

	public double getMaxScale() {
		double nativeDouble = nativeGetMaxScale(
				getHandle());
		return nativeDouble;
	}

	public void setMaxScale(double maxScale) {
		nativeSetMaxScale(getHandle(), maxScale);
	}

	public double getMinScale() {
		double nativeDouble = nativeGetMinScale(
				getHandle());
		return nativeDouble;
	}

	public void setMinScale(double minScale) {
		nativeSetMinScale(getHandle(), minScale);
	}

	public float getOpacity() {
		float nativeFloat = nativeGetOpacity(
				getHandle());
		return nativeFloat;
	}

	public void setOpacity(float opacity) {
		nativeSetOpacity(getHandle(), opacity);
	}

	public CorePopupDefinition getPopupDefinition() {
		CorePopupDefinition nativeCorePopupDefinition = CorePopupDefinition.fromHandle(
				nativeGetPopupDefinition(getHandle()));
		return nativeCorePopupDefinition;
	}

	public void setPopupDefinition(CorePopupDefinition value) {
		long corePopupDefinitionHandle = value != null ? value.getHandle() : 0;
		nativeSetPopupDefinition(getHandle(), corePopupDefinitionHandle);
	}

	public CoreRenderer getRenderer() {
		CoreRenderer nativeCoreRenderer = CoreRenderer.fromHandle(
				nativeGetRenderer(getHandle()));
		return nativeCoreRenderer;
	}

	public void setRenderer(CoreRenderer value) {
		long coreRendererHandle = value != null ? value.getHandle() : 0;
		nativeSetRenderer(getHandle(), coreRendererHandle);
	}

	public GraphicsRenderingMode getRenderingMode() {
		// The native int is mapped through GraphicsRenderingMode.fromValue, and setRenderingMode
		// sends getValue() back, so both must agree on the numbers.
		GraphicsRenderingMode eGraphicsRenderingMode = GraphicsRenderingMode.fromValue(nativeGetRenderingMode(
				getHandle()));
		return eGraphicsRenderingMode;
	}

	public void setRenderingMode(GraphicsRenderingMode renderingMode) {
		// A null mode throws NullPointerException here, before any native call.
		nativeSetRenderingMode(getHandle(), renderingMode.getValue());
	}

	public CoreLayerSceneProperties getSceneProperties() {
		CoreLayerSceneProperties nativeCoreLayerSceneProperties = CoreLayerSceneProperties.fromHandle(
				nativeGetSceneProperties(getHandle()));
		return nativeCoreLayerSceneProperties;
	}

	public CoreColor getSelectionColor() {
		CoreColor nativeCoreColor = CoreColor.fromHandle(
				nativeGetSelectionColor(getHandle()));
		return nativeCoreColor;
	}

	public void setSelectionColor(CoreColor selectionColor) {
		long colorHandle = selectionColor != null ? selectionColor.getHandle() : 0;
		nativeSetSelectionColor(getHandle(), colorHandle);
	}

	public void clearSelection() {
		nativeClearSelection(getHandle());
	}

	/** Selects the given graphics in the overlay.
	 */
	public void selectGraphics(CoreVector graphics) {
		long graphicsHandle = graphics != null ? graphics.getHandle() : 0;
		nativeSelectGraphics(getHandle(), graphicsHandle);
	}

	public void unselectGraphics(CoreVector graphics) {
		long graphicsHandle = graphics != null ? graphics.getHandle() : 0;
		nativeUnselectGraphics(getHandle(), graphicsHandle);
	}

	@Override
	protected void finalize() throws Throwable {
		// Runs on the finalizer thread: any Exception from dispose is printed rather than
		// rethrown, and super.finalize still runs.
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGraphicsOverlay.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

    private void dispose() {
		// compareAndSet succeeds only for the first caller, so every later call skips the native
		// destroy.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			// Zeroing the handle makes any later call pass 0 to native code instead of a freed
			// address.
			handle = 0;
		}
    }	
	
	/**
	 * Each native method is static and takes the handle explicitly as its first argument;
	 * nativeDestroy is protected, so it can be reached from this package and from subclasses.
	 */
	private static native long nativeCreate();
	private static native long nativeGetExtent(long handle);
	private static native long nativeGetGraphics(long handle);
	private static native long nativeGetInstanceId(long handle);
	private static native boolean nativeGetIsPopupEnabled(
			long handle);
	private static native void nativeSetIsPopupEnabled(
			long handle, boolean isPopupEnabled);
	private static native boolean nativeGetIsVisible(long handle);
	private static native void nativeSetIsVisible(long handle, boolean isVisible);
	private static native long nativeGetLabelDefinitions(long handle);
	private static native void nativeSetLabelDefinitions(
			long handle, long labelDefinitionsHandle);
	private static native boolean nativeGetLabelsEnabled(long handle);
	private static native void nativeSetLabelsEnabled(long handle, boolean isLabelsEnabled);
	private static native double nativeGetMaxScale(long handle);
	private static native void nativeSetMaxScale(long handle, double maxScale);
	private static native double nativeGetMinScale(long handle);
	private static native void nativeSetMinScale(long handle, double minScale);
	private static native float nativeGetOpacity(long handle);
	private static native void nativeSetOpacity(long handle, float opacity);
	private static native long nativeGetPopupDefinition(long handle);
	private static native void nativeSetPopupDefinition(
			long handle, long popupDefinitionHandle);
	private static native long nativeGetRenderer(long handle);
	private static native void nativeSetRenderer(long handle, long rendererHandle);
	private static native int nativeGetRenderingMode(
			long handle);
	private static native void nativeSetRenderingMode(
			long handle, int graphicsRenderingMode);
	private static native long nativeGetSceneProperties(
			long handle);
	private static native long nativeGetSelectionColor(long handle);
	private static native void nativeSetSelectionColor(
			long handle, long selectionColorHandle);
	private static native void nativeClearSelection(
			long handle);
	private static native void nativeSelectGraphics(
			long handle, long graphicsHandle);
	private static native void nativeUnselectGraphics(
			long handle, long graphicsHandle);
	protected static native void nativeDestroy(
			long handle);
}
