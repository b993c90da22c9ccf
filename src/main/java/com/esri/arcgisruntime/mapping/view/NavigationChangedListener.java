package com.esri.arcgisruntime.mapping.view;

/**
 * Listener for GeoView navigation change.
 * <p>
 * The event handler receives a {@link NavigationChangedEvent} containing the event data.
 */
public interface NavigationChangedListener {
  /**
   * Called when navigation starts and again when it stops; isNavigating tells which.
   */
  public void navigationChanged(NavigationChangedEvent navigationChangedEvent);
}
