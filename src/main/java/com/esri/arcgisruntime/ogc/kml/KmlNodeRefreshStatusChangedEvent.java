package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * An event that is raised when the refresh status on a node in a {@link KmlDataset} changes.
 */
public final class KmlNodeRefreshStatusChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;
  /**
   * The dataset is kept in a typed field so getSource can return KmlDataset without a cast from
   * Object.
   */
  private final KmlDataset mKmlDataset;
  private final KmlNode mKmlNode;
  private final KmlNode.RefreshStatus mKmlRefreshStatus;

  KmlNodeRefreshStatusChangedEvent(KmlDataset kmlDataset, KmlNode kmlNode, KmlNode.RefreshStatus kmlRefreshStatus) {

    // EventObject throws IllegalArgumentException on a null source, so a null dataset fails here.
    super(kmlDataset);
    mKmlDataset = kmlDataset;
    mKmlNode = kmlNode;
    mKmlRefreshStatus = kmlRefreshStatus;
  }

  /**
   * The source of this event is the KmlDataset that raises KmlNodeRefreshStatusChangedEvent objects.
   */
  @Override
  public KmlDataset getSource() {

    return mKmlDataset;
  }

  /**
   * Gets the KmlNode on which the RefreshStatus has changed.
   *
   * @return - KmlNode the kmlNode
   */
  public KmlNode getNode() {

    return mKmlNode;
  }

  /**
   * Gets the refresh status of the KmlNode indicating the state of the refresh.
   *
   * @return - RefreshStatus the kmlRefreshStatus
   */
  public KmlNode.RefreshStatus getRefreshStatus() {

    return mKmlRefreshStatus;
  }
}
