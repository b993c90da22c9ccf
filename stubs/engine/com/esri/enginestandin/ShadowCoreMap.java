// Engine stand-in (not the real native map engine): a map of a mobile map package (the stand-in
// reads no package content): in Web Mercator, it holds the package's item, no operational layers,
// tables or bookmarks (vectors that keep what is added), a basemap with one base layer and one
// transportation network. It loads (LOADED through its load callbacks) with its basemap.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreMap;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreMap.class)
public class ShadowCoreMap {

  static final class Map extends LoadState {
    final int wkid = 3857;
    final JsonObject item;
    final List<Long> operationalLayers = new ArrayList<>();
    final List<Long> tables = new ArrayList<>();
    final List<Long> bookmarks = new ArrayList<>();
    final List<Object> transportationNetworks = Collections.singletonList(new EngineObject());
    volatile ShadowCoreBasemap.Basemap basemap = new ShadowCoreBasemap.Basemap();

    Map(JsonObject item) {
      this.item = item;
    }

    @Override
    ShadowCoreError.Error failure() {
      basemap.load(false);
      return basemap.error;
    }
  }

  private static Map map(long handle) {
    return Handles.get(handle);
  }

  /** A map made from an item (a portal item's JSON): NOT_LOADED, holding that item. */
  @Implementation
  protected static long nativeCreateWithItem(long itemHandle) {
    return new Map(Handles.get(itemHandle)).handle;
  }

  @Implementation
  protected static long nativeGetItem(long handle) {
    return map(handle).item == null ? 0 : Handles.put(map(handle).item);
  }

  @Implementation
  protected static long nativeGetSpatialReference(long handle) {
    return Geometries.spatialReference(map(handle).wkid);
  }

  @Implementation
  protected static long nativeGetOperationalLayers(long handle) {
    return Handles.put(map(handle).operationalLayers);
  }

  @Implementation
  protected static long nativeGetTables(long handle) {
    return Handles.put(map(handle).tables);
  }

  @Implementation
  protected static long nativeGetBookmarks(long handle) {
    return Handles.put(map(handle).bookmarks);
  }

  @Implementation
  protected static long nativeGetBasemap(long handle) {
    return map(handle).basemap.handle;
  }

  /** An array (ShadowCoreArray) of the map's one transportation network. */
  @Implementation
  protected static long nativeGetTransportationNetworks(long handle) {
    return Handles.put(map(handle).transportationNetworks);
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
