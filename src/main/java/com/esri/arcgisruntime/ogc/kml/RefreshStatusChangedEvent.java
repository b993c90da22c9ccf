package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * An event that is fired when the refresh status of a KmlNode changes.
 */
public final class RefreshStatusChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  /**
   * Keeps the source typed as KmlNode so that getSource can return it without a cast.
   */
  private final KmlNode mKmlNode;

  RefreshStatusChangedEvent(KmlNode source) {
    super(source);
    mKmlNode = source;
  }

  /**
   * Narrows the return type to KmlNode. This is valid because the constructor only accepts a
   * KmlNode.
   */
  @Override
  public KmlNode getSource() {
    return mKmlNode;
  }
}
