/*
 * Holds one item id string, set at construction and returned unchanged by getItemId.
 */
package com.esri.apps.browse;

public class PortalItemFileDeletedEvent {

  String mItemId;

  public PortalItemFileDeletedEvent(String itemId) {
    mItemId = itemId;
  }

  public String getItemId() {
    return mItemId;
  }
}
