package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;
import com.esri.arcgisruntime.internal.jni.CoreKMLTour;
import com.esri.arcgisruntime.internal.jni.CoreKMLTourController;
import com.esri.arcgisruntime.internal.jni.ValueListener;
import com.esri.arcgisruntime.internal.jni.ij;
import com.esri.arcgisruntime.internal.jni.StringCallback;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.ogc.kml.KmlTour;
import com.esri.arcgisruntime.ogc.kml.KmlTourController;
import com.esri.arcgisruntime.ogc.kml.KmlTourCurrentPositionChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourCurrentPositionChangedListener;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatus;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedListener;
import com.esri.arcgisruntime.ogc.kml.KmlTourTotalDurationChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourTotalDurationChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A KmlTourController implementation that is extended by the ArcGIS for Android SDK for UI stream access to the KMLAudio
 * reference in the specification for a KML Tour.
 */
public abstract class KmlTourControllerBridge {

  private final CoreKMLTourController mCoreKMLTourController;
  private final KmlTourController mKmlTourController;

  /**
   * Native listeners are kept in fields so they stay reachable for the lifetime of this bridge.
   */
  private final ValueListener mCoreCurrentPositionChangedListener = new CurrentPositionAdapter(this);
  private final ij mCoreTotalDurationChangedListener = new TotalDurationAdapter(this);
  private final StringCallback mCoreCreateAudioPlayerListener = new CreateAudioPlayerAdapter(this);

  /**
   * Copy-on-write lists let listeners be added or removed while an event is being dispatched
   * without disturbing the iteration.
   */
  private final List<ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent>>
      mTotalDurationChangedListenerRunners = new CopyOnWriteArrayList<>();
  private final List<ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent>>
      mCurrentPositionChangedListenerRunners = new CopyOnWriteArrayList<>();

  /**
   * Holds the players created for the current tour; cleared when the tour is initialized or
   * completes.
   */
  private final List<AudioPlayer> mAudioPlayers = new ArrayList<>();

  private KmlTourStatusChangedListener mKmlTourStatusChangedListener = new TourStatusAdapter(this);
  private KmlTour mKmlTour;

  /**
   * Constructor.
   *
   * @param kmlTourController used as the source of the events sent to registered listeners
   */
  public KmlTourControllerBridge(KmlTourController kmlTourController) {

    Preconditions.checkNotNull(kmlTourController, "kmlTourController");

    mKmlTourController = kmlTourController;

    mCoreKMLTourController = new CoreKMLTourController();
    mCoreKMLTourController.setCreateAudioPlayerListener(mCoreCreateAudioPlayerListener);
    mCoreKMLTourController.setCurrentPositionChangedListener(mCoreCurrentPositionChangedListener);
    mCoreKMLTourController.setTotalDurationChangedListener(mCoreTotalDurationChangedListener);
  }

  /**
   * Handles a status changed callback.
   *
   * @param kmlTourStatusChangedEvent the status change of the tour
   */
  void handleStatusChanged(KmlTourStatusChangedEvent kmlTourStatusChangedEvent) {
    // Only INITIALIZED and COMPLETED clear the players; other statuses, such as pausing, keep
    // them.
    if (kmlTourStatusChangedEvent.getStatus() == KmlTourStatus.INITIALIZED || kmlTourStatusChangedEvent.getStatus() == KmlTourStatus.COMPLETED) {
      // Remove previous audio players any time we finish or restart a tour.
      mAudioPlayers.clear();
    }
  }

  /**
   * Sets the {@link KmlTour} that will be controlled by the {@link KmlTourController}.
   *
   * @param kmlTour to be controlled
   */
  public void setTour(KmlTour kmlTour) {

    // The status listener is detached from the old tour first, so a previous tour's events cannot
    // clear this tour's players.
    if (mKmlTour != null) {

      mKmlTour.removeStatusChangedListener(mKmlTourStatusChangedListener);
    }

    mKmlTour = kmlTour;

    if (mKmlTour != null) {

      mCoreKMLTourController.setTour(mKmlTour.getInternal());
      mKmlTour.addStatusChangedListener(mKmlTourStatusChangedListener);
    } else {

      // A null tour is also passed to the native controller so it stops referring to the old one.
      mCoreKMLTourController.setTour((CoreKMLTour) null);
    }
  }

  /**
   * Gets the {@link KmlTour} that this controller controls.
   *
   * @return the KmlTour controlled by this controller
   */
  public KmlTour getTour() {

    return mKmlTour;
  }

  /**
   * Gets the current position when playing audio on a tour.
   *
   * @return the current position
   */
  public double getCurrentPosition() {

    return mCoreKMLTourController.getCurrentPosition();
  }

  /**
   * Gets the total duration when playing a tour.
   *
   * @return the total duration
   */
  public double getTotalDuration() {

    return mCoreKMLTourController.getTotalDuration();
  }

  /**
   * Begins playing the KML tour as decribed by the Core library.
   */
  public void play() {

    mCoreKMLTourController.play();
  }

  /**
   * Pauses playing the KML tour as described by the Core library.
   */
  public void pause() {

    mCoreKMLTourController.pause();
  }

  /**
   * Stops playing the KML tour as described by the Core library.
   */
  public void stop() {

    // Stop is carried out as a native reset.
    mCoreKMLTourController.reset();
  }

  /**
   * Adds a {@link KmlTourTotalDurationChangedListener} to this KmLTourController for notification of the total
   * duration of the KML tour.
   * 
   * @param listener to add
   */
  public void addTotalDurationChangedListener(final KmlTourTotalDurationChangedListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    // Each listener is wrapped in a Runner; duplicates are not checked, so adding the same
    // listener twice delivers each event twice.
    mTotalDurationChangedListenerRunners.add(
        new ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent>(listener) {
          @Override
          protected void onEvent(KmlTourTotalDurationChangedEvent event) {

            listener.totalDurationChanged(event);
          }
        });
  }

  /**
   * Removes the listener from this KmlTourController.
   * 
   * @param listener to remove
   * 
   * @return {@code true} if removed successfully
   */
  public boolean removeTotalDurationChangedListener(KmlTourTotalDurationChangedListener listener) {

    return ListenerRunner.remove(mTotalDurationChangedListenerRunners, listener);
  }

  /**
   * Adds a {@link KmlTourCurrentPositionChangedListener} to this KmLTourController for notification of the current
   * position of the KML tour.
   * 
   * @param listener to add
   */
  public void addCurrentPositionChangedListener(final KmlTourCurrentPositionChangedListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    mCurrentPositionChangedListenerRunners.add(
        new ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent>(listener) {
          @Override
          protected void onEvent(KmlTourCurrentPositionChangedEvent event) {

            listener.currentPositionChanged(event);
          }
        });
  }

  /**
   * Removes the listener from this KmlTourController.
   * 
   * @param listener to remove
   * 
   * @return {@code true} if removed successfully
   */
  public boolean removeCurrentPositionChangedListener(KmlTourCurrentPositionChangedListener listener) {

    return ListenerRunner.remove(mCurrentPositionChangedListenerRunners, listener);
  }

  /**
   * Creates an audio player to play the KML audio source linked to the KML tour.
   *
   * @param kmlAudioSource to be played
   */
  protected abstract void createAudioPlayer(String kmlAudioSource);

  /**
   * Adds an AudioPlayer and registers its native audio player with the tour controller.
   *
   * @param audioPlayer to keep for the current tour
   * @param coreKMLAudioPlayer to register with the native tour controller
   */
  public void addAudioPlayer(AudioPlayer audioPlayer, CoreKMLAudioPlayer coreKMLAudioPlayer) {
    // The native controller is given the core player so it can drive playback; the Java player is
    // listed so it is dropped on the next tour reset.
    mAudioPlayers.add(audioPlayer);
    mCoreKMLTourController.registerAudioPlayer(coreKMLAudioPlayer);

  }

  /**
   * Notifies any registered listeners of the new current position of the tour.
   *
   * @param currentPosition of the tour
   */
  void notifyCurrentPositionChanged(double currentPosition) {

    // Skips creating an event when no one is listening.
    if (!mCurrentPositionChangedListenerRunners.isEmpty()) {

      // One event object is shared by every listener and names the public controller as its
      // source.
      KmlTourCurrentPositionChangedEvent event = new KmlTourCurrentPositionChangedEvent(mKmlTourController, currentPosition);

      for (ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent> listenerRunner : mCurrentPositionChangedListenerRunners) {

        listenerRunner.dispatch(event);
      }
    }
  }

  /**
   * Notifies any registered listeners of the new total duration of the tour.
   *
   * @param totalDuration of the tour
   */
  void notifyTotalDurationChanged(double totalDuration) {

    if (!mTotalDurationChangedListenerRunners.isEmpty()) {

      // One event object is shared by every listener and names the public controller as its
      // source.
      KmlTourTotalDurationChangedEvent event = new KmlTourTotalDurationChangedEvent(mKmlTourController, totalDuration);

      for (ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent> listenerRunner : mTotalDurationChangedListenerRunners) {

        listenerRunner.dispatch(event);
      }
    }
  }
}
