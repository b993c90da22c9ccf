package com.esri.arcgisruntime.internal.support;

import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads the portal items of a search or content answer as items of the given portal.
 */
public final class PortalItemTypeAdapter implements JsonDeserializer<PortalItem> {

  private final Portal mPortal;

  public PortalItemTypeAdapter(Portal portal) {
    mPortal = portal;
  }

  @Override
  public PortalItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // A missing or JSON null item reads as null. Any other element is passed on as JSON text, and
    // the item belongs to mPortal.
    return json == null || json.isJsonNull() ? null : PortalItem.fromJson(json.toString(), mPortal);
  }
}
