package com.esri.arcgisruntime.internal.jni;

/**
 * Callback interface whose onEvent method takes no arguments and returns nothing.
 */
public interface Listener {

  void onEvent();

}
