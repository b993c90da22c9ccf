package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Event when the GeoView navigation starts and stops.
 */
public final class NavigationChangedEvent extends EventObject {
  /**
   * Only the view reference and the flag are event state.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Kept with the GeoView type so that getSource can return GeoView without a cast.
   */
  private final GeoView mGeoView;
  private final boolean mIsNavigating;

  /**
   * NavigationChangedEvent constructor.
   * 
   * @param source GeoView that changed
   * @param navigating True if the GeoView is navigating
   */
  public NavigationChangedEvent(GeoView source, boolean navigating) {
    super(source);
    this.mGeoView = source;
    this.mIsNavigating = navigating;
  }

  /**
   * Gets the GeoView that changed.
   * 
   * @return GeoView that changed
   */
  @Override
  public GeoView getSource() {
    // Covariant override of EventObject.getSource; it returns the same object that was passed to
    // the constructor.
    return mGeoView;
  }

  /**
   * Gets whether the navigation starts or stops.
   * 
   * @return True if the GeoView is navigating
   */
  public boolean isNavigating() {
    return mIsNavigating;
  }
}
