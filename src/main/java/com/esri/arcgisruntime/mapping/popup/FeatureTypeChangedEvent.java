/*
 * Carries the PopupManager whose feature type changed to its listeners.
 */
package com.esri.arcgisruntime.mapping.popup;

import java.util.EventObject;

public final class FeatureTypeChangedEvent extends EventObject {
  public FeatureTypeChangedEvent(PopupManager source) {
    super(source);
  }

  @Override
  public PopupManager getSource() {
    // The constructor accepts only a PopupManager, so this cast holds.
    return (PopupManager)super.getSource();
  }
}
