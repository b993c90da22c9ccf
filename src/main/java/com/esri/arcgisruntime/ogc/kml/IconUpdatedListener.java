package com.esri.arcgisruntime.ogc.kml;

/**
 * Listens for events when an icon has been loaded.
 */
public interface IconUpdatedListener {

  /**
   * Consume an {@link IconUpdatedEvent} from an {@link IconUpdatedListener}. Use
   * {@link IconUpdatedEvent#getSource()} to get the source {@link KmlNode} for which the icon load started.
   * 
   * @param event on the KmlNode value when an icon has been loaded.
   */
  public void onIconUpdated(IconUpdatedEvent event);
}
