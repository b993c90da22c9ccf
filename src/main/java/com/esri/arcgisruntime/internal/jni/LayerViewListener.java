package com.esri.arcgisruntime.internal.jni;

/**
 * Callback notified with a layer and that layer's new view state.
 */
public interface LayerViewListener {

  void onLayerViewStateChanged(CoreLayer layer, CoreLayerViewState viewState);
}
