package com.esri.arcgisruntime.mapping.view;

/** 
 * The listener interface for handling {@link com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent
 * AttributionTextChangedEvents}. Implement this interface and register your implementation as a listener to a
 * {@link com.esri.arcgisruntime.mapping.view.GeoView geo view} in order to be notified when the geo view's attribution
 * text changes. 
 */
public interface AttributionTextChangedListener {

  /**
   * Notifies the attribution text has changed.
   *
   * @param event the event that was triggered
   */
  public void attributionTextChanged(AttributionTextChangedEvent event);
}
