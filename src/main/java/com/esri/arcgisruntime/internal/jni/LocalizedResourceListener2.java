/*
 * Callback that receives a CoreLocalizedResource when onResourceLoaded is invoked.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LocalizedResourceListener2 {
  public void onResourceLoaded(CoreLocalizedResource localizedResource);
}
