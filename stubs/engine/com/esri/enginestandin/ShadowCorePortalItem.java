// Engine stand-in (not the real native map engine): a portal item, made from the JSON of a portal
// answer or from its portal and item id, keeps that JSON and answers its type, type name, owner
// and size back. It is NOT_LOADED until loaded; a load asks the item's owner (the runtime's Java
// layer, through its request callback) for <portal>/sharing/rest/content/items/<id>, keeps the
// JSON answered and ends LOADED, or FAILED_TO_LOAD with the request's error or the JSON's error.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.PortalItemType;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CorePortalItem.class)
public class ShadowCorePortalItem {

  // LoadStatus2's values (the enum has no getValue)
  private static final int LOADED = 0;
  private static final int LOADING = 1;
  private static final int FAILED_TO_LOAD = 2;
  private static final int NOT_LOADED = 3;

  /** The load of each item: its portal's url, status, error and the wrapper told of it. */
  private static final class Load {
    final String portalUrl;
    volatile int status = NOT_LOADED;
    volatile Throwable error;
    volatile Object owner;

    Load(long portalPointer) {
      portalUrl = Handles.get(portalPointer);
    }
  }

  private static final Map<Long, Load> LOADS = new ConcurrentHashMap<>();

  private static Load load(long handle) {
    return LOADS.computeIfAbsent(handle, h -> new Load(0));
  }

  @Implementation
  protected static long nativeCreateWithJSON(String json, long portalPointer) {
    return created(new JsonParser().parse(json).getAsJsonObject(), portalPointer);
  }

  @Implementation
  protected static long nativeCreateWithPortalAndItemId(long portalPointer, String itemId) {
    JsonObject json = new JsonObject();
    json.addProperty("id", itemId);
    return created(json, portalPointer);
  }

  private static long created(JsonObject json, long portalPointer) {
    long handle = Handles.put(json);
    LOADS.put(handle, new Load(portalPointer));
    return handle;
  }

  @Implementation
  protected static int nativeGetLoadStatus(long handle) {
    return load(handle).status;
  }

  /** A new error (ShadowCoreError) of the failed load, 0 without one. */
  @Implementation
  protected static long nativeGetLoadError(long handle) {
    Throwable error = load(handle).error;
    return error == null ? 0 : Handles.put(error);
  }

  @Implementation
  protected static long nativeSetDoneLoadingCallback(long handle, Object callback) {
    return owner(handle, callback);
  }

  @Implementation
  protected static long nativeSetLoadStatusChangedCallback(long handle, Object callback) {
    return owner(handle, callback);
  }

  @Implementation
  protected static long nativeSetRequestRequiredCallback(long handle, Object callback) {
    return owner(handle, callback);
  }

  private static long owner(long handle, Object callback) {
    load(handle).owner = callback;
    return Handles.put(callback);
  }

  /** Starts a load of a NOT_LOADED item: LOADING, then its request, on an engine thread. */
  @Implementation
  protected static void nativeLoad(long handle) {
    Load load = load(handle);
    synchronized (load) {
      if (load.status != NOT_LOADED) {
        return;
      }
      load.status = LOADING;
    }
    tell(load, "onLoadStatusChanged", int.class, load.status);
    String url = load.portalUrl + "/sharing/rest/content/items/" + ShadowCoreItem.string(handle, "id");
    long request = ShadowCoreRequest.create(url, (body, error) -> loaded(handle, load, body, error));
    new Thread(() -> tell(load, "onRequestRequired", long.class, request), "engine-load").start();
  }

  @Implementation
  protected static void nativeRetryLoad(long handle) {
    Load load = load(handle);
    if (load.status == FAILED_TO_LOAD) {
      load.status = NOT_LOADED;
      nativeLoad(handle);
    }
  }

  private static void loaded(long handle, Load load, byte[] body, Throwable error) {
    if (error == null) {
      try {
        JsonObject answer = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (answer.has("error")) {
          error = JsonEmbeddedException.fromJson(answer.toString());
        } else {
          JsonObject json = Handles.get(handle);
          for (Map.Entry<String, JsonElement> member : answer.entrySet()) {
            json.add(member.getKey(), member.getValue());
          }
        }
      } catch (RuntimeException e) {
        error = e;
      }
    }
    load.error = error;
    load.status = error == null ? LOADED : FAILED_TO_LOAD;
    tell(load, "onDoneLoading", long.class, error == null ? 0L : Handles.put(error));
    tell(load, "onLoadStatusChanged", int.class, load.status);
  }

  private static void tell(Load load, String callback, Class<?> type, Object value) {
    EngineObject.tell(load.owner, callback, type, value);
  }

  /** The type named in the JSON ("Mobile Map Package" is MOBILEMAPPACKAGE), else UNKNOWN. */
  @Implementation
  protected static int nativeGetType(long handle) {
    String name = ShadowCoreItem.string(handle, "type");
    if (name != null) {
      String constant = name.replace(" ", "").toUpperCase(Locale.ROOT);
      for (PortalItemType type : PortalItemType.values()) {
        if (type.name().equals(constant)) {
          return type.getValue();
        }
      }
    }
    return PortalItemType.UNKNOWN.getValue();
  }

  @Implementation
  protected static byte[] nativeGetTypeName(long handle) {
    return ShadowCoreItem.bytes(handle, "type");
  }

  @Implementation
  protected static byte[] nativeGetOwner(long handle) {
    return ShadowCoreItem.bytes(handle, "owner");
  }

  @Implementation
  protected static long nativeGetSize(long handle) {
    return ShadowCoreItem.number(handle, "size");
  }
}
