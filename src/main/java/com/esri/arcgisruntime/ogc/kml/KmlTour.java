package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreKMLTour;
import com.esri.arcgisruntime.internal.jni.KmlTourStatus2;
import com.esri.arcgisruntime.internal.jni.il;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A KmlTour represents a KmlTour defined in a KML document.
 */
public final class KmlTour extends KmlNode {

  private final CoreKMLTour mCoreKmlTour;

  /**
   * Constructs a KmlTour wrapping the given native tour.
   */
  private KmlTour(CoreKMLTour coreKmlTour) {

    super(coreKmlTour);
    // The listener field must be set before this line runs; it is declared with an initializer,
    // which Java runs before this constructor body.
    this.mCoreKmlTour = coreKmlTour;
    // register with a listener.
    this.mCoreKmlTour.setTourStatusChangedCallback(mTourStatusChangedlistener);
  }

  /**
   * Collection of the {@link  ListenerRunner}s that notify objects added via {@link #addStatusChangedListener(KmlTourStatusChangedListener)}.
   */
  private final List<ListenerRunner<KmlTourStatusChangedListener, KmlTourStatusChangedEvent>> mStatusListenerRunners = new CopyOnWriteArrayList<>();

  /**
   * The {@link CoreKmlTourStatusListener} attached to the native {@link CoreKMLTour} object. It forwards the native
   * tour status to this KmlTour, where it is converted and passed on to the added listeners.
   */
  private final il mTourStatusChangedlistener = new KmlTourListener(this);

  /**
   * Calls the listeners to notify them of a change in {@link #getTourStatus() status}
   *
   * @param status The new {@link KmlTourStatus}
   */
  final void notifyStatusChanged(KmlTourStatus2 status) {

    // The event is only built when someone listens, skipping the status conversion otherwise.
    if (!mStatusListenerRunners.isEmpty()) {

      // One event object is shared by all listeners of this change.
      final KmlTourStatusChangedEvent event = new KmlTourStatusChangedEvent(this, ValueConverter.toKmlTourStatus(status));

      for (final ListenerRunner<KmlTourStatusChangedListener, KmlTourStatusChangedEvent> runner : mStatusListenerRunners) {

        // Delivery threading is decided by ListenerRunner, not by this loop.
        runner.dispatch(event);
      }
    }

  }

  /**
   * Gets the KmlTourStatus of the KmlTour. The KmlTourStatus describes the current playback status of the KmlTour.
   * Before a KmlTour can be played, it needs to be initialized. During playback the KmlTour can be paused or played
   * until it is completed.
   *
   * @return The KmlTourStatus.
   */
  public KmlTourStatus getTourStatus() {

    return ValueConverter.toKmlTourStatus(mCoreKmlTour.getTourStatus());
  }

  /**
   * Adds a listener that is notified when the {@link KmlTourStatus status} of the {@link KmlTour} changes.
   *
   * @param kmlTourStatusChangedListener The listener object that is notified.
   */
  public void addStatusChangedListener(final KmlTourStatusChangedListener kmlTourStatusChangedListener) {

    // Rejected early so a null listener is never wrapped and later invoked.
    Preconditions.checkNotNull(kmlTourStatusChangedListener, "kmlTourStatusChangedListener");

    // Each add wraps the listener anew, so adding the same listener twice notifies it twice.
    mStatusListenerRunners.add(new ListenerRunner<KmlTourStatusChangedListener, KmlTourStatusChangedEvent>(kmlTourStatusChangedListener) {
      @Override
      protected void onEvent(KmlTourStatusChangedEvent event) {
        kmlTourStatusChangedListener.kmlTourStatusChanged(event);
      }
    });

  }

  /**
   * Removes the first occurrence of the given listener. Has no effect if the {@code kmlTourStatusChangedListener} is
   * not currently added as a listener.
   *
   * @param kmlTourStatusChangedListener The listener object that has previously been added via
   *                                     {@link #addStatusChangedListener(KmlTourStatusChangedListener)}.
   * @return {@code true} if {@code kmlTourStatusChangedListener} was removed; {@code false} if
   * {@code kmlTourStatusChangedListener} was not added to this KmlTour
   */
  public boolean removeStatusChangedListener(KmlTourStatusChangedListener kmlTourStatusChangedListener) {

    // Matches by the wrapped listener and removes only the first runner, so one duplicate add
    // needs one remove each.
    return ListenerRunner.remove(mStatusListenerRunners, kmlTourStatusChangedListener);
  }

  /**
   * The factory callback for creating {@link KmlTour kmlTour} objects.
   */
  private static final WrapperCache.Factory<CoreKMLTour, KmlTour> WRAPPER_CALLBACK = 
      new WrapperCache.Factory<CoreKMLTour, KmlTour>() {
        @Override
        public KmlTour create(CoreKMLTour coreKMLTour) {
          return new KmlTour(coreKMLTour);
        }
      };

  /**
   * The wrapper cache for {@link KmlTour kmlTour} objects keyed by their associated
   * {@link CoreKMLTour} objects
   */
  private static final WrapperCache<CoreKMLTour, KmlTour> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Creates a {@link KmlTour kmlTour} object.
   *
   * @param coreKMLTour An native Kmltour object.
   * @return An object created from a native Kmltour object.
   */
  public static KmlTour createFromInternal(CoreKMLTour coreKMLTour) {

    if (coreKMLTour != null) {

      return WRAPPER_CACHE.get(coreKMLTour);
    } else {
      return null;
    }
  }

  @Override
  public CoreKMLTour getInternal() {

    return mCoreKmlTour;
  }

}
