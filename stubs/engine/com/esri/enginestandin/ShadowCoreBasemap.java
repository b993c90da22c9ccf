// Engine stand-in (not the real native map engine): a package map's basemap, with one base layer
// (ShadowCoreLayer) and no reference layers (vectors that keep what is added); it loads (LOADED
// through its load callbacks).
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreBasemap;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreBasemap.class)
public class ShadowCoreBasemap {

  static final class Basemap extends LoadState {
    final List<Long> baseLayers = new ArrayList<>();
    final List<Long> referenceLayers = new ArrayList<>();

    Basemap() {
      baseLayers.add(new ShadowCoreLayer.Layer().handle);
    }
  }

  @Implementation
  protected static long nativeGetBaseLayers(long handle) {
    return Handles.put(EngineObject.<Basemap>of(handle).baseLayers);
  }

  @Implementation
  protected static long nativeGetReferenceLayers(long handle) {
    return Handles.put(EngineObject.<Basemap>of(handle).referenceLayers);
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
