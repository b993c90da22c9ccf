package com.esri.arcgisruntime.navigation;

import android.content.Context;
import android.os.Handler;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreNavigationResources;
import com.esri.arcgisruntime.internal.jni.CoreRouteTracker;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.CoreTrackingStatus;
import com.esri.arcgisruntime.internal.jni.CoreVoiceGuidance;
import com.esri.arcgisruntime.internal.jni.VoiceGuidanceListener;
import com.esri.arcgisruntime.internal.jni.TrackingStatusListener;
import com.esri.arcgisruntime.internal.jni.CompletionCallback;
import com.esri.arcgisruntime.internal.jni.im;
import com.esri.arcgisruntime.internal.util.ContextHelper;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTask;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Contains properties relating to ongoing navigation activity. You can use RouteTracker to show progress or navigation
 * cues along your route. You can obtain properties along the calculated route's path such as the remaining distance or
 * time to the next waypoint or maneuver. You can get guidance as text. RouteTracker does not automatically follow your
 * location, but provides an API for you to track it as necessary.
 */
public final class RouteTracker {
	/**
	 * Owns the native tracker; every public query and command on this class delegates to it.
	 */
	private final CoreRouteTracker mCoreRouteTracker;
	private final CoreNavigationResources mNavigationResources;
	/**
	 * Each listener list holds runners, not listeners, so every listener keeps the Handler
	 * captured when it was added. CopyOnWriteArrayList lets the fire methods iterate while
	 * listeners are added or removed from another thread.
	 */
	private final List<NewVoiceGuidanceRunner> mNewVoiceGuidanceRunners;
	private final List<RerouteCompletedRunner> mRerouteCompletedRunners;
	private final List<RerouteStartedRunner> mRerouteStartedRunners;
	private final List<TrackingStatusChangedRunner> mTrackingStatusChangedRunners;
	/**
	 * The four bridges are kept in final fields for the tracker's lifetime, because the native
	 * tracker calls back through them for as long as it lives.
	 */
	private final VoiceGuidanceListener mNewVoiceGuidanceListener;
	private final TrackingStatusListener mRerouteCompletedListener;
	private final CompletionCallback mRerouteStartedListener;
	private final im mTrackingStatusChangedListener;

	/**
	 * The strategy used to calculate a new route when a location has deviated from the route.
	 */
	public enum ReroutingStrategy {
		TO_NEXT_WAYPOINT,
		TO_NEXT_STOP,
		RESEQUENCE_STOPS_ONLY
	}

	/**
	 * Constructs a RouteTracker for the given routeResult.
	 *
	 * @param context     the application context
	 * @param routeResult the route result with the routes to track
	 * @param routeIndex  index to the route you want to track
	 */
	public RouteTracker(Context context, RouteResult routeResult, int routeIndex) {
		// Context and routeResult are checked before anything is built; routeIndex is passed
		// through unchecked.
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(context, "context");
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(routeResult, "routeResult");
		mNewVoiceGuidanceRunners = new CopyOnWriteArrayList<>();
		mRerouteCompletedRunners = new CopyOnWriteArrayList<>();
		mRerouteStartedRunners = new CopyOnWriteArrayList<>();
		mTrackingStatusChangedRunners = new CopyOnWriteArrayList<>();
		mNewVoiceGuidanceListener = new NewVoiceGuidanceBridge(this);
		mRerouteCompletedListener = new RerouteCompletedBridge(this);
		mRerouteStartedListener = new RerouteStartedBridge(this);
		mTrackingStatusChangedListener = new TrackingStatusChangedBridge(this);

		// Navigation resources are built first, because the native tracker's
		// constructor takes them as an argument.
		mNavigationResources =
				new CoreNavigationResources();
		mCoreRouteTracker = new CoreRouteTracker(routeResult.getInternal(), routeIndex,
				mNavigationResources);
		// The native tracker is configured from the context before any listener is attached, so no
		// callback arrives ahead of this setting.
		mCoreRouteTracker.setResourceProvider(ContextHelper.getInstance(context).getContextData());
		// The bridges are registered last, after all fields are assigned, so a callback never
		// reaches a half-built tracker.
		mCoreRouteTracker.setTrackingStatusChangedListener(mTrackingStatusChangedListener);
		mCoreRouteTracker.setNewVoiceGuidanceListener(mNewVoiceGuidanceListener);
		mCoreRouteTracker.setRerouteStartedListener(mRerouteStartedListener);
		mCoreRouteTracker.setRerouteCompletedListener(mRerouteCompletedListener);
	}

	/**
	 * Called by NewVoiceGuidanceBridge from the native side. The event is built only when a runner
	 * exists, and one event object is shared by all runners.
	 */
	void fireNewVoiceGuidance(CoreVoiceGuidance voiceGuidance) {
		if (mNewVoiceGuidanceRunners.size() > 0) {
			NewVoiceGuidanceEvent e = new NewVoiceGuidanceEvent(this,
					VoiceGuidance.createFromInternal(voiceGuidance));
			for (NewVoiceGuidanceRunner r : mNewVoiceGuidanceRunners) {
				r.dispatch(e);
			}
		}
	}

	/**
	 * The wrapped error may be null when the reroute succeeded; listeners read it through
	 * RerouteCompletedEvent.getError.
	 */
	final void fireRerouteCompleted(CoreTrackingStatus trackingStatus, CoreError error) {
		if (mRerouteCompletedRunners.size() > 0) {
			RerouteCompletedEvent e = new RerouteCompletedEvent(this,
					TrackingStatus.createFromInternal(trackingStatus),
					ArcGISRuntimeException.createFromInternal(error));
			for (RerouteCompletedRunner r : mRerouteCompletedRunners) {
				r.dispatch(e);
			}
		}
	}

	/**
	 * The event carries only the source, so fire order against the other events is left to the
	 * native side.
	 */
	final void fireRerouteStarted() {
		if (mRerouteStartedRunners.size() > 0) {
			RerouteStartedEvent e = new RerouteStartedEvent(this);
			for (RerouteStartedRunner r : mRerouteStartedRunners) {
				r.dispatch(e);
			}
		}
	}

	/**
	 * The TrackingStatus wrapper is created once per callback and shared, so its lazily cached
	 * fields are shared by every listener.
	 */
	void fireTrackingStatusChanged(CoreTrackingStatus trackingStatus) {
		if (mTrackingStatusChangedRunners.size() > 0) {
			TrackingStatusChangedEvent e = new TrackingStatusChangedEvent(this,
					TrackingStatus.createFromInternal(trackingStatus));
			for (TrackingStatusChangedRunner r : mTrackingStatusChangedRunners) {
				r.dispatch(e);
			}
		}
	}

	/**
	 * Indicates whether rerouting is enabled for this tracker.
	 *
	 * @return true if rerouting is enabled, otherwise false
	 */
	public boolean isReroutingEnabled() {
		return mCoreRouteTracker.getIsReroutingEnabled();
	}

	/**
	 * Disables automatic rerouting operations for this tracker.
	 */
	public void disableRerouting() {
		mCoreRouteTracker.disableRerouting();
	}

	/**
	 * Enables automatic rerouting operations for this tracker.
	 *
	 * @param routeTask			    the route task used for rerouting
	 * @param routeParameters       the route parameters for rerouting
	 * @param reroutingStrategy     the rerouting behavior
	 * @param parallelRerouting     the rerouting flag passed to the tracker
	 * @return a future that completes when rerouting has been enabled
	 */
	public ListenableFuture<Void> enableReroutingAsync(RouteTask routeTask, RouteParameters routeParameters,
			ReroutingStrategy reroutingStrategy, boolean parallelRerouting) {
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(routeTask, "routeTask");
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(routeParameters, "routeParameters");
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(reroutingStrategy, "reroutingStrategy");
		// parallelRerouting is a primitive and passes unchecked; the strategy is mapped to its
		// native value before the call.
		CoreTask coreTask = mCoreRouteTracker.enableReroutingAsync(
				routeTask.getInternal(), routeParameters.getInternal(),
				com.esri.arcgisruntime.internal.util.ValueConverter.convert(reroutingStrategy), parallelRerouting);
		// The future yields no value; the adapter's conversion always returns null, so completion
		// only signals success or failure.
		return new com.esri.arcgisruntime.internal.concurrent.TaskFuture(coreTask) {
			@Override
			public Object convert(CoreElement coreElement) {
				return a(coreElement);
			}

			protected Void a(CoreElement coreElement) {
				return null;
			}
		};
	}

    /**
     * Gets the voice guidance unit system.
     *
     * @return the units of measurement used for voice guidance.
     */
    public UnitSystem getVoiceGuidanceUnitSystem() {
        // Converts between the public UnitSystem and the native unit value in both directions.
        return ValueConverter.convert(mCoreRouteTracker.getVoiceGuidanceUnitSystem());
    }

    /**
     * Sets the voice guidance unit system.
     *
     * @param unitSystem the units of measurement used for voice guidance.
     */
    public void setVoiceGuidanceUnitSystem(UnitSystem unitSystem) {
        mCoreRouteTracker.setVoiceGuidanceUnitSystem(ValueConverter.convert(unitSystem));
    }

	/**
	 * Attempts to cancel the current rerouting operation.
	 */
	public void cancelRerouting() {
		mCoreRouteTracker.cancelRerouting();
	}

	/**
	 * Gets the current route tracking status.
	 *
	 * @return the current route tracking status
	 */
	public TrackingStatus getTrackingStatus() {
		// Each call wraps a fresh status from the native tracker, so the caches inside
		// TrackingStatus are not shared between calls.
		return TrackingStatus.createFromInternal(mCoreRouteTracker.getTrackingStatus());
	}

	/**
	 * Generates the next voice guidance based on the route progress.
	 *
	 * @return the current voice guidance, may be null
	 */
	public VoiceGuidance generateVoiceGuidance() {
		// Returns null when the native tracker has no guidance to give.
		return VoiceGuidance.createFromInternal(mCoreRouteTracker.generateVoiceGuidance());
	}

	/**
	 * Switches to the next destination in the list of stops on the route.
	 *
	 * @return a future that completes when the switch is done
	 */
	public ListenableFuture<Void> switchToNextDestinationAsync() {
		// Unlike the other async methods, this takes no arguments to check.
		CoreTask coreTask = mCoreRouteTracker.switchToNextDestination();
		return new com.esri.arcgisruntime.internal.concurrent.TaskFuture(coreTask) {
			@Override
			public Object convert(CoreElement coreElement) {
				return a(coreElement);
			}

			protected Void a(CoreElement coreElement) {
				return null;
			}
		};
	}

	/**
	 * Tracks a user's location along the route result. The resulting tracking status can be retrieved via
	 * {@link #getTrackingStatus()}.
	 *
	 * @param location the user's current location
	 * @return a future that completes when the location has been tracked
	 */
	public ListenableFuture<Void> trackLocationAsync(LocationDataSource.Location location) {
		// Only the location is checked; the result comes through getTrackingStatus or the
		// status-changed listeners, not through this future.
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(location, "location");
		CoreTask coreTask = mCoreRouteTracker.trackLocation(location.getInternal());
		return new com.esri.arcgisruntime.internal.concurrent.TaskFuture(coreTask) {
			@Override
			public Object convert(CoreElement coreElement) {
				return a(coreElement);
			}

			protected Void a(CoreElement coreElement) {
				return null;
			}
		};
	}

	/**
	 * Adds a listener that will be notified when a new voice guidance is available.
	 *
	 * @param listener to be notified when a new voice guidance is available.
	 */
	public void addNewVoiceGuidanceListener(NewVoiceGuidanceListener listener) {
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(listener, "listener");
		// Adding the same listener twice makes two runners, so it is notified twice per event.
		NewVoiceGuidanceRunner runner = new NewVoiceGuidanceRunner(listener);
		mNewVoiceGuidanceRunners.add(runner);
	}

	/**
	 * Removes a NewVoiceGuidanceListener. The listener will no longer be notified of route voice guidance.
	 *
	 * @param listener the listener to remove
	 * @return true if the listener was removed
	 */
	public boolean removeNewVoiceGuidanceListener(NewVoiceGuidanceListener listener) {
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(listener, "listener");
		// Matching is by reference, not equals. Only the first match is removed, so a listener
		// added twice needs two removals.
		for (NewVoiceGuidanceRunner r : mNewVoiceGuidanceRunners) {
			if (r.getListener() == listener) {
				return mNewVoiceGuidanceRunners.remove(r);
			}
		}
		return false;
	}

	/**
	 * Adds a listener that will be notified when a reroute operation has completed.
	 *
	 * @param listener to be notified when a reroute operation has completed.
	 */
	public void addRerouteCompletedListener(RerouteCompletedListener listener) {
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(listener, "listener");
		RerouteCompletedRunner runner = new RerouteCompletedRunner(listener);
		mRerouteCompletedRunners.add(runner);
	}

	/**
	 * Removes a RerouteCompletedListener. The listener will no longer be notified of reroute completion events.
	 *
	 * @param listener the listener to remove
	 * @return true if the listener was removed
	 */
	public boolean removeRerouteCompletedListener(RerouteCompletedListener listener) {
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(listener, "listener");
		for (RerouteCompletedRunner r : mRerouteCompletedRunners) {
			if (r.getListener() == listener) {
				return mRerouteCompletedRunners.remove(r);
			}
		}
		return false;
	}

	/**
	 * Adds a listener that will be notified when a reroute operation has started.
	 *
	 * @param listener to be notified when a reroute operation has started.
	 */
	public void addRerouteStartedListener(RerouteStartedListener listener) {
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(listener, "listener");
		RerouteStartedRunner runner = new RerouteStartedRunner(listener);
		mRerouteStartedRunners.add(runner);
	}

	/**
	 * Removes a RerouteStartedListener. The listener will no longer be notified of reroute start events.
	 *
	 * @param listener the listener to remove
	 * @return true if the listener was removed
	 */
	public boolean removeRerouteStartedListener(RerouteStartedListener listener) {
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(listener, "listener");
		for (RerouteStartedRunner r : mRerouteStartedRunners) {
			if (r.getListener() == listener) {
				return mRerouteStartedRunners.remove(r);
			}
		}
		return false;
	}

	/**
	 * Adds a listener that will be notified when the tracking status has changed.
	 *
	 * @param listener to be notified when the tracking status has changed
	 */
	public void addTrackingStatusChangedListener(TrackingStatusChangedListener listener) {
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(listener, "listener");
		TrackingStatusChangedRunner runner = new TrackingStatusChangedRunner(listener);
		mTrackingStatusChangedRunners.add(runner);
	}

	/**
	 * Removes a TrackingStatusChangedListener. The listener will no longer be notified of tracking status changes.
	 *
	 * @param listener the listener to remove
	 * @return true if the listener was removed
	 */
	public boolean removeTrackingStatusChangedListener(TrackingStatusChangedListener listener) {
		com.esri.arcgisruntime.internal.util.Preconditions.checkNotNull(listener, "listener");
		for (TrackingStatusChangedRunner r : mTrackingStatusChangedRunners) {
			if (r.getListener() == listener) {
				return mTrackingStatusChangedRunners.remove(r);
			}
		}
		return false;
	}

	/**
	 * Listener interface for notifying when new route voice guidance is available.
	 */
	public interface NewVoiceGuidanceListener {
		/**
		 * Called when a new voice guidance is available.
		 *
		 * @param e the event
		 */
		void onNewVoiceGuidance(NewVoiceGuidanceEvent e);
	}


	/**
	 * Binds one listener to the Handler of the thread that added it, if d.a() was true at that
	 * moment.
	 */
	static class NewVoiceGuidanceRunner {

		private final NewVoiceGuidanceListener mListener;
		private Handler mHandler;

		public NewVoiceGuidanceRunner(NewVoiceGuidanceListener listener) {
			mListener = listener;
			if (com.esri.arcgisruntime.internal.threading.ThreadUtils.isMainThread()) {
				// Created only under that condition, because new Handler() needs a Looper on the
				// calling thread.
				mHandler = new Handler();
			}
		}

		public NewVoiceGuidanceListener getListener() {
			return mListener;
		}

		public void dispatch(NewVoiceGuidanceEvent event) {
			// Posts to the captured thread only when dispatch runs elsewhere; otherwise, or when
			// no Handler exists, the listener is called directly on the firing thread.
			if (mHandler != null && !com.esri.arcgisruntime.internal.threading.ThreadUtils.isMainThread()) {
				mHandler.post(new NewVoiceGuidanceEventDispatcher(this, event));
			} else {
				mListener.onNewVoiceGuidance(event);
			}
		}

		/**
		 * Used by the posted Runnable to reach the listener on the Handler's thread.
		 */
		final void deliver(NewVoiceGuidanceEvent event) {
			mListener.onNewVoiceGuidance(event);
		}
	}

	/**
	 * Event fired when a new voice guidance is available.
	 */
	public static final class NewVoiceGuidanceEvent extends EventObject {

		private final RouteTracker mSource;

		private final VoiceGuidance mVoiceGuidance;

		/**
		 * Creates a NewVoiceGuidanceEvent.
		 *
		 * @param source        the event source
		 * @param voiceGuidance the voice guidance
		 */
		public NewVoiceGuidanceEvent(RouteTracker source, VoiceGuidance voiceGuidance) {
			super(source);
			mSource = source;
			mVoiceGuidance = voiceGuidance;
		}

		/**
		 * Gets the source of this event.
		 *
		 * @return the route tracker that produced the new voice guidance
		 */
		@Override
		public RouteTracker getSource() {
			return mSource;
		}

		/**
		 * Gets the voice guidance for this event.
		 *
		 * @return the voice guidance
		 */
		public VoiceGuidance getVoiceGuidance() {
			return mVoiceGuidance;
		}

		private static final long serialVersionUID = 1L;

	}

	/**
	 * Listener interface for notifying when a reroute operation has completed.
	 */
	public interface RerouteCompletedListener {
		/**
		 * Called when a Reroute operation is completed.
		 *
		 * @param e the event
		 */
		void onRerouteCompleted(RerouteCompletedEvent e);
	}

	/**
	 * Event fired when a reroute operation has completed, passing the tracking status after reroute completion and any
	 * errors generated.
	 */
	public static final class RerouteCompletedEvent extends EventObject {

		private static final long serialVersionUID = 1L;
		private final RouteTracker mRouteTracker;
		private final TrackingStatus mTrackingStatus;
		private final ArcGISRuntimeException mError;

		/**
		 * Gets the source of this event.
		 *
		 * @return the RouteTracker that completed the reroute operation
		 */
		@Override
		public RouteTracker getSource() {
			return mRouteTracker;
		}

		/**
		 * Creates a RerouteCompletedEvent.
		 *
		 * @param source         the event source
		 * @param trackingStatus trackingStatus after reroute completion
		 * @param error          error generated during rerouting (null if without errors)
		 */
		public RerouteCompletedEvent(RouteTracker source, TrackingStatus trackingStatus, ArcGISRuntimeException error) {
			super(source);
			mRouteTracker = source;
			mTrackingStatus = trackingStatus;
			mError = error;
		}

		/**
		 * Gets the tracking status after reroute completion.
		 *
		 * @return the  tracking status
		 */
		public TrackingStatus getTrackingStatus() {
			return mTrackingStatus;
		}

		/**
		 * Gets the error for this event.
		 *
		 * @return the error, null if without errors
		 */
		public ArcGISRuntimeException getError() {
			return mError;
		}
	}

	/**
	 * Listener interface for notifying reroute operations have started.
	 */
	public interface RerouteStartedListener {
		/**
		 * Called when a Reroute operation is started
		 *
		 * @param e the event
		 */
		void onRerouteStarted(RerouteStartedEvent e);
	}

	/**
	 * Event fired when a reroute operation has started
	 */
	public static final class RerouteStartedEvent extends EventObject {

		private static final long serialVersionUID = 1L;
		private final RouteTracker mRouteTracker;

		/**
		 * Gets the source of this event.
		 *
		 * @return the RouteTracker that started the reroute operation
		 */
		@Override
		public RouteTracker getSource() {
			return mRouteTracker;
		}

		/**
		 * Creates a RerouteStartedEvent.
		 *
		 * @param source the event source
		 */
		public RerouteStartedEvent(RouteTracker source) {
			super(source);
			mRouteTracker = source;
		}
	}

	/**
	 * Listener interface for notifying when the tracking status changes.
	 */
	public interface TrackingStatusChangedListener {
		/**
		 * Called when the tracking status changes.
		 *
		 * @param e the event
		 */
		void onTrackingStatusChanged(TrackingStatusChangedEvent e);
	}

	/**
	 * Same Handler capture and dispatch rules as NewVoiceGuidanceRunner.
	 */
	static class RerouteCompletedRunner {

		private final RerouteCompletedListener mListener;
		private Handler mHandler;

		public RerouteCompletedRunner(RerouteCompletedListener listener) {
			mListener = listener;
			if (com.esri.arcgisruntime.internal.threading.ThreadUtils.isMainThread()) {
				mHandler = new Handler();
			}
		}

		public RerouteCompletedListener getListener() {
			return mListener;
		}

		public void dispatch(RerouteCompletedEvent event) {
			if (mHandler != null && !com.esri.arcgisruntime.internal.threading.ThreadUtils.isMainThread()) {
				mHandler.post(new RerouteCompletedEventDispatcher(this, event));
			} else {
				mListener.onRerouteCompleted(event);
			}
		}

		final void deliver(RerouteCompletedEvent event) {
			mListener.onRerouteCompleted(event);
		}
	}

	/**
	 * Same Handler capture and dispatch rules as NewVoiceGuidanceRunner.
	 */
	static class RerouteStartedRunner {

		private final RerouteStartedListener mListener;
		private Handler mHandler;

		public RerouteStartedRunner(RerouteStartedListener listener) {
			mListener = listener;
			if (com.esri.arcgisruntime.internal.threading.ThreadUtils.isMainThread()) {
				mHandler = new Handler();
			}
		}

		public RerouteStartedListener getListener() {
			return mListener;
		}

		public void dispatch(RerouteStartedEvent event) {
			if (mHandler != null && !com.esri.arcgisruntime.internal.threading.ThreadUtils.isMainThread()) {
				mHandler.post(new RerouteStartedRunnable(this, event));
			} else {
				mListener.onRerouteStarted(event);
			}
		}

		final void deliver(RerouteStartedEvent event) {
			mListener.onRerouteStarted(event);
		}
	}

	/**
	 * Same Handler capture and dispatch rules as NewVoiceGuidanceRunner.
	 */
	static class TrackingStatusChangedRunner {

		private final TrackingStatusChangedListener mListener;
		private Handler mHandler;

		public TrackingStatusChangedRunner(TrackingStatusChangedListener listener) {
			mListener = listener;
			if (com.esri.arcgisruntime.internal.threading.ThreadUtils.isMainThread()) {
				mHandler = new Handler();
			}
		}

		public TrackingStatusChangedListener getListener() {
			return mListener;
		}

		public void dispatch(TrackingStatusChangedEvent event) {
			if (mHandler != null && !com.esri.arcgisruntime.internal.threading.ThreadUtils.isMainThread()) {
				mHandler.post(new TrackingStatusChangedRunnable(this, event));
			} else {
				mListener.onTrackingStatusChanged(event);
			}
		}

		final void deliver(TrackingStatusChangedEvent event) {
			mListener.onTrackingStatusChanged(event);
		}
	}

	/**
	 * Event fired when the RouteTracker tracking status changes.
	 */
	public static final class TrackingStatusChangedEvent extends EventObject {

		private static final long serialVersionUID = 1L;
		private final RouteTracker mRouteTracker;
		private final TrackingStatus mTrackingStatus;

		/**
		 * Gets the source of this event.
		 *
		 * @return the RouteTracker of the tracking status change
		 */
		@Override
		public RouteTracker getSource() {
			return mRouteTracker;
		}

		/**
		 * The TrackingStatus of the event.
		 *
		 * @return the tracking status
		 */
		public TrackingStatus getTrackingStatus() {
			return mTrackingStatus;
		}

		/**
		 * Creates a TrackingStatusChangedEvent.
		 *
		 * @param source         the event source
		 * @param trackingStatus the TrackingStatus
		 */
		public TrackingStatusChangedEvent(RouteTracker source, TrackingStatus trackingStatus) {
			super(source);
			mRouteTracker = source;
			mTrackingStatus = trackingStatus;
		}
	}
}
