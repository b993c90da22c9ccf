package com.esri.arcgisruntime.ogc.kml;

import android.content.Context;

import com.esri.arcgisruntime.internal.kmltour.audio.KmlTourControllerBridge;
import com.esri.arcgisruntime.internal.kmltour.audio.MediaAudioPlayer;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Can be used to control the playback of a KmlTour.
 * Program flow:
 * <ol>
 * <li>Create tourController object.</li>
 * <li>Set the KmlTour via the tourController.setTour method.</li>
 * <li>Call tourController.play to start the playback of the KmlTour.</li>
 * <li>Listen for changes in the KmlTourStatus via the KmlTourStatusChangedListener.</li>
 * </ol>
 */
public final class KmlTourController {

  /**
   * Holds the application context, not the caller's, so an activity passed in is not kept alive by
   * this controller.
   */
  private final Context mContext;

  /**
   * The bridge calls createAudioPlayer when tour audio needs playing; it is routed to loadTour,
   * which needs the Android context held here.
   */
  private final KmlTourControllerBridge mKmlTourControllerImpl = new KmlTourControllerBridge(this) {
    @Override
    public void createAudioPlayer(String content) {
      KmlTourController.this.loadTour(content);
    }
  };

  /**
   * Creates a kml Tour controller object. Can be used to play the a KmlTour.
   *
   * @param context The application context.
   */
  public KmlTourController(Context context) {
    Preconditions.checkNotNull(context, "context");
    // Null context is rejected first, since getApplicationContext would otherwise throw a bare
    // NullPointerException.
    mContext = context.getApplicationContext();
  }

  /**
   * Gets the KmlTour that has been set for playback.
   *
   * @return A KmlTour.
   */
  public KmlTour getTour() {

    return mKmlTourControllerImpl.getTour();
  }

  /**
   * Sets the KmlTour to control.
   *
   * @param kmlTour A KmlTour.
   */
  public void setTour(final KmlTour kmlTour) {

    mKmlTourControllerImpl.setTour(kmlTour);
  }

  /**
   * Gets the total duration of the set KmlTour.
   *
   * @return The total duration of the set KmlTour.
   */
  public double getTotalDuration() {

    return mKmlTourControllerImpl.getTotalDuration();
  }

  /**
   * Gets the current position of the set KmlTour.
   *
   * @return The current position of the set KmlTour.
   */
  public double getCurrentPosition() {

    return mKmlTourControllerImpl.getCurrentPosition();
  }

  /**
   * Starts playback of the set KmlTour.
   */
  public void play() {

    mKmlTourControllerImpl.play();
  }

  /**
   * Pauses playback of the set KmlTour.
   */
  public void pause() {

    mKmlTourControllerImpl.pause();
  }

  /**
   * Resets the KmlTour playback.
   */
  public void reset() {

    // Reset maps to the bridge stop call.
    mKmlTourControllerImpl.stop();
  }

  /**
   * Adds an event listener to the total duration changed event.
   *
   * @param kmlTourTotalDurationChangedListener The listener to add.
   */
  public void addTotalDurationChangedListener(KmlTourTotalDurationChangedListener kmlTourTotalDurationChangedListener) {

    mKmlTourControllerImpl.addTotalDurationChangedListener(kmlTourTotalDurationChangedListener);
  }

  /**
   * Removes an event listener from the total duration changed event.
   *
   * @param kmlTourTotalDurationChangedListener The listener to remove.
   */
  public boolean removeTotalDurationChangedListener(
      KmlTourTotalDurationChangedListener kmlTourTotalDurationChangedListener) {

    return mKmlTourControllerImpl.removeTotalDurationChangedListener(kmlTourTotalDurationChangedListener);
  }

  /**
   * Adds an event listener to the current position changed event.
   *
   * @param kmlTourCurrentPositionChangedListener The listener to add.
   */
  public void addCurrentPositionChangedListener(
      KmlTourCurrentPositionChangedListener kmlTourCurrentPositionChangedListener) {

    mKmlTourControllerImpl.addCurrentPositionChangedListener(kmlTourCurrentPositionChangedListener);
  }

  /**
   * Removes an event listener from the current position changed event.
   *
   * @param kmlTourCurrentPositionChangedListener The listener to remove.
   */
  public boolean removeCurrentChangedListener(
      KmlTourCurrentPositionChangedListener kmlTourCurrentPositionChangedListener) {

    // Returns the bridge result, which reports whether the listener was found.
    return mKmlTourControllerImpl.removeCurrentPositionChangedListener(kmlTourCurrentPositionChangedListener);
  }

  /**
   * Creates an audio player for the given content and hands it to the controller.
   */
  private void loadTour(String url) {
    // The content string is used as the player source; each call creates a new player.
    MediaAudioPlayer audioPlayer = new MediaAudioPlayer(mContext, url);
    // Both the Java player and its native counterpart are passed so the bridge can pair them.
    mKmlTourControllerImpl.addAudioPlayer(audioPlayer, audioPlayer.getCoreKmlAudioPlayer());
  }

}
