package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * An event raised when the attribution text for a geo view has changed.
 */
public final class AttributionTextChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  private final GeoView mGeoView;

  /**
   * Creates an attribution text changed event.
   *
   * @param source the geo view
   */
  public AttributionTextChangedEvent(GeoView source) {
    super(source);
    mGeoView = source;
  }

  /**
   * Gets the attribution text.
   *
   * @return the attribution text
   */
  public String getAttributionText() {
    // The text is not stored with the event; it is read from the geo view when called, so it
    // reflects the view's current text, not the text when the event was made.
    return mGeoView.getAttributionText();
  }

  /**
   * Gets the geo view that is the source of the event.
   *
   * @return the geo view
   */
  @Override
  public GeoView getSource() {
    // Narrows the return type to GeoView so listeners need no cast.
    return mGeoView;
  }
}
