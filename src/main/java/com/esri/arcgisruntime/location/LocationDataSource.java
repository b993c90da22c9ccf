package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.concurrent.RunnableList;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreLocationDataSource;
import com.esri.arcgisruntime.internal.jni.ProgressListener2;
import com.esri.arcgisruntime.internal.jni.ReadyListener;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A LocationDataSource which can be started and stopped and that will notify
 * a list of listeners of location and state changes.
 */
public abstract class LocationDataSource {
  /**
   * Copy-on-write lists let listeners be added or removed while an event is being posted without
   * disturbing the loop in progress.
   */
  private final List<ListenerRunner<LocationChangedListener, LocationChangedEvent>> mLocationChangedRunners =
      new CopyOnWriteArrayList<ListenerRunner<LocationChangedListener, LocationChangedEvent>>();

  private final List<ListenerRunner<HeadingChangedListener, HeadingChangedEvent>> mHeadingChangedRunners =
      new CopyOnWriteArrayList<ListenerRunner<HeadingChangedListener, HeadingChangedEvent>>();

  private final List<ListenerRunner<StatusChangedListener, StatusChangedEvent>> mStatusChangedRunners =
      new CopyOnWriteArrayList<ListenerRunner<StatusChangedListener, StatusChangedEvent>>();

  /**
   * Tracks the start lifecycle: STOPPED, STARTING, then STARTED or FAILED_TO_START, and back to
   * STOPPED on stop. It is atomic because the start callback updates it on an executor thread.
   */
  private final AtomicReference<Status> mStartStatus = new AtomicReference<Status>(Status.STOPPED);
  private final RunnableList mRunnableDoneListeners = new RunnableList();

  private final CoreLocationDataSource mCoreLocationDataSource;

  private Throwable mThrowable;

  private Location mLastKnownLocation;

  private final ProgressListener2 mCoreStartCallbackListener;

  private final ReadyListener mCoreStopCallbackListener;

  /**
   * Creates a new LocationDataSource
   */
  public LocationDataSource() {
    mCoreLocationDataSource = new CoreLocationDataSource();

    // The core callbacks are kept in final fields so they stay reachable for as long as this data
    // source is, since the core holds them only through the setters.
    mCoreStartCallbackListener = new CoreStartListener();
    mCoreLocationDataSource.setStartListener(mCoreStartCallbackListener);

    mCoreStopCallbackListener = new ReadyListener() {
      @Override
      public void onReady() {
        handleCoreStop();
      }
    };
    mCoreLocationDataSource.setStopListener(mCoreStopCallbackListener);
  }

  /**
   * Initializes the data source asynchronously.
   */
  public final void startAsync() {
    // A start is only requested from STOPPED or FAILED_TO_START, so calling this while STARTING or
    // STARTED does nothing. The error, cached last location and started listeners are reset first
    // so a retry does not report the previous attempt's outcome.
    if (mStartStatus.get() == Status.STOPPED || mStartStatus.get() == Status.FAILED_TO_START) {
      mThrowable = null;
      mLastKnownLocation = null;
      mRunnableDoneListeners.reset();
      mCoreLocationDataSource.start();
    }
  }

  /**
   * Adds a runnable which is called when the start of this LocationDataSource
   * has completed.
   *
   * @param done the Runnable to be called when the LocationDataSource starts
   */
  public final void addStartedListener(Runnable done) {
    mRunnableDoneListeners.add(done);
  }

  /**
   * Removes a runnable which is called when the start of this LocationDataSource
   * has completed.
   *
   * @param done the Runnable to remove from when the LocationDataSource has started
   *
   * @return boolean  true if the Runnable existed and was removed
   */
  public final boolean removeStartedListener(Runnable done) {
    return  mRunnableDoneListeners.remove(done);
  }

  /**
   * Adds a location changed listener.
   *
   * @param listener The listener to add to the LocationDataSource.
   */
  public final void addLocationChangedListener(final LocationChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");

    // Each listener is wrapped in a runner that posts the event to it.
    // removeLocationChangedListener() finds the runner by the listener it wraps.
    mLocationChangedRunners.add(new ListenerRunner<LocationChangedListener, LocationChangedEvent>(listener) {
      @Override
      protected void onEvent(LocationChangedEvent locationChangedEvent) {
        listener.locationChanged(locationChangedEvent);
      }
    });
  }

  /**
   * Removes an existing location changed listener.
   * Returns whether the listener was successfully removed.
   *
   * @param listener The listener to remove
   *
   * @return boolean A flag indicating whether the listener was found and removed
   */
  public final boolean removeLocationChangedListener(LocationChangedListener listener) {
    return ListenerRunner.remove(mLocationChangedRunners, listener);
  }

  /**
   * Adds a heading changed listener.
   *
   * @param listener The listener to add to the LocationDataSource.
   */
  public final void addHeadingChangedListener(final HeadingChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");

    mHeadingChangedRunners.add(new ListenerRunner<HeadingChangedListener, HeadingChangedEvent>(listener) {
      @Override
      protected void onEvent(HeadingChangedEvent headingChangedEvent) {
        listener.headingChanged(headingChangedEvent);
      }
    });
  }

  /**
   * Removes an existing heading changed listener.
   * Returns whether the listener was successfully removed.
   *
   * @param listener The listener to remove
   *
   * @return boolean A flag indicating whether the listener was found and removed
   */
  public final boolean removeHeadingChangedListener(HeadingChangedListener listener) {
    return ListenerRunner.remove(mHeadingChangedRunners, listener);
  }

  /**
   * Adds a status changed listener.
   *
   * @param listener The listener to add to the LocationDataSource.
   */
  public final void addStatusChangedListener(final StatusChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");

    mStatusChangedRunners.add(new ListenerRunner<StatusChangedListener, StatusChangedEvent>(listener) {
      @Override
      protected void onEvent(StatusChangedEvent statusChangedEvent) {
        listener.statusChanged(statusChangedEvent);
      }
    });
  }

  /**
   * Removes an existing status changed listener.
   * Returns whether the listener was successfully removed.
   *
   * @param listener The listener to remove
   *
   * @return boolean A flag indicating whether the listener was found and removed
   */
  public final boolean removeStatusChangedListener(StatusChangedListener listener) {
    return ListenerRunner.remove(mStatusChangedRunners, listener);

  }

  /**
   * The error (if any) that has occurred during start or while running the LocationDataSource.
   * If this value is non-null then the Location may not be being updated.
   *
   * @return Throwable the exception (or subclass) that gives further details about the error.
   */
  public final Throwable getError() {
    // A null cached error is filled from the core on each call. Anything the core returns that is
    // not a Throwable is reported as null.
    if (mThrowable == null) {
      Object error = mCoreLocationDataSource.getUserDefinedFailure();
      mThrowable = error instanceof Throwable ? (Throwable) error : null;
    }
    return mThrowable;
  }

  /**
   * This method should be called by sub-classes to inform this LocationDataSource that the start
   * called has succeeded or failed. If the start is successful then the throwable should be null
   * e.g.
   * <code>
   *   onStartCompleted(null) // no error
   * </code>
   *
   * @param throwable the exception (or subclass) describing the error if the start failed, or null.
   */
  protected final void onStartCompleted(Throwable throwable) {
    // The throwable is stored before the core is told, so getError() returns the subclass's error
    // rather than asking the core for one.
    mThrowable = throwable;
    // The core is told the outcome before the status changes, so a listener reacting to STARTED
    // sees isStarted() already true, and updateLocation() on the next lines is not dropped.
    mCoreLocationDataSource.handleStart(mThrowable);
    if (mThrowable != null) {
      mStartStatus.set(Status.FAILED_TO_START);
    } else {
      mStartStatus.set(Status.STARTED);
    }
    notifyStatusChanged(mStartStatus.get());
    // A location stored through setLastKnownLocation() is replayed only on success, because
    // updateLocation() drops locations while the core is not started. On failure it is kept until
    // the next startAsync() clears it.
    if (mThrowable == null && mLastKnownLocation != null) {
      updateLocation(mLastKnownLocation);
    }
    // Started runnables run last, after the status event and any replayed location have been
    // posted.
    mRunnableDoneListeners.runAll();
  }

  /**
   * This method should be called by sub-classes to inform this LocationDataSource if a location
   * was last known prior to startAsync() having been called for this LocationDataSource.
   *
   * @param lastKnownLocation the last known Location of the data source. This Location will be given
   *                   to LocationChangedListeners as soon as the LocationDataSource has started.
   */
  protected final void setLastKnownLocation(Location lastKnownLocation) {
    // The location is only remembered here and is delivered when onStartCompleted(null) is called.
    // startAsync() clears it, so it has to be set again for each start.
    mLastKnownLocation = lastKnownLocation;
  }

  /**
   * This method should be implemented in any sub-class and is called when this LocationDataSource
   * is being started. Upon completion the onStartCompleted() method must be called either with
   * null if the start was successful or with a Throwable if it wasn't.
   */
  protected abstract void onStart();

  /**
   * This method should be implemented in any sub-class and is called when this LocationDataSource
   * is being stopped.
   */
  protected abstract void onStop();

  /**
   * Stops the LocationDataSource.
   */
  public final void stop() {
    // Stopping is handled by the core, which later calls handleCoreStop() through the stop
    // callback registered in the constructor.
    mCoreLocationDataSource.stop();
  }

  /**
   * This method should be called by subclasses when there is a new heading
   *
   * @param heading the new heading
   */
  protected final void updateHeading(final double heading) {
    // Unlike updateLocation(), a heading is passed on and posted whatever the started state.
    mCoreLocationDataSource.updateHeading(heading);
    notifyHeadingChanged(heading);
  }

  /**
   * This method should be called by subclasses when there is a new Location
   *
   * @param location the new location
   */
  protected final void updateLocation(Location location) {
    // Locations are ignored while the core is not started, so a subclass can report fixes before
    // onStartCompleted(null) without listeners seeing them. A null location is also ignored.
    if (location != null && mCoreLocationDataSource.isStarted()) {
      mCoreLocationDataSource.updateLocation(location.getInternal());
      notifyLocationChanged(location);
    }
  }

  private void notifyLocationChanged(Location location) {
    // No event object is built when nobody is listening. The same check is used for heading and
    // status events.
    if (!mLocationChangedRunners.isEmpty()) {
      final LocationChangedEvent event = new LocationChangedEvent(this, location);
      for (ListenerRunner<LocationChangedListener, LocationChangedEvent> runner : mLocationChangedRunners) {
        runner.dispatch(event);
      }
    }
  }

  private void notifyHeadingChanged(double heading) {
    if (!mHeadingChangedRunners.isEmpty()) {
      final HeadingChangedEvent event = new HeadingChangedEvent(this, heading);
      for (ListenerRunner<HeadingChangedListener, HeadingChangedEvent> runner : mHeadingChangedRunners) {
        runner.dispatch(event);
      }
    }
  }

  private void notifyStatusChanged(Status status) {
    if (!mStatusChangedRunners.isEmpty()) {
      final StatusChangedEvent event = new StatusChangedEvent(this, status);
      for (ListenerRunner<StatusChangedListener, StatusChangedEvent> runner : mStatusChangedRunners) {
        runner.dispatch(event);
      }
    }
  }

  /**
   * Checks if the LocationDataSource has been started.
   *
   * @return boolean if the LocationDataSource has been started
   */
  public final boolean isStarted() {
    return mCoreLocationDataSource.isStarted();
  }

  /**
   * Handles the entire process that happens when a stop has succeeded.
   */
  private void handleCoreStop() {
    // The subclass is stopped before the core is told the stop is complete and before STOPPED is
    // announced, so status listeners only see STOPPED once the subclass has released its source.
    onStop();
    mCoreLocationDataSource.handleStop();
    mStartStatus.set(Status.STOPPED);
    notifyStatusChanged(mStartStatus.get());
  }

  /**
   * This status represents the LocationDataSource's state. It is useful when doing a
   * LocationDataSource.startAsync to check if the LocationDataSource is started.
   */
  public enum Status {
    /**
     * The LocationDataSource is not started.
     */
    STOPPED,

    /**
     * The LocationDataSource is trying to start.
     * It will go to the STARTED or FAILED_TO_START state once it has tried starting.
     */
    STARTING,

    /**
     * The LocationDataSource has started without errors.
     */
    STARTED,

    /**
     * The LocationDataSource has attempted to start and failed. You can check the
     * LocationDataSource.getError() to determine why the data source failed to run.
     * To retry the LocationDataSource, call LocationDataSource.startAsync.
     */
    FAILED_TO_START
  }

  /**
   * Listens for location changes.
   */
  public interface LocationChangedListener {
    /**
     * Called when a location has been obtained by the LocationDataSource.
     *
     * @param locationChangedEvent The new location and its LocationDataSource
     */
    void locationChanged(LocationChangedEvent locationChangedEvent);
  }

  /**
   * Listens for heading changes.
   */
  public interface HeadingChangedListener {
    /**
     * Called when a heading has been obtained by the LocationDataSource.
     *
     * @param headingChangedEvent The new heading and its LocationDataSource
     */
    void headingChanged(HeadingChangedEvent headingChangedEvent);
  }

  /**
   * This provides the type of event that is emitted when a LocationDataSource's location changes.
   */
  public final class LocationChangedEvent extends EventObject {
    private final LocationDataSource mSource;
    private final Location mLocation;

    public LocationChangedEvent(LocationDataSource source, Location location) {
      super(source);
      mSource = source;
      mLocation = location;
    }

    /**
     * Get the LocationDataSource that has produced this event.
     *
     * @return LocationDataSource
     */
    @Override
    public LocationDataSource getSource() {
      return mSource;
    }

    /**
     * The Location from the LocationDataSource.
     *
     * @return Location
     */
    public Location getLocation() {
      return mLocation;
    }
  }

  /**
   * This provides the type of event that is emitted when a LocationDataSource's heading changes.
   */
  public final class HeadingChangedEvent extends EventObject {
    private final LocationDataSource mSource;
    private final double mHeading;

    public HeadingChangedEvent(LocationDataSource source, double heading) {
      super(source);
      mSource = source;
      mHeading = heading;
    }

    /**
     * Get the LocationDataSource that has produced this event.
     *
     * @return LocationDataSource
     */
    @Override
    public LocationDataSource getSource() {
      return mSource;
    }

    /**
     * The heading.
     *
     * @return double
     */
    public double getHeading() {
      return mHeading;
    }
  }

  /**
   * Listens for status changes.
   */
  public interface StatusChangedListener {
    /**
     * Called when the status of the LocationDataSource changes.
     *
     * @param statusChangedEvent The new status and its LocationDataSource
     */
    void statusChanged(StatusChangedEvent statusChangedEvent);
  }

  /**
   * This provides the type of event that is emitted when a LocationDataSource's status changes.
   */
  public final class StatusChangedEvent extends EventObject {
    private final LocationDataSource mSource;
    private final Status mStatus;

    public StatusChangedEvent(LocationDataSource source, Status status) {
      super(source);
      mSource = source;
      mStatus = status;
    }

    /**
     * Get the LocationDataSource that has produced this event.
     *
     * @return LocationDataSource
     */
    @Override
    public LocationDataSource getSource() {
      return mSource;
    }

    /**
     * The new state of the LocationDataSource.
     *
     * @return Status
     */
    public Status getStatus() {
      return mStatus;
    }
  }

  /**
   * This is used to mark locations as accurate and reliable as well as providing additional data
   * such as a timestamp and course.
   */
  public static class Location {
    private final CoreLocation mCoreLocation;
    private Calendar mTimeStamp;
    private Point mPosition;

    /**
     * Constructor for Location
     *
     * @param coreLocation Internal location
     */
    protected Location(CoreLocation coreLocation) {
      // This constructor only wraps an existing core location. createFromInternal() returns null
      // for a null core location instead of throwing.
      if(coreLocation == null) {
        throw new IllegalArgumentException(String.format("Parameter %s must not be null", "coreLocation"));
      }

      mCoreLocation = coreLocation;
    }

    /**
     * Creates a new Location
     *
     * @param position the Position
     */
    public Location(Point position) {
      // A position-only location has course 0, unknown vertical accuracy, zero horizontal accuracy
      // and velocity, is not last-known, and has no timestamp.
      this(position, 0, Double.NaN, 0.0, 0.0, false, null);
    }

    /**
     * Creates a new Location
     *
     * @param position the Position
     * @param course The measure of our travel direction in degrees clockwise from true north
     * @param horizontalAccuracy The accuracy of the measurement in meters.
     *                           <p>The horizontalAccuracy is commonly in the 10 to 1000m range.
     *                           A 68m horizontalAccuracy measurement is referring to the radius of
     *                           a 68% confidence circle, or +/- 68m. The 1-sigma level is 68.2%
     *                           to be more precise. <p></p>
     *
     * @param velocity The measure of our speed in m/s, 2d. NaN is unknown.
     * @param isLastKnown This flag indicates if the Location was last known at the time it was
     *                     created as reported by the underlying source (which may not be now)
     */
    public Location(Point position, double course, double horizontalAccuracy,
                    double velocity, boolean isLastKnown) {
      // Vertical accuracy is NaN and the timestamp is null for this overload.
      this(position, horizontalAccuracy, Double.NaN, velocity, course, isLastKnown, null);
    }

    /**
     * Creates a new Location
     *
     * @param position the Position
     * @param horizontalAccuracy The accuracy of the measurement in meters.
     * @param verticalAccuracy The accuracy of the measurement in z units as said by the Location
     *                         documentation.
     * @param velocity The measure of our speed in m/s, 2d. NaN is unknown.
     * @param course The measure of our travel direction in degrees clockwise from true north
     * @param isLastKnown This flag indicates if the Location was last known at the time it was
     *                     created as reported by the underlying source (which may not be now)
     * @param time The time when the Location was acquired. It gives the
     *             earliest time when the location could have been measured. Please note that this
     *             is often way before the application gets the time due to radio transmission delay.
     */
    public Location(Point position, double horizontalAccuracy, double verticalAccuracy, double velocity,
             double course, boolean isLastKnown, Calendar time) {
      if (position == null) {
        throw new IllegalArgumentException(String.format("Parameter %s must not be null", "position"));
      }

      // The spatial reference is required as well as the point.
      if (position.getSpatialReference() == null) {
        throw new IllegalArgumentException(String.format("Parameter %s must not be null", "spatialReference"));
      }

      mPosition = position;
      // The timestamp may be null; ValueConverter converts it for the core.
      mTimeStamp = time;
      mCoreLocation = new CoreLocation(ValueConverter.fromCalendar(time), position.getInternal(), course,
          verticalAccuracy, horizontalAccuracy, velocity, isLastKnown);
    }

    /**
     * The time when the Location was acquired. It gives the earliest time
     * when the location could have been measured. Please note that this is often way before the
     * application gets the time due to radio transmission delay.
     *
     * @return Calendar the Location time.
     */
    public Calendar getTimeStamp() {
      // The timestamp and position are cached on first read. Locations built from a core location
      // start with neither set, so they are converted from the core values when first asked for.
      if (mTimeStamp == null) {
        mTimeStamp =  ValueConverter.toCalendar(mCoreLocation.getTimestamp());
      }
      return mTimeStamp;
    }

    /**
     * The measure of our travel direction in degrees [0..360]
     * degrees clockwise from true north. NaN is unknown.
     *
     * @return double the course of the Location
     */
    public double getCourse() {
      return mCoreLocation.getCourse();
    }

    /**
     * If != 0, the accuracy of the measurement in meters.
     * <p>The horizontalAccuracy is commonly in the 10 to 1000m range.
     * A 68m horizontalAccuracy measurement is referring to the radius of
     * a 68% confidence circle, or +/- 68m. The 1-sigma level is 68.2%
     * to be more precise. <p></p>
     *
     * @return double the horizontal accuracy if available, NaN otherwise.
     */
    public double getHorizontalAccuracy() {
      return mCoreLocation.getHorizontalAccuracy();
    }

    /**
     * If != 0, the accuracy of the measurement in z units as said
     * by the Location documentation.
     *
     * @return double the vertical accuracy if available, NaN otherwise.
     */
    public double getVerticalAccuracy() {
      return mCoreLocation.getVerticalAccuracy();
    }

    /**
     * The measure of our speed in m/s, 2d. NaN is unknown.
     *
     * @return double the velocity of the Location
     */
    public double getVelocity() {
      return mCoreLocation.getVelocity();
    }

    /**
     * The Location's position.
     *
     * @return Point the Location position
     */
    public Point getPosition() {
      if (mPosition == null) {
        mPosition = (Point) ValueConverter.toGeometry(mCoreLocation.getPosition());
      }
      return mPosition;
    }

    /**
     * Whether the Location represents a past location or a cached location, false otherwise.
     *
     * @return boolean if the Location represents a past location or a cached location
     */
    public boolean isLastKnown() {
      return mCoreLocation.isLastKnown();
    }

    public CoreLocation getInternal() {
      return mCoreLocation;
    }

    public static Location createFromInternal(CoreLocation coreLocation) {
      return coreLocation != null ? new Location(coreLocation) : null;
    }
  }

  /**
   * Called by the core when this LocationDataSource is asked to start.
   */
  class CoreStartListener implements ProgressListener2 {
    private CoreStartListener() {}

    @Override
    public void onProgress() {
      // The transition and onStart() run on the shared executor rather than on the thread that
      // delivered the core callback.
      ExecutorProvider.getExecutor().execute(new Runnable() {
        @Override
        public void run() {
          // A retry after a failed start is first reported as STOPPED, so status listeners see
          // FAILED_TO_START, STOPPED, STARTING in that order rather than a jump from failure
          // straight to starting.
          if (mStartStatus.compareAndSet(Status.FAILED_TO_START, Status.STOPPED)) {
            notifyStatusChanged(mStartStatus.get());
          }
          // The compare-and-set lets only one queued start move STOPPED to STARTING, so onStart()
          // runs at most once per start even if the core reports start progress more than once.
          if (mStartStatus.compareAndSet(Status.STOPPED, Status.STARTING)) {
            notifyStatusChanged(mStartStatus.get());
            onStart();
          }
        }
      });
    }
  }

  public final CoreLocationDataSource getInternal() {
    return mCoreLocationDataSource;
  }
}
