package com.esri.arcgisruntime.internal.jni;

/**
 * Operations on one item of layer content; getSubLayerContents and fetchLegendInfos return
 * native-backed objects.
 */
public interface LayerContent2 {

  void setVisible(boolean visible);

  boolean isVisibleAtScale(double scale);

  void setCanShowInLegend(boolean canShowInLegend);

  boolean canChangeVisibility();

  boolean isVisible();

  String getName();

  boolean canShowInLegend();

  CoreArrayObservable getSubLayerContents();

  CoreTask fetchLegendInfos();
}
