// Engine stand-in (not the real native map engine): a feature collection made from JSON keeps
// that JSON (its layers and their features) and answers it back; it loads at once. Bad JSON
// makes none.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreFeatureCollection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreFeatureCollection.class)
public class ShadowCoreFeatureCollection {

  static final class Collection extends LoadState {
    final JsonObject json;

    Collection(JsonObject json) {
      this.json = json;
    }
  }

  @Implementation
  protected static long nativeFromJSON(String json) {
    try {
      return new Collection(new JsonParser().parse(json).getAsJsonObject()).handle;
    } catch (RuntimeException e) {
      return 0;
    }
  }

  @Implementation
  protected static byte[] nativeToJSON(long handle) {
    return ShadowCoreTravelMode.utf8(Handles.<Collection>get(handle).json.toString());
  }

  @Implementation
  protected static long nativeSetDoneLoadingCallback(long handle, Object core) {
    return LoadState.at(handle).setCallbacks(core);
  }

  @Implementation
  protected static long nativeSetLoadStatusChangedCallback(long handle, Object core) {
    return LoadState.at(handle).setCallbacks(core);
  }

  @Implementation
  protected static int nativeGetLoadStatus(long handle) {
    return LoadState.at(handle).status;
  }

  @Implementation
  protected static void nativeLoad(long handle) {
    LoadState.at(handle).load(false);
  }

  /** The features (JSON objects) of the layer of that name, with the layer's spatial reference. */
  static List<JsonObject> features(long handle, String layer, int[] wkid) {
    List<JsonObject> features = new ArrayList<>();
    JsonArray layers = Handles.<Collection>get(handle).json.getAsJsonArray("layers");
    for (JsonElement element : layers == null ? new JsonArray() : layers) {
      JsonObject definition = element.getAsJsonObject().getAsJsonObject("layerDefinition");
      JsonObject set = element.getAsJsonObject().getAsJsonObject("featureSet");
      if (definition != null && set != null && layer.equals(definition.get("name").getAsString())) {
        JsonObject reference = set.getAsJsonObject("spatialReference");
        wkid[0] = reference != null && reference.has("wkid") ? reference.get("wkid").getAsInt() : 4326;
        for (JsonElement feature : set.getAsJsonArray("features")) {
          features.add(feature.getAsJsonObject());
        }
      }
    }
    return features;
  }
}
