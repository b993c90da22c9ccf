package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Event arguments describing a draw status change of a GeoView.
 */
public final class DrawStatusChangedEvent extends EventObject {

  // source instance of the event
  private final GeoView mSource;

  // the new draw status
  private final DrawStatus mDrawStatus;

  private static final long serialVersionUID = 1L;

  /**
   * Returns the GeoView whose draw status changed.
   */
  @Override
  public GeoView getSource() {
    return mSource;
  }

  /**
   * Returns the new draw status.
   */
  public DrawStatus getDrawStatus() {
    return mDrawStatus;
  }

  /**
   * Constructs an event to report a draw status change of a GeoView.
   */
  public DrawStatusChangedEvent(GeoView source, DrawStatus drawStatus) {
    // The source is also kept in a typed field, so getSource can return it as a GeoView.
    super(source);

    mSource = source;
    mDrawStatus = drawStatus;
  }
}
