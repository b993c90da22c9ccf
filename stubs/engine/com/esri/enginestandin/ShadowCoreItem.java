// Engine stand-in (not the real native map engine): an item (a portal item made from JSON) answers
// back the values of its JSON: id, title, name, snippet, description, type keywords, tags, extent
// (the portal's [[xmin, ymin], [xmax, ymax]] in WGS84), dates and thumbnail. A
// package's local item (ShadowCoreMobileMapPackage) is kept the same way, its JSON naming its
// object type (LOCALITEM); items of portal JSON are portal items.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreItem.class)
public class ShadowCoreItem {

  @Implementation
  protected static int nativeGetObjectType(long handle) {
    return "LOCALITEM".equals(string(handle, "objectType")) ? 1 : 0; // ItemType's LOCALITEM, PORTALITEM
  }

  @Implementation
  protected static byte[] nativeGetItemId(long handle) {
    return bytes(handle, "id");
  }

  @Implementation
  protected static byte[] nativeGetTitle(long handle) {
    return bytes(handle, "title");
  }

  @Implementation
  protected static byte[] nativeGetName(long handle) {
    return bytes(handle, "name");
  }

  @Implementation
  protected static byte[] nativeGetSnippet(long handle) {
    return bytes(handle, "snippet");
  }

  @Implementation
  protected static byte[] nativeGetDescription(long handle) {
    return bytes(handle, "description");
  }

  /** A vector of string elements, as ShadowCoreVector and ShadowCoreElement keep them. */
  @Implementation
  protected static long nativeGetTypeKeywords(long handle) {
    return strings(handle, "typeKeywords");
  }

  @Implementation
  protected static long nativeGetTags(long handle) {
    return strings(handle, "tags");
  }

  /** An envelope (Geometries) of the JSON's extent, 0 without one. */
  @Implementation
  protected static long nativeGetExtent(long handle) {
    JsonElement extent = member(handle, "extent");
    if (extent == null || !extent.isJsonArray() || extent.getAsJsonArray().size() < 2) {
      return 0;
    }
    JsonArray min = extent.getAsJsonArray().get(0).getAsJsonArray();
    JsonArray max = extent.getAsJsonArray().get(1).getAsJsonArray();
    return Geometries.envelope(min.get(0).getAsDouble(), min.get(1).getAsDouble(),
        max.get(0).getAsDouble(), max.get(1).getAsDouble(), 4326);
  }

  private static long strings(long handle, String name) {
    List<Long> elements = new ArrayList<>();
    JsonElement keywords = member(handle, name);
    if (keywords != null && keywords.isJsonArray()) {
      for (JsonElement keyword : keywords.getAsJsonArray()) {
        elements.add(Handles.put(keyword.getAsString()));
      }
    }
    return Handles.put(elements);
  }

  /** A date time (ShadowCoreDateTime) of the JSON's milliseconds, 0 without them. */
  @Implementation
  protected static long nativeGetModified(long handle) {
    return member(handle, "modified") == null ? 0 : Handles.put(number(handle, "modified"));
  }

  /** A thumbnail (ShadowCoreLoadableImage) of the JSON's file name, in the item's info folder; 0 without one. */
  @Implementation
  protected static long nativeGetThumbnail(long handle) {
    String thumbnail = string(handle, "thumbnail");
    return thumbnail == null ? 0 : Handles.put("items/" + string(handle, "id") + "/info/" + thumbnail);
  }

  @Implementation
  protected static long nativeGetCreated(long handle) {
    return member(handle, "created") == null ? 0 : Handles.put(number(handle, "created"));
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }

  static JsonElement member(long handle, String name) {
    Object value = Handles.get(handle);
    JsonElement member = value instanceof JsonObject ? ((JsonObject) value).get(name) : null;
    return member == null || member.isJsonNull() ? null : member;
  }

  static String string(long handle, String name) {
    JsonElement member = member(handle, name);
    return member == null ? null : member.getAsString();
  }

  static byte[] bytes(long handle, String name) {
    String value = string(handle, name);
    return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
  }

  static long number(long handle, String name) {
    JsonElement member = member(handle, name);
    return member == null ? 0 : member.getAsLong();
  }
}
