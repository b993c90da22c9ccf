// Engine stand-in (not the real native map engine): the layer a package's basemap holds (the
// stand-in reads no package content): a mobile basemap layer in Web Mercator whose full extent is
// the whole of that spatial reference (as far as its formula reaches, |latitude| < 85.05); it
// loads (LOADED through its load callbacks).
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreLayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreLayer.class)
public class ShadowCoreLayer {

  static final class Layer extends LoadState {
    final int type = 11; // LayerType.MOBILEBASEMAPLAYER
    final int wkid = 3857;
  }

  private static Layer layer(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static int nativeGetObjectType(long handle) {
    return layer(handle).type;
  }

  @Implementation
  protected static long nativeGetInstanceId(long handle) {
    return layer(handle).handle;
  }

  @Implementation
  protected static long nativeGetFullExtent(long handle) {
    return Geometries.put(Geometries.worldExtent(layer(handle).wkid));
  }

  @Implementation
  protected static long nativeGetSpatialReference(long handle) {
    return Geometries.spatialReference(layer(handle).wkid);
  }

  @Implementation
  protected static int nativeGetLoadStatus(long handle) {
    return LoadState.at(handle).status;
  }

  @Implementation
  protected static long nativeGetLoadError(long handle) {
    return LoadState.at(handle).error();
  }

  @Implementation
  protected static void nativeLoad(long handle) {
    LoadState.at(handle).load(false);
  }

  @Implementation
  protected static void nativeRetryLoad(long handle) {
    LoadState.at(handle).load(true);
  }

  @Implementation
  protected static long nativeSetDoneLoadingCallback(long handle, Object core) {
    return LoadState.at(handle).setCallbacks(core);
  }

  @Implementation
  protected static long nativeSetLoadStatusChangedCallback(long handle, Object core) {
    return LoadState.at(handle).setCallbacks(core);
  }
}
