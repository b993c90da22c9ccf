package com.esri.arcgisruntime.internal.jni;

/**
 * Operations on one item of layer content; getItems and getTask return native-backed objects.
 */
public interface LayerContent2 {

  void setActive(boolean active);

  boolean matchesScale(double scale);

  void setVisible(boolean visible);

  boolean isVisible();

  boolean isEmpty();

  String getName();

  boolean isLoaded();

  CoreArrayObservable getItems();

  CoreTask getTask();
}
