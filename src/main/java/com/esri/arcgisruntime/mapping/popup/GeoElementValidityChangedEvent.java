/*
 * Carries the PopupManager whose GeoElement validity changed to its listeners.
 */
package com.esri.arcgisruntime.mapping.popup;

import java.util.EventObject;

public final class GeoElementValidityChangedEvent extends EventObject {
  public GeoElementValidityChangedEvent(PopupManager source) {
    super(source);
  }

  @Override
  public PopupManager getSource() {
    // The constructor takes only a PopupManager, so this cast always holds.
    return (PopupManager)super.getSource();
  }
}
