// Engine stand-in (not the real native map engine): a spatial reference keeps the WKIDs it was
// created with and answers them back, with its JSON ({"wkid": n}), whether it is geographic
// (WKIDs 4000-4999) or projected, and its base geographic (WGS84 for Web Mercator); Web Mercator's
// WKIDs (3857, 102100, ...) count as equal; a projected one's unit is meters.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreSpatialReference.class)
public class ShadowCoreSpatialReference {

  @Implementation
  protected static long nativeCreate(int wkid) {
    return Handles.put(new int[] {wkid, 0});
  }

  @Implementation
  protected static long nativeCreateVerticalWKID(int wkid, int verticalWkid) {
    return Handles.put(new int[] {wkid, verticalWkid});
  }

  @Implementation
  protected static int nativeGetWKID(long handle) {
    int[] wkids = Handles.get(handle);
    return wkids == null ? 0 : wkids[0];
  }

  @Implementation
  protected static int nativeGetVerticalWKID(long handle) {
    int[] wkids = Handles.get(handle);
    return wkids == null ? 0 : wkids[1];
  }

  @Implementation
  protected static boolean nativeEquals(long handle, long other) {
    int[] a = Handles.get(handle);
    int[] b = Handles.get(other);
    return a != null && b != null && Geometries.sameFamily(a[0]) == Geometries.sameFamily(b[0]) && a[1] == b[1];
  }

  @Implementation
  protected static long nativeGetHash(long handle) {
    return Geometries.sameFamily(nativeGetWKID(handle));
  }

  @Implementation
  protected static boolean nativeGetIsGeographic(long handle) {
    // Only WKIDs 4000-4999 count as geographic; the real engine also knows geographic references
    // outside that range.
    return nativeGetWKID(handle) >= 4000 && nativeGetWKID(handle) < 5000;
  }

  @Implementation
  protected static boolean nativeGetIsProjected(long handle) {
    return nativeGetWKID(handle) != 0 && !nativeGetIsGeographic(handle);
  }

  @Implementation
  protected static boolean nativeGetIsPannable(long handle) {
    return Geometries.sameFamily(nativeGetWKID(handle)) == 3857 || nativeGetIsGeographic(handle);
  }

  @Implementation
  protected static long nativeGetBaseGeographic(long handle) {
    int wkid = nativeGetWKID(handle);
    return nativeGetIsGeographic(handle) ? nativeCreate(wkid) : Geometries.sameFamily(wkid) == 3857 ? nativeCreate(4326) : 0;
  }

  /** A projected one's unit: meters (a geographic one's angular unit is not answered). */
  @Implementation
  protected static long nativeGetUnit(long handle) {
    // The real engine answers each projected reference's own unit, such as feet, and degrees for a
    // geographic one.
    return nativeGetIsProjected(handle) ? ShadowUnits.linear(9001) : 0;
  }

  /** {"wkid": n} (or {"latestWkid": n}), with "vcsWkid" for a vertical one; 0 for JSON without one. */
  @Implementation
  protected static long nativeFromJSON(String json) {
    try {
      JsonObject object = new JsonParser().parse(json).getAsJsonObject();
      int wkid = Geometries.wkidOf(object);
      return wkid == 0 ? 0 : nativeCreateVerticalWKID(wkid, object.has("vcsWkid") ? object.get("vcsWkid").getAsInt() : 0);
    } catch (RuntimeException e) {
      return 0;
    }
  }

  @Implementation
  protected static byte[] nativeToJSON(long handle) {
    int[] wkids = Handles.get(handle);
    if (wkids == null) {
      return null;
    }
    JsonObject json = new JsonObject();
    json.addProperty("wkid", wkids[0]);
    if (wkids[1] != 0) {
      json.addProperty("vcsWkid", wkids[1]);
    }
    return json.toString().getBytes(StandardCharsets.UTF_8);
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
