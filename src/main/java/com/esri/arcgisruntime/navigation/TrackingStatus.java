package com.esri.arcgisruntime.navigation;

import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.jni.CoreTrackingDistance;
import com.esri.arcgisruntime.internal.jni.CoreTrackingProgress;
import com.esri.arcgisruntime.internal.jni.CoreTrackingStatus;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;

/**
 * Represents a route tracking progress or status, as produced by the {@link RouteTracker}.
 */
public final class TrackingStatus {

	/**
	 * Each accessor either reads through to this native status or lazily wraps one of its parts.
	 */
	private final CoreTrackingStatus mCoreTrackingStatus;
	/**
	 * These fields are filled once on first access and then reused, so a second call returns the
	 * same object. The caching is unsynchronized, so a race may build two wrappers.
	 */
	private LocationDataSource.Location mDisplayLocation;
	private Progress mManeuverProgress;
	private Progress mRouteProgress;
	private Progress mDestinationProgress;
	private RouteResult mRouteResult;
	private LocationDataSource.Location mLocationOnRoute;

	/**
	 * Creates a TrackingStatus from an internal core tracking status.
	 *
	 * @param coreTrackingStatus internal core tracking status
	 * @return tracking status or null if there is no internal equivalent
	 */
	public static TrackingStatus createFromInternal(CoreTrackingStatus coreTrackingStatus) {
		// A null native status yields null, so callers such as RouteTracker.getTrackingStatus may
		// return null.
		return coreTrackingStatus != null ? new TrackingStatus(coreTrackingStatus) : null;
	}

	/**
	 * Gets the index of the current maneuver.
	 *
	 * @return the current maneuver index
	 */
	public int getCurrentManeuverIndex() {
		return mCoreTrackingStatus.getCurrentManeuverIndex();
	}

	/**
	 * Gets the progress toward the current destination.
	 *
	 * @return the destination progress
	 */
	public Progress getDestinationProgress() {
		// If the native side returns null, the cache stays null and the lookup is repeated on the
		// next call.
		if (mDestinationProgress == null) {
			mDestinationProgress = Progress.createFromInternal(mCoreTrackingStatus.getDestinationProgress());
		}
		return mDestinationProgress;
	}

	/**
	 * Gets the status of the current destination.
	 *
	 * @return the destination status
	 */
	public DestinationStatus getDestinationStatus() {
		// The native destination status is mapped to the public enum.
		return com.esri.arcgisruntime.internal.util.ValueConverter.convert(mCoreTrackingStatus.getDestinationStatus());
	}

	/**
	 * Gets the location to display.
	 *
	 * @return the display location
	 */
	public LocationDataSource.Location getDisplayLocation() {
		if (mDisplayLocation == null) {
			mDisplayLocation = LocationDataSource.Location.createFromInternal(mCoreTrackingStatus.getDisplayLocation());
		}
		return mDisplayLocation;
	}

	/**
	 * Indicates whether the tracked location is on the route.
	 *
	 * @return true if on the route
	 */
	public boolean isOnRoute() {
		return mCoreTrackingStatus.isOnRoute();
	}

	/**
	 * Indicates whether a route is being calculated.
	 *
	 * @return true if a route is being calculated
	 */
	public boolean isRouteCalculating() {
		return mCoreTrackingStatus.isRouteCalculating();
	}

	/**
	 * Gets the tracked location on the route.
	 *
	 * @return the location on the route
	 */
	public LocationDataSource.Location getLocationOnRoute() {
		if (mLocationOnRoute == null) {
			mLocationOnRoute = LocationDataSource.Location.createFromInternal(mCoreTrackingStatus.getLocationOnRoute());
		}
		return mLocationOnRoute;
	}

	/**
	 * Gets the progress toward the current maneuver.
	 *
	 * @return the maneuver progress
	 */
	public Progress getManeuverProgress() {
		if (mManeuverProgress == null) {
			mManeuverProgress = Progress.createFromInternal(mCoreTrackingStatus.getManeuverProgress());
		}
		return mManeuverProgress;
	}

	/**
	 * Gets the number of remaining destinations.
	 *
	 * @return the remaining destination count
	 */
	public int getRemainingDestinationCount() {
		return mCoreTrackingStatus.getRemainingDestinationCount();
	}

	/**
	 * Gets the progress along the whole route.
	 *
	 * @return the route progress
	 */
	public Progress getRouteProgress() {
		if (mRouteProgress == null) {
			mRouteProgress = Progress.createFromInternal(mCoreTrackingStatus.getRouteProgress());
		}
		return mRouteProgress;
	}

	/**
	 * Gets the route result being tracked.
	 *
	 * @return the route result
	 */
	public RouteResult getRouteResult() {
		if (mRouteResult == null) {
			mRouteResult = RouteResult.createFromInternal(mCoreTrackingStatus.getRouteResult());
		}
		return mRouteResult;
	}

	private TrackingStatus(CoreTrackingStatus coreTrackingStatus) {
		mCoreTrackingStatus = coreTrackingStatus;
	}

	/**
	 * Class representing a breakdown of current progress along a route.
	 */
	public static class Progress {

		/**
		 * The remaining time is read through on every call, while the distance and geometries are
		 * cached on first use.
		 */
		private final CoreTrackingProgress mCoreTrackingProgress;
		private Distance mRemainingDistance;
		private Polyline mRemainingGeometry;
		private Polyline mTraversedGeometry;

		/**
		 * Creates a Progress from internal core tracking progress.
		 *
		 * @param coreTrackingProgress internal core tracking progress
		 * @return new tracking progress or null if the internal value doesn't exist
		 */
		public static Progress createFromInternal(CoreTrackingProgress coreTrackingProgress) {
			if (coreTrackingProgress != null) {
				return new Progress(coreTrackingProgress);
			}
			return null;
		}

		/**
		 * Remaining distance until the progress destination is reached.
		 *
		 * @return the remaining distance
		 */
		public Distance getRemainingDistance() {
			// A null native distance is not cached, so the lookup is repeated on later calls.
			if (mRemainingDistance == null) {
				mRemainingDistance = Distance.createFromInternal(mCoreTrackingProgress.getRemainingDistance());
			}
			return mRemainingDistance;
		}

		/**
		 * Remaining geometry from the current location to the progress destination.
		 *
		 * @return the remaining geometry
		 */
		public Polyline getRemainingGeometry() {
			if (mRemainingGeometry == null) {
				mRemainingGeometry = Polyline.createFromInternal(mCoreTrackingProgress.getRemainingGeometry());
			}
			return mRemainingGeometry;
		}

		/**
		 * Remaining time until the progress destination is reached.
		 *
		 * @return the remaining time
		 */
		public double getRemainingTime() {
			// The unit is whatever the native value uses; no conversion is done here.
			return mCoreTrackingProgress.getRemainingTime();
		}

		/**
		 * Traversed geometry up to your current location.
		 *
		 * @return the traversed geometry
		 */
		public Polyline getTraversedGeometry() {
			if (mTraversedGeometry == null) {
				mTraversedGeometry = Polyline.createFromInternal(mCoreTrackingProgress.getTraversedGeometry());
			}
			return mTraversedGeometry;
		}

		private Progress(CoreTrackingProgress coreTrackingProgress) {
			mCoreTrackingProgress = coreTrackingProgress;
		}
	}

	/**
	 * Class representing a route progress distance breakdown.
	 */
	public static class Distance {

		private final CoreTrackingDistance mCoreTrackingDistance;
		private LinearUnit mDisplayTextUnits;

		/**
		 * Creates a Distance from internal core tracking distance.
		 *
		 * @param coreTrackingDistance internal core tracking distance
		 * @return tracking distance or null if unavailable
		 */
		public static Distance createFromInternal(CoreTrackingDistance coreTrackingDistance) {
			if (coreTrackingDistance != null) {
				return new Distance(coreTrackingDistance);
			}
			return null;
		}

		/**
		 * Gets the display text of the distance.
		 *
		 * @return string representation of the distance
		 */
		public String getDisplayText() {
			// The text and number are read through every time, while only the unit object is
			// cached.
			return mCoreTrackingDistance.getDisplayText();
		}

		/**
		 * The unit type the display text represents.
		 *
		 * @return the distance unit type
		 */
		public LinearUnit getDisplayTextUnits() {
			if (mDisplayTextUnits == null) {
				mDisplayTextUnits = LinearUnit.createFromInternal(mCoreTrackingDistance.getDisplayTextUnits());
			}
			return mDisplayTextUnits;
		}

		/**
		 * Gets the distance value.
		 *
		 * @return the navigation distance
		 */
		public double getDistance() {
			return mCoreTrackingDistance.getDistance();
		}

		private Distance(CoreTrackingDistance coreTrackingDistance) {
			mCoreTrackingDistance = coreTrackingDistance;
		}
	}
}
