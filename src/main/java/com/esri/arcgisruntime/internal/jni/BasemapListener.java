/*
 * Callback interface whose one method is handed a CoreBasemap instance.
 */
package com.esri.arcgisruntime.internal.jni;

public interface BasemapListener {
  public abstract void onBasemap(CoreBasemap basemap);
}
