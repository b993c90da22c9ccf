/*
 * Callback receiving a relative path together with its localized resource object.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LocalizedResourceListener {
  void onResourceLocalized(String relativePath, CoreLocalizedResource localizedResource);
}
