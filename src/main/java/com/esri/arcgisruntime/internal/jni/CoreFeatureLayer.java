/*
 * Wraps a native feature layer whose pointer is held in the handle field inherited from CoreLayer.
 * Each getter and setter passes getHandle() to a static native method. Returned native handles are
 * wrapped by the target type's factory, and Java object arguments become their handles, with null
 * sent as 0. A native full-time-extent-changed callback is registered with this object, and
 * onFullTimeExtentChanged forwards it to a weakly held listener. dispose and finalize both
 * unregister that callback through an atomic once-only guard before CoreLayer's own cleanup runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureLayer extends CoreLayer implements TimeAware2 {

  /**
   * Flips from false to true only once in releaseLayer, so callback cleanup runs at most once even
   * when both dispose and finalize reach it.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native registration returned by nativeSetFullTimeExtentChangedCallback; 0 means nothing is
   * registered, and removeFullTimeExtentChangedCallback uses that as its guard.
   */
  private long mFullTimeExtentChangedCallbackHandle;
  /**
   * Held weakly, so registering a listener does not keep it reachable; once it is collected,
   * onFullTimeExtentChanged simply does nothing.
   */
  private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;

  public CoreFeatureLayer() {
    super();

    // Creates a fresh native layer; fromHandle35 relies on this constructor and then destroys the
    // layer it makes.
    handle = nativeCreate();
  }

  public CoreFeatureLayer(CoreFeatureTable table) {
    super();

    // A null table is passed to native code as handle 0 rather than rejected here.
    handle = nativeCreateWithFeatureTable(table != null ? table.getHandle() : 0);
  }

  public CoreFeatureLayer(CoreItem item, long layerId) {
    super();

    // layerId is forwarded unchanged together with the item's handle, or 0 when item is null.
    handle = nativeCreateWithItem(item != null ? item.getHandle() : 0, layerId);
  }

  /**
   * Returns null for handle 0; otherwise the wrapper ends up owning exactly the given handle.
   */
  public static CoreFeatureLayer fromHandle35(long handle) {

    CoreFeatureLayer object = null;

    if (handle != 0) {
      object = new CoreFeatureLayer();

      // The no-argument constructor already allocated a native layer, so it is destroyed here
      // before being overwritten; otherwise that layer would never be released.
      if (object.handle != 0L) {
        nativeDestroy(object.handle);
      }

      object.handle = handle;
    }

    return object;
  }

  public String getDefinitionExpression() {

    String value = null;

    // Native code returns raw bytes decoded as UTF-8; a null array yields a null string, not an
    // empty one.
    byte[] bytes = nativeGetDefinitionExpression(this.getHandle());
    if (bytes != null) {
      try {
        value = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        // Every Java platform must support UTF-8, so this branch only wraps the checked exception
        // in the runtime's own exception type with the user-defined-failure code.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }

    return value;
  }

  public void setDefinitionExpression(String definitionExpression) {
    // Unlike the getter, the expression is handed to native code as a Java String with no byte
    // conversion.
    nativeSetDefinitionExpression(this.getHandle(), definitionExpression);
  }

  public CoreFeatureTable getFeatureTable() {
    return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(this.getHandle()));
  }

  @Override
  public CoreTimeExtent getFullTimeExtent() {
    return CoreTimeExtent.fromHandle(nativeGetFullTimeExtent(this.getHandle()));
  }

  public boolean isPopupEnabled() {
    return nativeGetIsPopupEnabled(this.getHandle());
  }

  public void setPopupEnabled(boolean isPopupEnabled) {
    nativeSetIsPopupEnabled(this.getHandle(), isPopupEnabled);
  }

  @Override
  public boolean isTimeFilteringEnabled() {
    return nativeGetIsTimeFilteringEnabled(this.getHandle());
  }

  @Override
  public void setTimeFilteringEnabled(boolean isTimeFilteringEnabled) {
    nativeSetIsTimeFilteringEnabled(this.getHandle(), isTimeFilteringEnabled);
  }

  public CoreVector getLabelDefinitions() {
    return CoreVector.fromHandle(nativeGetLabelDefinitions(this.getHandle()));
  }

  public void setLabelDefinitions(CoreVector labelDefinitions) {
    nativeSetLabelDefinitions(this.getHandle(), labelDefinitions != null ? labelDefinitions.getHandle() : 0);
  }

  public boolean isLabelsEnabled() {
    return nativeGetLabelsEnabled(this.getHandle());
  }

  public void setLabelsEnabled(boolean isLabelsEnabled) {
    nativeSetLabelsEnabled(this.getHandle(), isLabelsEnabled);
  }

  public void setPopupDefinition(CorePopupDefinition popupDefinition) {
    nativeSetPopupDefinition(this.getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
  }

  public long getRefreshInterval() {
    return nativeGetRefreshInterval(this.getHandle());
  }

  public void setRefreshInterval(long refreshInterval) {
    nativeSetRefreshInterval(this.getHandle(), refreshInterval);
  }

  public CoreRenderer getRenderer() {
    return CoreRenderer.fromHandle(nativeGetRenderer(this.getHandle()));
  }

  public void setRenderer(CoreRenderer renderer) {
    nativeSetRenderer(this.getHandle(), renderer != null ? renderer.getHandle() : 0);
  }

  public FeatureRenderingMode getRenderingMode() {
    return FeatureRenderingMode.fromValue(nativeGetRenderingMode(this.getHandle()));
  }

  public void setRenderingMode(FeatureRenderingMode renderingMode) {
    // renderingMode must be non-null: its getValue() is read before the native call, and there is
    // no mapping to 0 as for object arguments.
    nativeSetRenderingMode(this.getHandle(), renderingMode.getValue());
  }

  public boolean isScaleSymbols() {
    return nativeGetScaleSymbols(this.getHandle());
  }

  public void setScaleSymbols(boolean scaleSymbols) {
    nativeSetScaleSymbols(this.getHandle(), scaleSymbols);
  }

  public CoreLayerSceneProperties getSceneProperties() {
    return CoreLayerSceneProperties.fromHandle(nativeGetSceneProperties(this.getHandle()));
  }

  public CoreColor getSelectionColor() {
    return CoreColor.fromHandle(nativeGetSelectionColor(this.getHandle()));
  }

  public void setSelectionColor(CoreColor selectionColor) {
    nativeSetSelectionColor(this.getHandle(), selectionColor != null ? selectionColor.getHandle() : 0);
  }

  public double getSelectionWidth() {
    return nativeGetSelectionWidth(this.getHandle());
  }

  public void setSelectionWidth(double selectionWidth) {
    nativeSetSelectionWidth(this.getHandle(), selectionWidth);
  }

  @Override
  public boolean supportsTimeFiltering() {
    return nativeGetSupportsTimeFiltering(this.getHandle());
  }

  @Override
  public CoreTimeValue getTimeInterval() {
    return CoreTimeValue.fromHandle(nativeGetTimeInterval(this.getHandle()));
  }

  @Override
  public CoreTimeValue getTimeOffset() {
    return CoreTimeValue.fromHandle(nativeGetTimeOffset(this.getHandle()));
  }

  @Override
  public void setTimeOffset(CoreTimeValue timeOffset) {
    nativeSetTimeOffset(this.getHandle(), timeOffset != null ? timeOffset.getHandle() : 0);
  }

  public void clearSelection() {
    nativeClearSelection(this.getHandle());
  }

  public CoreTask getSelectedFeatures() {
    // The selection is returned as a CoreTask wrapper, the same shape selectFeaturesWithQuery
    // returns, rather than as features directly.
    return CoreTask.fromHandle(nativeGetSelectedFeatures(this.getHandle()));
  }

  /**
   * Does nothing when no listener was set, when the listener was cleared, or when its weak
   * reference has been collected.
   */
  protected void onFullTimeExtentChanged() {
    FullTimeExtentChangedListener2 listener = null;

    if (mFullTimeExtentChangedCallbackListener != null) {
      listener = mFullTimeExtentChangedCallbackListener.get();
    }

    if (listener != null) {
      listener.onCompleted();
    }
  }

  public void resetFeaturesVisible() {
    nativeResetFeaturesVisible(this.getHandle());
  }

  public void resetRenderer() {
    nativeResetRenderer(this.getHandle());
  }

  public void selectFeature(CoreFeature feature) {
    nativeSelectFeature(this.getHandle(), feature != null ? feature.getHandle() : 0);
  }

  public void selectFeatures(CoreVector features) {
    nativeSelectFeatures(this.getHandle(), features != null ? features.getHandle() : 0);
  }

  public CoreTask selectFeaturesWithQuery(CoreQueryParameters query, MergeMode mergeMode) {
    // mergeMode must be non-null because its getValue() is read directly; a null query is sent as
    // 0.
    return CoreTask.fromHandle(nativeSelectFeaturesWithQuery(this.getHandle(), query != null ? query.getHandle() : 0,
      mergeMode.getValue()));
  }

  public void setFeatureVisible(CoreFeature feature, boolean isVisible) {
    nativeSetFeatureVisible(this.getHandle(), feature != null ? feature.getHandle() : 0, isVisible);
  }

  public void setFeaturesVisible(CoreVector features, boolean isVisible) {
    nativeSetFeaturesVisible(this.getHandle(), features != null ? features.getHandle() : 0, isVisible);
  }

  @Override
  public void setFullTimeExtentChangedListener(FullTimeExtentChangedListener2 listener) {

    // Any previous registration is removed first, so at most one native callback is live; passing
    // null therefore just clears the listener.
    removeFullTimeExtentChangedCallback();

    if (listener != null) {
      mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
      // Passes this object to native code so the callback can reach it, and keeps the returned
      // registration handle for later removal.
      mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle, this);
    }
  }

  public void unselectFeature(CoreFeature feature) {
    nativeUnselectFeature(this.getHandle(), feature != null ? feature.getHandle() : 0);
  }

  public void unselectFeatures(CoreVector features) {
    nativeUnselectFeatures(this.getHandle(), features != null ? features.getHandle() : 0);
  }

  /**
   * Exceptions from releasing the callback are printed rather than propagated, and super.finalize
   * runs in every case.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      releaseLayer();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  @Override
  public void dispose() {
    try {
      // The finally block guarantees CoreLayer's dispose runs even if unregistering the callback
      // throws.
      releaseLayer();
    } finally {
      super.dispose();
    }
  }

  private void releaseLayer() {

    if (mDisposed.compareAndSet(false, true)) {
      releaseListeners();
    }
  }

  private void releaseListeners() {

    // remove listeners or callbacks to free up resources
    removeFullTimeExtentChangedCallback();
  }

  /*
   * Internal methods:
   */

  private void removeFullTimeExtentChangedCallback() {
    if (mFullTimeExtentChangedCallbackHandle != 0L) {

      // The native registration is destroyed before both fields are reset, so repeated calls after
      // the first are no-ops.
      nativeDestroyFeatureLayerFullTimeExtentChangedCallback(handle, mFullTimeExtentChangedCallbackHandle);

      mFullTimeExtentChangedCallbackHandle = 0L;
      mFullTimeExtentChangedCallbackListener = null;
    }
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithFeatureTable(long featureTable);

  private static native long nativeCreateWithItem(long item, long layerId);

  private static native byte[] nativeGetDefinitionExpression(long nativeHandle);

  private static native long nativeGetFeatureTable(long nativeHandle);

  private static native long nativeGetFullTimeExtent(long nativeHandle);

  private static native boolean nativeGetIsPopupEnabled(long nativeHandle);

  private static native boolean nativeGetIsTimeFilteringEnabled(long nativeHandle);

  private static native long nativeGetLabelDefinitions(long nativeHandle);

  private static native boolean nativeGetLabelsEnabled(long nativeHandle);

  private static native long nativeGetRefreshInterval(long nativeHandle);

  private static native long nativeGetRenderer(long nativeHandle);

  private static native int nativeGetRenderingMode(long nativeHandle);

  private static native boolean nativeGetScaleSymbols(long nativeHandle);

  private static native long nativeGetSceneProperties(long nativeHandle);

  private static native long nativeGetSelectionColor(long nativeHandle);

  private static native double nativeGetSelectionWidth(long nativeHandle);

  private static native boolean nativeGetSupportsTimeFiltering(long nativeHandle);

  private static native long nativeGetTimeInterval(long nativeHandle);

  private static native long nativeGetTimeOffset(long nativeHandle);

  private static native void nativeSetDefinitionExpression(long nativeHandle, String expression);

  private static native void nativeSetIsPopupEnabled(long nativeHandle, boolean isPopupEnabled);

  private static native void nativeSetIsTimeFilteringEnabled(long nativeHandle, boolean isTimeFilteringEnabled);

  private static native void nativeSetLabelDefinitions(long nativeHandle, long labelDefinitions);

  private static native void nativeSetLabelsEnabled(long nativeHandle, boolean labelsEnabled);

  private static native void nativeSetPopupDefinition(long nativeHandle, long popupDefinition);

  private static native void nativeSetRefreshInterval(long nativeHandle, long refreshInterval);

  private static native void nativeSetRenderer(long nativeHandle, long renderer);

  private static native void nativeSetRenderingMode(long nativeHandle, int renderingMode);

  private static native void nativeSetScaleSymbols(long nativeHandle, boolean scaleSymbols);

  private static native void nativeSetSelectionColor(long nativeHandle, long selectionColor);

  private static native void nativeSetSelectionWidth(long nativeHandle, double selectionWidth);

  private static native void nativeSetTimeOffset(long nativeHandle, long timeOffset);

  private static native void nativeClearSelection(long nativeHandle);

  private static native long nativeGetSelectedFeatures(long nativeHandle);

  private static native void nativeResetFeaturesVisible(long nativeHandle);

  private static native void nativeResetRenderer(long nativeHandle);

  private static native void nativeSelectFeature(long nativeHandle, long feature);

  private static native void nativeSelectFeatures(long nativeHandle, long features);

  private static native long nativeSelectFeaturesWithQuery(long nativeHandle, long query,
      int mergeMode);

  private static native void nativeSetFeatureVisible(long nativeHandle, long feature, boolean isVisible);

  private static native void nativeSetFeaturesVisible(long nativeHandle, long features, boolean isVisible);

  private static native void nativeUnselectFeature(long nativeHandle, long feature);

  private static native void nativeUnselectFeatures(long nativeHandle, long features);

  private static native long nativeSetFullTimeExtentChangedCallback(long nativeHandle, Object nativeArcGISFeatureLayer);

  private static native void nativeDestroyFeatureLayerFullTimeExtentChangedCallback(long nativeHandle, long nativeCallbackHandle);

}
