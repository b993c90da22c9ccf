package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.os.Handler;

import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.threading.ThreadUtils;
import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreLocationDisplay;
import com.esri.arcgisruntime.internal.jni.ElementListener;
import com.esri.arcgisruntime.internal.jni.LocationDisplayAutoPanMode;
import com.esri.arcgisruntime.internal.jni.LocationListener2;
import com.esri.arcgisruntime.internal.jni.VisibilityListener;
import com.esri.arcgisruntime.internal.util.ImageConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.location.AndroidLocationDataSource;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.location.LocationDataSource.Location;
import com.esri.arcgisruntime.symbology.FillSymbol;
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

/**
 * <p>
 * Displays location information supplied by a {@link LocationDataSource}.
 * By default an {@link AndroidLocationDataSource} is used. To use another
 * source of location updates, pass it to
 * {@link #setLocationDataSource(LocationDataSource)}.
 * </p>
 * <section class="usage"> <h3>Usage Notes:</h3>
 * <ul>
 * <li>To start the {@link LocationDisplay}, call
 * {@link LocationDisplay#startAsync()}; to stop it, call
 * {@link LocationDisplay#stop()}.</li>
 * <li>Use {@link LocationDisplay#setInitialZoomScale(double)} to set the
 * scale the view zooms to when the first location is received.</li>
 * <li>Use {@link LocationDisplay#setAutoPanMode(AutoPanMode)} to specify an
 * option for how the map view pans/rotates when the location indicator moves.</li>
 * <li>Use the {@link LocationDisplay#setOpacity(float)} method to set the
 * opacity of the location display.</li>
 * <li>Use the {@link LocationDisplay#setWanderExtentFactor(float)} method to
 * specify when autopan mode should be disabled, as a fraction of one side of
 * the view.</li>
 * </ul>
 * </section>
 */

public final class LocationDisplay {

	public enum AutoPanMode {
		/**
		 * No automatic panning to keep the location symbol in view.
		 */
		OFF,
		/**
		 * Centers the map on the location symbol as it moves.
		 */
		RECENTER,
		/**
		 * Works the same way as {@linkplain AutoPanMode#RECENTER}, but rotates
		 * the map to match the direction of travel.
		 */
		NAVIGATION,
		/**
		 * Navigation mode that uses the compass heading.
		 */
		COMPASS_NAVIGATION;

		/**
		 * Converts from LocationDisplayAutoPanMode to AutoPanMode.
		 * 
		 * @param autoPanMode
		 *            the mode of auto pan
		 * @return the new auto pan mode
		 */
		private static AutoPanMode fromCoreAutoPanMode(
				LocationDisplayAutoPanMode autoPanMode) {
			// Maps each core pan mode to the public constant of the same meaning;
			// COMPASSNAVIGATION is the only name that differs. A core value added without a case
			// here throws rather than returning a wrong mode.
			switch (autoPanMode) {
			case OFF:
				return OFF;
			case RECENTER:
				return RECENTER;
			case NAVIGATION:
				return NAVIGATION;
			case COMPASSNAVIGATION:
				return COMPASS_NAVIGATION;
			default:
				throw new UnsupportedOperationException("Conversion from "
						+ "CoreLocationDisplayAutoPanMode " + autoPanMode
						+ " to AutoPanMode not supported.");
			}

		}

		/**
		 * Converts from AutoPanMode to LocationDisplayAutoPanMode.
		 * 
		 * @param autoPanMode
		 *            the mode of auto pan
		 * @return the auto pan mode
		 */
		private static LocationDisplayAutoPanMode toCoreAutoPanMode(
				AutoPanMode autoPanMode) {
			// Inverse of fromCoreAutoPanMode; both switches must be kept in step so a mode
			// survives a round trip through the core display.
			switch (autoPanMode) {
			case OFF:
				return LocationDisplayAutoPanMode.OFF;
			case RECENTER:
				return LocationDisplayAutoPanMode.RECENTER;
			case NAVIGATION:
				return LocationDisplayAutoPanMode.NAVIGATION;
			case COMPASS_NAVIGATION:
				return LocationDisplayAutoPanMode.COMPASSNAVIGATION;
			default:
				throw new UnsupportedOperationException("Conversion from "
						+ "AutoPanMode " + autoPanMode + "to "
						+ "CoreLocationDisplayAutoPanMode not supported.");
			}

		}
	}

	/**
	 * All state except the cached symbols and the data source lives in this core object; most
	 * getters and setters just forward to it.
	 */
	private final CoreLocationDisplay mCoreLocationDisplay;
	private LocationDataSource mLocationDataSource;

	/**
	 * Cached wrappers for the symbols set on the core display. A null field means the getter
	 * converts and caches the core symbol on first request.
	 */
	private Symbol mAccuracySymbol;
	private Symbol mAcquiringSymbol;

	private Symbol mDefaultSymbol;
	private Symbol mPingAnimationSymbol;
	private Symbol mCourseSymbol;
	private Symbol mHeadingSymbol;

	/**
	 * Held in fields so the core callbacks keep a reference for as long as this display exists.
	 */
	private LocationListener2 mCoreLocationChangedCallbackListener;
	private ElementListener mCoreAutoPanModeChangedCallbackListener;
	private VisibilityListener mCoreStatusChangedCallbackListener;

	/**
	 * Copy-on-write lists let core callbacks iterate while listeners are added or removed from
	 * another thread, without locking or ConcurrentModificationException.
	 */
	private final List<LocationListenerWrapper> mLocationChangedListeners = new CopyOnWriteArrayList<>();
	private final List<AutoPanModeListenerWrapper> mAutoPanModeChangedListeners = new CopyOnWriteArrayList<>();
	private final List<DataSourceStatusListenerWrapper> mDataSourceStatusChangedListeners = new CopyOnWriteArrayList<>();

	/**
	 * Event for when the auto pan mode changes.
	 */
	public static final class AutoPanModeChangedEvent extends EventObject {

		private static final long serialVersionUID = 1L;

		private final LocationDisplay mLocationDisplay;
		private final AutoPanMode mAutoPanMode;

		public AutoPanModeChangedEvent(LocationDisplay locationDisplay,
				AutoPanMode autoPanMode) {
			super(locationDisplay);
			mLocationDisplay = locationDisplay;
			mAutoPanMode = autoPanMode;
		}

		/**
		 * Returns the {@link LocationDisplay} that had the {@link AutoPanMode}
		 * changed.
		 */
		@Override
		public LocationDisplay getSource() {
			return mLocationDisplay;
		}

		/**
		 * Returns the new {@link AutoPanMode}.
		 * 
		 * @see AutoPanMode
		 */

		public AutoPanMode getAutoPanMode() {
			return mAutoPanMode;
		}
	}

	/**
	 * Remembers the thread a listener was added on. If added on the main thread, later events
	 * raised on other threads are posted back to it; if added elsewhere, events run on whatever
	 * thread raises them.
	 */
	static class AutoPanModeListenerWrapper {

		private final AutoPanModeChangedListener mListener;
		private Handler mHandler;

		public AutoPanModeListenerWrapper(AutoPanModeChangedListener listener) {
			mListener = listener;
			// new Handler() binds to the current thread's Looper, so it is only created when that
			// thread is the main thread.
			if (ThreadUtils.isMainThread()) {
				mHandler = new Handler();
			}
		}

		public AutoPanModeChangedListener getListener() {
			return mListener;
		}

		public void dispatch(final AutoPanModeChangedEvent event) {
			// Already on the main thread, or no handler: call directly so delivery is synchronous
			// with the core event.
			if (mHandler != null && !ThreadUtils.isMainThread()) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mListener.onAutoPanModeChanged(event);
					}
				});
			} else {
				mListener.onAutoPanModeChanged(event);
			}
		}
	}

	/**
	 * A listener for AutoPanMode events.
	 * 
	 */
	public interface AutoPanModeChangedListener {
		/**
		 * Called when the auto pan mode has changed.
		 * 
		 * @param event
		 */
		public void onAutoPanModeChanged(AutoPanModeChangedEvent event);

	}

	/**
	 * Event for when the location changes.
	 */
	public static final class LocationChangedEvent extends EventObject {

		private static final long serialVersionUID = 1L;

		private final LocationDisplay mLocationDisplay;
		private final Location mLocation;

		public LocationChangedEvent(LocationDisplay locationDisplay,
				Location location) {
			super(locationDisplay);
			mLocationDisplay = locationDisplay;
			mLocation = location;
		}

		/**
		 * Returns the {@link LocationDisplay} that had the location changed.
		 */
		@Override
		public LocationDisplay getSource() {
			return mLocationDisplay;
		}

		/**
		 * Returns the new location of the {@link LocationDisplay}.
		 * 
		 * @return {@link Location} object
		 */
		public Location getLocation() {
			return mLocation;
		}
	}

	/**
	 * Same thread-hopping rule as AutoPanModeListenerWrapper, for location events.
	 */
	static class LocationListenerWrapper {

		private final LocationChangedListener mListener;
		private Handler mHandler;

		public LocationListenerWrapper(LocationChangedListener listener) {
			mListener = listener;
			if (ThreadUtils.isMainThread()) {
				mHandler = new Handler();
			}
		}

		public LocationChangedListener getListener() {
			return mListener;
		}

		public void dispatch(final LocationChangedEvent event) {
			if (mHandler != null && !ThreadUtils.isMainThread()) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mListener.onLocationChanged(event);
					}
				});
			} else {
				mListener.onLocationChanged(event);
			}
		}
	}

	/**
	 * A listener for {@link LocationChangedEvent} events.
	 * 
	 */
	public interface LocationChangedListener {
		/**
		 * Called when a location change has occurred.
		 * 
		 * @param event
		 */
		public void onLocationChanged(LocationChangedEvent event);

	}

	/**
	 * Same thread-hopping rule as AutoPanModeListenerWrapper, for data source status events.
	 */
	static class DataSourceStatusListenerWrapper {

		private final DataSourceStatusChangedListener mListener;
		private Handler mHandler;

		public DataSourceStatusListenerWrapper(
				DataSourceStatusChangedListener listener) {
			mListener = listener;
			if (ThreadUtils.isMainThread()) {
				mHandler = new Handler();
			}
		}

		public DataSourceStatusChangedListener getListener() {
			return mListener;
		}

		public void dispatch(final DataSourceStatusChangedEvent event) {
			if (mHandler != null && !ThreadUtils.isMainThread()) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mListener.onStatusChanged(event);
					}
				});
			} else {
				mListener.onStatusChanged(event);
			}
		}
	}

	/**
	 * A listener for {@link DataSourceStatusChangedEvent} events.
	 * 
	 */
	public interface DataSourceStatusChangedListener {
		/**
		 * Called when the status of the location data source changes.
		 * 
		 * @param dataSourceStatusChangedEvent
		 */
		public void onStatusChanged(
				DataSourceStatusChangedEvent dataSourceStatusChangedEvent);
	}

	/**
	 * Event is triggered when the status of the {@link LocationDisplay}
	 * {@link com.esri.arcgisruntime.location.LocationDataSource} changes.
	 */
	public static final class DataSourceStatusChangedEvent extends EventObject {

		private static final long serialVersionUID = 1L;

		private final LocationDisplay mLocationDisplay;
		private final boolean mStarted;

		public DataSourceStatusChangedEvent(LocationDisplay locationDisplay,
				boolean started) {
			super(locationDisplay);
			mLocationDisplay = locationDisplay;
			mStarted = started;
		}

		/**
		 * Returns the {@link LocationDisplay} that had the
		 * {@link LocationDataSource} status change.
		 * 
		 * @return Returns a {@link LocationDisplay}
		 */
		@Override
		public LocationDisplay getSource() {
			return mLocationDisplay;
		}

		/**
		 * Returns true if location data source has started, otherwise false.
		 * 
		 * @return Return true if started, false otherwise.
		 */
		public boolean isStarted() {
			return mStarted;
		}

		/**
		 * Returns the error of the current {@link LocationDataSource}, or null
		 * if there is no data source.
		 * 
		 * @return Throwable object.
		 */
		public Throwable getError() {
			// Read at call time, so a posted event reports the error of whatever source is current
			// when the listener runs, not when the event fired.
			LocationDataSource dataSource = mLocationDisplay
					.getLocationDataSource();
			return dataSource != null ? dataSource.getError() : null;
		}

	}

	/**
	 * Sets the location data source for the location display. The location
	 * data source can be an {@link AndroidLocationDataSource} or any custom
	 * implementation of {@link LocationDataSource}.
	 * 
	 * @param locationDataSource
	 *            is the {@link LocationDataSource} to use.
	 * @throws IllegalArgumentException
	 *             if locationDataSource is null
	 * 
	 * @see AndroidLocationDataSource
	 */
	public void setLocationDataSource(LocationDataSource locationDataSource) {
		if (locationDataSource == null) {
			throw new IllegalArgumentException(String.format(
					"Parameter %s must not be null", "locationDataSource"));
		}
		// An AndroidLocationDataSource is also registered as an auto pan mode listener; the old
		// one is detached before replacing it so it stops receiving pan mode events.
		if (mLocationDataSource instanceof AndroidLocationDataSource) {
			removeAutoPanModeChangedListener((AutoPanModeChangedListener) mLocationDataSource);
		}
		mLocationDataSource = locationDataSource;
		// The core display must be given the new source before the listener is attached, so pan
		// mode events reach only a source the core is using.
		mCoreLocationDisplay.setLocationDataSource(mLocationDataSource.getInternal());
		if (mLocationDataSource instanceof AndroidLocationDataSource) {
			addAutoPanModeChangedListener((AutoPanModeChangedListener) mLocationDataSource);
		}
	}

	/**
	 * Returns the current location data source.
	 * 
	 * @return {@link LocationDataSource} the location data source for this
	 *         location display
	 */
	public LocationDataSource getLocationDataSource() {
		return mLocationDataSource;
	}

	/**
	 * Sets the auto pan mode. The map view pans and rotates as the location
	 * symbol moves according to the auto pan mode.
	 * 
	 * @param autoPanMode
	 *            the auto pan mode to apply
	 * @see AutoPanMode
	 */
	public void setAutoPanMode(AutoPanMode autoPanMode) {
		mCoreLocationDisplay.setAutoPanMode(AutoPanMode
				.toCoreAutoPanMode(autoPanMode));
	}

	/**
	 * Returns the current {@link AutoPanMode} for the location display.
	 * 
	 * @return the AutoPanMode enum value
	 */
	public AutoPanMode getAutoPanMode() {
		return AutoPanMode.fromCoreAutoPanMode(mCoreLocationDisplay
				.getAutoPanMode());
	}

	/**
	 * Sets the initial zoom scale that the view zooms to when a location
	 * update is received.
	 * 
	 * @param initialZoomScale
	 *            the zoom scale to apply
	 * @throws IllegalArgumentException
	 *             {initialZoomScale} must not be negative
	 */
	public void setInitialZoomScale(double initialZoomScale) {
		// Zero is accepted; only negative scales are rejected.
		if (initialZoomScale < 0) {
			throw new IllegalArgumentException(String.format(
					"Parameter %s is out of bounds", "initialZoomScale"));
		}
		mCoreLocationDisplay.setInitialZoomScale(initialZoomScale);
	}

	/**
	 * Returns the initial zoom scale that the view zooms to when a location
	 * update is received.
	 * 
	 * @return the zoom scale used for the first position found
	 * @see LocationDisplay#setInitialZoomScale(double)
	 */
	public double getInitialZoomScale() {
		return mCoreLocationDisplay.getInitialZoomScale();
	}

	/**
	 * Gets the nav point height factor.
	 * 
	 * @return the nav point height factor
	 */
	public float getNavigationPointHeightFactor() {
		return mCoreLocationDisplay.getNavigationPointHeightFactor();
	}

	/**
	 * Sets the nav point height factor.
	 * 
	 * @param navigationPointHeightFactor
	 *            Float value 
	 * @throws IllegalArgumentException
	 *             {value} must be between 0.0 and 1.0 inclusive.
	 */
	public void setNavigationPointHeightFactor(
			float navigationPointHeightFactor) {
		// Range 0 to 1 inclusive; NaN passes both comparisons and is forwarded unchanged.
		if (navigationPointHeightFactor < 0 || navigationPointHeightFactor > 1) {
			throw new IllegalArgumentException(String.format(
					"Parameter %s is out of bounds",
					"navigationPointHeightFactor"));
		}
		mCoreLocationDisplay.setNavigationPointHeightFactor(navigationPointHeightFactor);
	}

	/**
	 * Sets the wander extent factor. Auto pan mode is disabled when the
	 * location indicator exceeds this extent. The extent is a fraction of one
	 * side of the screen.
	 * 
	 * @param wanderExtentFactor
	 *            Float value 
	 * @throws IllegalArgumentException
	 *             {value} must be between 0.0 and 1.0 inclusive.
	 */
	public void setWanderExtentFactor(float wanderExtentFactor) {
		if (wanderExtentFactor < 0 || wanderExtentFactor > 1) {
			throw new IllegalArgumentException(String.format(
					"Parameter %s is out of bounds", "wanderExtentFactor"));
		}
		mCoreLocationDisplay.setWanderExtentFactor(wanderExtentFactor);
	}

	/**
	 * Returns the wander extent factor, a fraction of one side of the screen.
	 * Auto pan mode is disabled when the location indicator exceeds this
	 * extent.
	 * 
	 * @return the wander extent factor
	 * @see LocationDisplay#setWanderExtentFactor(float)
	 */
	public float getWanderExtentFactor() {
		return mCoreLocationDisplay.getWanderExtentFactor();
	}

	/**
	 * Returns the current location.
	 * 
	 * @return the current location
	 */
	public Location getLocation() {
		return Location.createFromInternal(mCoreLocationDisplay.getLocation());
	}

	/**
	 * Retrieves the current location in map coordinates.
	 * 
	 * @return currentLocation a {@linkplain Point} object
	 */
	public Point getMapLocation() {
		return Point.createFromInternal(mCoreLocationDisplay.getMapLocation());
	}

	/**
	 * Gets the current heading.
	 * 
	 * @return the heading
	 */
	public double getHeading() {
		return mCoreLocationDisplay.getHeading();
	}

	/**
	 * Sets whether the course symbol is used on movement. Otherwise, the
	 * default symbol is used.
	 * 
	 * @param useCourseSymbolOnMovement
	 *            A boolean pass in value 
	 */
	public void setUseCourseSymbolOnMovement(boolean useCourseSymbolOnMovement) {
		mCoreLocationDisplay.setUseCourseSymbolOnMovement(useCourseSymbolOnMovement);
	}

	/**
	 * Returns true if a course symbol is used while the location indicator
	 * moves, otherwise false.
	 * 
	 * @return true or false to use the course symbol
	 */
	public boolean isUseCourseSymbolOnMovement() {
		return mCoreLocationDisplay.getUseCourseSymbolOnMovement();
	}

	/**
	 * Sets opacity of the location display. The range of values is normalized
	 * between 0 and 1. 0 is fully transparent, and 1 is fully opaque.
	 * 
	 * @param opacity
	 *            A float pass in value 
	 * @throws IllegalArgumentException
	 *             ({value} must be between 0.0 and 1.0 inclusive.)
	 */
	public void setOpacity(float opacity) {
		if (opacity < 0 || opacity > 1) {
			throw new IllegalArgumentException(String.format(
					"Parameter %s is out of bounds", "opacity"));
		}
		mCoreLocationDisplay.setOpacity(opacity);
	}

	/**
	 * Returns the opacity of the location display.
	 * 
	 * @return Returns a float
	 * @see LocationDisplay#setOpacity(float) 
	 */
	public float getOpacity() {
		return mCoreLocationDisplay.getOpacity();
	}

	/**
	 * Sets whether the accuracy of the location is shown.
	 * 
	 * @param showAccuracy
	 *            A boolean flag of true or false
	 */
	public void setShowAccuracy(boolean showAccuracy) {
		mCoreLocationDisplay.setShowAccuracy(showAccuracy);
	}

	/**
	 * Returns true if accuracy is shown and false if no accuracy is shown.
	 * 
	 * @return whether the location display shows the device's accuracy
	 */
	public boolean isShowAccuracy() {
		return mCoreLocationDisplay.getShowAccuracy();
	}

	/**
	 * Sets whether to show the ping animation every time the location data
	 * source receives a new location.
	 * 
	 * @param showPingAnimation
	 *            A boolean value of true or false
	 */
	public void setShowPingAnimation(boolean showPingAnimation) {
		mCoreLocationDisplay.setShowPingAnimation(showPingAnimation);
	}

	/**
	 * Returns true if the ping animation is displayed every time a new
	 * location is received, or false if it is not.
	 * 
	 * @return the ping animation is displayed or not
	 */
	public boolean isShowPingAnimation() {
		return mCoreLocationDisplay.getShowPingAnimation();
	}

	/**
	 * Sets the symbol for the accuracy. The symbol cannot be null and must be
	 * a {@link FillSymbol}.
	 * 
	 * @param accuracySymbol
	 *            the symbol to apply to the accuracy
	 * @throws IllegalArgumentException
	 *             {symbol should be of type FillSymbol}
	 */
	public void setAccuracySymbol(Symbol accuracySymbol) {
		Preconditions.checkNotNull(accuracySymbol, "accuracySymbol");
		requireFillSymbol(accuracySymbol, "accuracySymbol");
		// The core display is updated before the cache, so a failure in the core call leaves the
		// cached symbol unchanged.
		mCoreLocationDisplay.setAccuracySymbol(accuracySymbol.getInternal());
		mAccuracySymbol = accuracySymbol;
	}

	/**
	 * Returns the current symbol used for the accuracy.
	 * 
	 * @return the display symbol for the accuracy
	 */
	public Symbol getAccuracySymbol() {
		// Lazily filled from the core display when no symbol has been set or loaded yet; the same
		// pattern is used by every symbol getter below.
		if (mAccuracySymbol == null) {
			mAccuracySymbol = ValueConverter.toSymbol(mCoreLocationDisplay
					.getAccuracySymbol());
		}
		return mAccuracySymbol;
	}

	/**
	 * Sets the symbol shown while the location is being acquired. The symbol
	 * cannot be null and must be a {@link MarkerSymbol}.
	 * 
	 * @param acquiringSymbol
	 *            is the symbol of type {@linkplain Symbol} to be applied while
	 *            the location is being acquired.
	 * @throws IllegalArgumentException
	 *             symbol should be of type MarkerSymbol
	 */
	public void setAcquiringSymbol(Symbol acquiringSymbol) {
		Preconditions.checkNotNull(acquiringSymbol, "acquiringSymbol");
		requireMarkerSymbol(acquiringSymbol, "acquiringSymbol");
		mCoreLocationDisplay.setAcquiringSymbol(acquiringSymbol
				.getInternal());
		mAcquiringSymbol = acquiringSymbol;
	}

	/**
	 * Returns the symbol shown while the location is being acquired.
	 * 
	 * @return the acquiring symbol
	 */
	public Symbol getAcquiringSymbol() {
		if (mAcquiringSymbol == null) {
			mAcquiringSymbol = ValueConverter.toSymbol(mCoreLocationDisplay
					.getAcquiringSymbol());
		}
		return mAcquiringSymbol;
	}

	/**
	 * Sets the default symbol for the location. The symbol cannot be null and
	 * must be a {@link MarkerSymbol}.
	 * 
	 * @param defaultSymbol
	 *            a {@linkplain Symbol} used for the location
	 * @throws IllegalArgumentException
	 *             symbol should be of type MarkerSymbol
	 */
	public void setDefaultSymbol(Symbol defaultSymbol) {
		Preconditions.checkNotNull(defaultSymbol, "defaultSymbol");
		requireMarkerSymbol(defaultSymbol, "defaultSymbol");
		mCoreLocationDisplay.setDefaultSymbol(defaultSymbol.getInternal());
		mDefaultSymbol = defaultSymbol;
	}

	/**
	 * Returns the default symbol used for the location.
	 * 
	 * @return symbol to be used in conjunction with the locationDisplay
	 */
	public Symbol getDefaultSymbol() {
		if (mDefaultSymbol == null) {
			mDefaultSymbol = ValueConverter.toSymbol(mCoreLocationDisplay
					.getDefaultSymbol());
		}
		return mDefaultSymbol;
	}

	/**
	 * Sets the ping animation symbol. The symbol cannot be null and must be a
	 * {@link MarkerSymbol}. The animation may be turned off using the method
	 * {@linkplain LocationDisplay#setShowPingAnimation(boolean)}.
	 * 
	 * @param pingAnimationSymbol
	 *            Symbol 
	 * @throws IllegalArgumentException
	 *             {symbol should be of type MarkerSymbol}
	 */
	public void setPingAnimationSymbol(Symbol pingAnimationSymbol) {
		Preconditions.checkNotNull(pingAnimationSymbol, "pingAnimationSymbol");
		requireMarkerSymbol(pingAnimationSymbol, "pingAnimationSymbol");
		mCoreLocationDisplay.setPingAnimationSymbol(pingAnimationSymbol
				.getInternal());
		mPingAnimationSymbol = pingAnimationSymbol;
	}

	/**
	 * Retrieves the symbol used for the ping animation.
	 * 
	 * @return pingAnimationSymbol the ping animation symbol
	 */
	public Symbol getPingAnimationSymbol() {
		if (mPingAnimationSymbol == null) {
			mPingAnimationSymbol = ValueConverter
					.toSymbol(mCoreLocationDisplay.getPingAnimationSymbol());
		}
		return mPingAnimationSymbol;
	}

	/**
	 * Sets the symbol used when the location indicator is moving. The symbol
	 * cannot be null and must be a {@link MarkerSymbol}.
	 * 
	 * @param courseSymbol
	 *            of type symbol to apply to the device on movement
	 * @throws IllegalArgumentException
	 *             Symbol should be of type MarkerSymbol
	 */
	public void setCourseSymbol(Symbol courseSymbol) {
		Preconditions.checkNotNull(courseSymbol, "courseSymbol");
		requireMarkerSymbol(courseSymbol, "courseSymbol");
		mCoreLocationDisplay.setCourseSymbol(courseSymbol.getInternal());
		mCourseSymbol = courseSymbol;
	}

	/**
	 * Returns the symbol used when the location indicator is moving.
	 * 
	 * @return the course symbol
	 */
	public Symbol getCourseSymbol() {
		if (mCourseSymbol == null) {
			mCourseSymbol = ValueConverter.toSymbol(mCoreLocationDisplay
					.getCourseSymbol());
		}
		return mCourseSymbol;
	}

	/**
	 * Sets the heading symbol. The symbol cannot be null and must be a
	 * {@link MarkerSymbol}.
	 * 
	 * @param headingSymbol the heading symbol
	 * @throws IllegalArgumentException
	 *             symbol should be of type MarkerSymbol
	 */
	public void setHeadingSymbol(Symbol headingSymbol) {
		Preconditions.checkNotNull(headingSymbol, "headingSymbol");
		requireMarkerSymbol(headingSymbol, "headingSymbol");
		mCoreLocationDisplay.setHeadingSymbol(headingSymbol.getInternal());
		mHeadingSymbol = headingSymbol;
	}

	/**
	 * Returns the heading symbol.
	 * 
	 * @return the heading symbol
	 */
	public Symbol getHeadingSymbol() {
		if (mHeadingSymbol == null) {
			mHeadingSymbol = ValueConverter.toSymbol(mCoreLocationDisplay
					.getHeadingSymbol());
		}
		return mHeadingSymbol;
	}

	/**
	 * Sets whether the location is shown.
	 * 
	 * @param showLocation
	 *            A boolean true or false 
	 */
	public void setShowLocation(boolean showLocation) {
		mCoreLocationDisplay.setShowLocation(showLocation);
	}

	/**
	 * Returns true if the location is shown or false if it is not shown.
	 * 
	 * @return true if showing the location
	 */
	public boolean isShowLocation() {
		return mCoreLocationDisplay.getShowLocation();
	}

	/**
	 * Adds a {@link LocationChangedListener} that is notified every time the
	 * location changes.
	 * 
	 * @param listener  a {@linkplain LocationChangedListener} that is notified when
	 *            a location change occurs.
	 */
	public void addLocationChangedListener(LocationChangedListener listener) {
		Preconditions.checkNotNull(listener, "locationChangedListener");
		// Duplicates are allowed; adding the same listener twice gives two wrappers and two calls
		// per event.
		mLocationChangedListeners.add(new LocationListenerWrapper(listener));
	}

	/**
	 * Removes a {@link LocationChangedListener} from this location display.
	 * 
	 * @param listener  the listener to remove
	 * @return true if the listener was removed, otherwise false
	 */
	public boolean removeLocationChangedListener(
			LocationChangedListener listener) {
		Preconditions.checkNotNull(listener, "locationChangedListener");
		// Matches by identity, not equals, and removes only the first wrapper found, so a listener
		// added twice needs two removals.
		for (LocationListenerWrapper listenerWrapper : mLocationChangedListeners) {
			if (listenerWrapper.getListener() == listener) {
				return mLocationChangedListeners.remove(listenerWrapper);
			}
		}
		return false;
	}

	/**
	 * Adds an {@link AutoPanModeChangedListener} that is notified every time
	 * the {@link AutoPanMode} changes.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addAutoPanModeChangedListener(
			AutoPanModeChangedListener listener) {
		Preconditions.checkNotNull(listener, "autoPanModeChangedListener");
		mAutoPanModeChangedListeners.add(new AutoPanModeListenerWrapper(
				listener));
	}

	/**
	 * Removes an {@link AutoPanModeChangedListener} from this location
	 * display.
	 * 
	 * @param listener
	 *            the listener to remove
	 * @return true if the listener was removed, otherwise false
	 */
	public boolean removeAutoPanModeChangedListener(
			AutoPanModeChangedListener listener) {
		Preconditions.checkNotNull(listener, "autoPanModeChangedListener");
		for (AutoPanModeListenerWrapper listenerWrapper : mAutoPanModeChangedListeners) {
			if (listenerWrapper.getListener() == listener) {
				return mAutoPanModeChangedListeners.remove(listenerWrapper);
			}
		}
		return false;
	}

	/**
	 * Adds a {@linkplain DataSourceStatusChangedListener} that is notified
	 * every time the status of the {@linkplain LocationDataSource} changes.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addDataSourceStatusChangedListener(
			DataSourceStatusChangedListener listener) {
		Preconditions.checkNotNull(listener, "dataSourceStatusChangedListener");
		mDataSourceStatusChangedListeners
				.add(new DataSourceStatusListenerWrapper(listener));
	}

	/**
	 * Removes a {@linkplain DataSourceStatusChangedListener} from this
	 * location display.
	 * 
	 * @param listener  the listener to remove
	 * @return true if the listener was removed, otherwise false
	 */
	public boolean removeDataSourceStatusChangedListener(
			DataSourceStatusChangedListener listener) {
		Preconditions.checkNotNull(listener, "dataSourceStatusChangedListener");
		for (DataSourceStatusListenerWrapper listenerWrapper : mDataSourceStatusChangedListeners) {
			if (listenerWrapper.getListener() == listener) {
				return mDataSourceStatusChangedListeners
						.remove(listenerWrapper);
			}
		}
		return false;
	}

	/**
	 * Starts the location display, allowing it to begin receiving location
	 * updates.
	 */
	public final void startAsync() {
		mCoreLocationDisplay.start();
	}

	/**
	 * Stops the location display, preventing it from receiving location
	 * updates.
	 */
	public final void stop() {
		mCoreLocationDisplay.stop();
	}

	/**
	 * Returns whether or not the location display is started.
	 * 
	 * @return true if started, otherwise false
	 */
	public final boolean isStarted() {
		return mCoreLocationDisplay.isStarted();
	}

	/**
	 * Order matters: callbacks are registered before the data source is set so status and pan mode
	 * events raised during setup reach the wrapper lists.
	 */
	LocationDisplay(Context context,CoreLocationDisplay locationDisplay) {
		if (locationDisplay == null) {
			throw new IllegalArgumentException(String.format(
					"Parameter %s must not be null", "coreLocationDisplay"));
		}

		mCoreLocationDisplay = locationDisplay;

		registerCoreCallbacks();

		// Setting an AndroidLocationDataSource programmatically.
		setLocationDataSource(new AndroidLocationDataSource(context));

		// Display the course symbol in places where the device is moving.
		setUseCourseSymbolOnMovement(true);

		// create the default location display symbols to start with
		loadDefaultSymbols(context);
	}

	private void registerCoreCallbacks() {
		// Each core event is wrapped once per listener and dispatched through its wrapper so it
		// lands on the thread that listener was added on.
		mCoreLocationChangedCallbackListener = new LocationListener2() {
			@Override
			public void onLocationChanged(CoreLocation location) {
				for (LocationListenerWrapper listener : mLocationChangedListeners) {
					listener.dispatch(new LocationChangedEvent(
							LocationDisplay.this, Location
									.createFromInternal(location)));
				}
			}
		};
		mCoreLocationDisplay.setLocationChangedCallbackListener(mCoreLocationChangedCallbackListener);

		mCoreAutoPanModeChangedCallbackListener = new ElementListener() {
			@Override
			public void onElement(LocationDisplayAutoPanMode coreAutoPanMode) {
				for (AutoPanModeListenerWrapper listener : mAutoPanModeChangedListeners) {
					listener.dispatch(new AutoPanModeChangedEvent(
							LocationDisplay.this, AutoPanMode
									.fromCoreAutoPanMode(coreAutoPanMode)));
				}
			}
		};
		mCoreLocationDisplay.setAutoPanModeChangedCallbackListener(mCoreAutoPanModeChangedCallbackListener);

		mCoreStatusChangedCallbackListener = new VisibilityListener() {
			@Override
			public void onVisibilityChanged(boolean isStarted) {
				for (DataSourceStatusListenerWrapper listener : mDataSourceStatusChangedListeners) {
					listener.dispatch(new DataSourceStatusChangedEvent(
							LocationDisplay.this, isStarted));
				}
			}
		};
		mCoreLocationDisplay.setStatusChangedCallbackListener(mCoreStatusChangedCallbackListener);
	}

	/**
	 * Each future's completion writes both the cached field and the core display. A failed load
	 * leaves the core's own symbol in place; a symbol set by the caller before loading finishes is
	 * overwritten when it completes.
	 */
	private void loadDefaultSymbols(Context context) {
		// acquiring symbol
		final ListenableFuture<? extends Symbol> acquiringFuture = PictureMarkerSymbol
				.createAsync(ImageConverter.loadBitmapDrawable(context,
						R.drawable.arcgisruntime_location_display_acquiring_symbol));
		acquiringFuture.addDoneListener(new Runnable() {
			@Override
			public void run() {
				try {
					mAcquiringSymbol = acquiringFuture.get();
					if (mAcquiringSymbol != null) {
						mCoreLocationDisplay
								.setAcquiringSymbol(mAcquiringSymbol.getInternal());
					}
				} catch (InterruptedException | ExecutionException e) {
					// the symbol could not be created, so it is not set
				}
			}
		});

		// default symbol
		final ListenableFuture<? extends Symbol> defaultFuture = PictureMarkerSymbol
				.createAsync(ImageConverter
						.loadBitmapDrawable(context,
								R.drawable.arcgisruntime_location_display_default_symbol));
		defaultFuture.addDoneListener(new Runnable() {
			@Override
			public void run() {
				try {
					mDefaultSymbol = defaultFuture.get();
					if (mDefaultSymbol != null) {
						mCoreLocationDisplay
								.setDefaultSymbol(mDefaultSymbol.getInternal());
					}
				} catch (InterruptedException | ExecutionException e) {
					// the symbol could not be created, so it is not set
				}
			}
		});

		// course symbol
		final ListenableFuture<? extends Symbol> courseFuture = PictureMarkerSymbol
				.createAsync(ImageConverter
						.loadBitmapDrawable(context,
								R.drawable.arcgisruntime_location_display_course_symbol));
		courseFuture.addDoneListener(new Runnable() {
			@Override
			public void run() {
				try {
					mCourseSymbol = courseFuture.get();
					if (mCourseSymbol != null) {
						mCoreLocationDisplay
								.setCourseSymbol(mCourseSymbol.getInternal());
					}
				} catch (InterruptedException | ExecutionException e) {
					// the symbol could not be created, so it is not set
				}
			}
		});

		// heading symbol
		final ListenableFuture<? extends Symbol> headingFuture = PictureMarkerSymbol
				.createAsync(ImageConverter
						.loadBitmapDrawable(context,
								R.drawable.arcgisruntime_location_display_compass_symbol));
		headingFuture.addDoneListener(new Runnable() {
			@Override
			public void run() {
				try {
					mHeadingSymbol = headingFuture.get();
					if (mHeadingSymbol != null) {
						mCoreLocationDisplay
								.setHeadingSymbol(mHeadingSymbol.getInternal());
					}
				} catch (InterruptedException | ExecutionException e) {
					// the symbol could not be created, so it is not set
				}
			}
		});
	}

	/**
	 * Called after the null check, so a null symbol never reaches here.
	 */
	private void requireMarkerSymbol(Symbol symbol, String paramName) {
		if (!(symbol instanceof MarkerSymbol)) {
			throw new IllegalArgumentException(String.format(
					"The parameter for %s should be MarkerSymbol", paramName));
		}
	}

	private void requireFillSymbol(Symbol symbol, String paramName) {
		if (!(symbol instanceof FillSymbol)) {
			throw new IllegalArgumentException(String.format(
					"The parameter for %s should be FillSymbol", paramName));
		}
	}	
}
