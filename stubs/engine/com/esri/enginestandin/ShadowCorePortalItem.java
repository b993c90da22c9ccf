// Engine stand-in (not the real native map engine): a portal item made from the JSON of a portal
// answer keeps that JSON and answers its type, type name, owner and size back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.PortalItemType;
import com.google.gson.JsonParser;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CorePortalItem.class)
public class ShadowCorePortalItem {

  @Implementation
  protected static long nativeCreateWithJSON(String json, long portalPointer) {
    return Handles.put(new JsonParser().parse(json).getAsJsonObject());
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
