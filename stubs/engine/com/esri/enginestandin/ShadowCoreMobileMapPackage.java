// Engine stand-in (not the real native map engine): a mobile map package made from a path keeps
// the path. It reads no package content: loading it succeeds when the file is there (else it
// fails with "file not found"), and a loaded package holds its local item (titled with the file
// name) and one map (ShadowCoreMap).
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreMobileMapPackage;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreMobileMapPackage.class)
public class ShadowCoreMobileMapPackage {

  static final class MapPackage extends LoadState {
    final String path;
    final JsonObject item = new JsonObject();
    volatile List<Object> maps = Collections.emptyList();

    MapPackage(String path) {
      this.path = path;
    }

    @Override
    ShadowCoreError.Error failure() {
      File file = new File(path);
      if (!file.isFile()) {
        return new ShadowCoreError.Error(ErrorCode.COMMONFILENOTFOUND.getValue(), "File not found", path);
      }
      String title = file.getName().replaceFirst("\\.[^.]*$", "");
      item.addProperty("title", title);
      item.addProperty("objectType", "LOCALITEM");
      item.addProperty("path", path);
      maps = Collections.singletonList(new ShadowCoreMap.Map(item));
      return null;
    }
  }

  @Implementation
  protected static long nativeCreateWithPath(String path) {
    return new MapPackage(path).handle;
  }

  @Implementation
  protected static byte[] nativeGetPath(long handle) {
    MapPackage mapPackage = EngineObject.of(handle);
    return mapPackage.path.getBytes(StandardCharsets.UTF_8);
  }

  /** The local item once loaded (a new handle to it each time), 0 before. */
  @Implementation
  protected static long nativeGetItem(long handle) {
    MapPackage mapPackage = EngineObject.of(handle);
    return mapPackage.status == LoadState.LOADED ? Handles.put(mapPackage.item) : 0;
  }

  /** An array (ShadowCoreArray) of the package's maps: none until loaded, then one. */
  @Implementation
  protected static long nativeGetMaps(long handle) {
    MapPackage mapPackage = EngineObject.of(handle);
    return Handles.put(mapPackage.maps);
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
