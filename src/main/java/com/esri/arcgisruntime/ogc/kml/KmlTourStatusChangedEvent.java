package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * An event that is raised when the KmlTourStatus of a KmlTour changes.
 */
public final class KmlTourStatusChangedEvent extends EventObject {

  /**
   * The source of this event is the KmlTour.
   */
  private final KmlTour mKmlTour;

  /**
   * The KmlTour status that triggered this event.
   */
   private final KmlTourStatus mKmlTourStatus;

  private static final long serialVersionUID = 1L;

  /**
   * Package-private constructor
   * @param kmlTour the kml tour
   * @param kmlTourStatus the tour status for the notification event.
   */
  KmlTourStatusChangedEvent(KmlTour kmlTour, KmlTourStatus kmlTourStatus) {
    // A null tour throws IllegalArgumentException from EventObject.
    super(kmlTour);
    mKmlTour = kmlTour;
    // The status is fixed at construction, so it may differ from the tour's live status read
    // later.
    mKmlTourStatus = kmlTourStatus;
  }

  /**
   * The source of this event is the KmlTour.
   */
  @Override
  public KmlTour getSource() {

    return mKmlTour;
  }

  /**
   * The KmlTour status that triggered this event.
   */
  public KmlTourStatus getStatus() {

    return mKmlTourStatus;
  }

}
