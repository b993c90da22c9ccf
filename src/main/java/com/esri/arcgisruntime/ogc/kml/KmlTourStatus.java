package com.esri.arcgisruntime.ogc.kml;

/**
 * The status of a KmlTour indicating its playback status. Listen for changes in
 * the KmlTourStatus via the KmlTourStatusChangedListener.
 */
public enum KmlTourStatus {

  /**
   * The KmlTour hasn't been initialized yet.
   */
  NOT_INITIALIZED,

  /**
   * KmlTour is in the process of being initialized. While the KmlTour is initializing, the
   * KmlTour has not finished its initialization routine.
   */
  INITIALIZING,

  /**
   * The KmlTour has been initialized.
   */
  INITIALIZED,

  /**
   * The KmlTour is playing.
   */
  PLAYING,

  /**
   * The KmlTour is paused.
   */
  PAUSED,

  /**
   * The KmlTour is completed.
   */
  COMPLETED


}
