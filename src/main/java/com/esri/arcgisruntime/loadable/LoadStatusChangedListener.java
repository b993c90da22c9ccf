package com.esri.arcgisruntime.loadable;

import java.util.EventListener;

/**
 * Listener for changes of the load status of a loadable object. The object for which the event has
 * been generated can be obtained from the event.
 */

public interface LoadStatusChangedListener extends EventListener {

  /**
   * Called when the load status of the observed object changes.
   * @param event the event; {@code event.getSource()} gives the object for which it was generated
   */
  public void loadStatusChanged(LoadStatusChangedEvent event);
}
