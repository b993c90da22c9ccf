package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * IconUpdatedEvent instances are sent to IconUpdatedListeners when an icon is loaded. IconUpdatedEvents contain the
 * source KmlNode for which the icon started loading.
 */
public final class IconUpdatedEvent extends EventObject {

  /** The KmlNode for which the icon load started. */
  private final KmlNode mKmlNode;

  private static final long serialVersionUID = 1L;

  /**
   * Creates an IconUpdatedEvent.
   * 
   * @param node KmlNode for which the icon starts loading.
   */
  IconUpdatedEvent(KmlNode node) {
    // EventObject rejects a null source, so a null node fails here with IllegalArgumentException.
    super(node);
    // Kept in a typed field so getSource can return a KmlNode without a cast.
    mKmlNode = node;
  }

  /**
   * Returns the KmlNode for which the icon load started.
   * 
   * @return node.
   */
  @Override
  public KmlNode getSource() {
    return mKmlNode;
  }
}
