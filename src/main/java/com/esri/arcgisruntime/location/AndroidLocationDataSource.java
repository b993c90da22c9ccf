/*
 * Feeds a LocationDisplay with device fixes. onStart registers one listener with each enabled GPS
 * or network provider, seeds the last known location from the newest cached fix, and reports
 * success or the caught failure through onStartCompleted. onStop removes those updates and the
 * heading listener. Heading comes from the rotation vector sensor only while the auto pan mode is
 * COMPASS_NAVIGATION and the source is started. mCompassMode is shared between
 * onAutoPanModeChanged and onStart, so a mode chosen before starting takes effect once the source
 * starts.
 */
package com.esri.arcgisruntime.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A LocationDataSource that takes its locations from the device's location providers (GPS and
 * network) through the Android LocationManager. While the owning LocationDisplay is in
 * COMPASS_NAVIGATION mode, it also reports the device heading from the rotation sensor.
 */
public class AndroidLocationDataSource extends LocationDataSource
    implements LocationDisplay.AutoPanModeChangedListener {

  /**
   * Minimum time between updates for requestLocationUpdates; the minimum distance passed with it
   * is 0, so movement of any size is reported, at most about once a second.
   */
  private static final long MIN_TIME_MILLIS = 1000;

  private final Context mContext;

  private LocationManager mLocationManager;

  private SensorManager mSensorManager;

  /**
   * Written by onAutoPanModeChanged and read by onStart, which starts the heading if compass mode
   * was chosen before the source started.
   */
  private boolean mCompassMode;

  private final LocationListener mLocationListener = new LocationListener() {
    @Override
    public void onLocationChanged(android.location.Location location) {
      // Live fixes are converted with isLastKnown false; only the seeded fix in onStart is marked
      // true.
      updateLocation(toLocation(location, false));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
  };

  private final SensorEventListener mHeadingListener = new SensorEventListener() {
    private final float[] mRotation = new float[9];
    private final float[] mOrientation = new float[3];

    @Override
    public void onSensorChanged(SensorEvent event) {
      // The rotation vector becomes a 3x3 rotation matrix; both arrays are reused for every event.
      SensorManager.getRotationMatrixFromVector(mRotation, event.values);
      SensorManager.getOrientation(mRotation, mOrientation);
      double heading = Math.toDegrees(mOrientation[0]);
      // The azimuth in orientation[0] is in radians from -π to π, so degrees run from -180 to 180;
      // negatives are shifted, e.g. -90 becomes 270, giving a heading in [0, 360).
      updateHeading(heading < 0 ? heading + 360 : heading);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  };

  /**
   * Creates a data source reading the device's location providers.
   *
   * @param context the context used to reach the location and sensor services
   * @throws IllegalArgumentException if context is null
   */
  public AndroidLocationDataSource(Context context) {
    if (context == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "context"));
    }
    mContext = context;
  }

  @Override
  protected void onStart() {
    // Only the three exception types caught below become this error; they are handed to
    // onStartCompleted instead of being thrown.
    Throwable error = null;
    try {
      mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
      List<String> providers = new ArrayList<>();
      // If the service is unavailable, the list stays empty and the IllegalStateException below
      // reports it.
      if (mLocationManager != null) {
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
          if (mLocationManager.isProviderEnabled(provider)) {
            providers.add(provider);
          }
        }
      }
      if (providers.isEmpty()) {
        throw new IllegalStateException("No location provider is enabled");
      }
      android.location.Location lastKnown = null;
      for (String provider : providers) {
        // Both providers share one listener, so GPS and network fixes arrive at the same
        // onLocationChanged; the main looper makes the callbacks run on the main thread.
        mLocationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS, 0, mLocationListener,
            Looper.getMainLooper());
        android.location.Location location = mLocationManager.getLastKnownLocation(provider);
        // Keeps the newest cached fix: a GPS fix at time 1000 and a network fix at 5000 leave the
        // network one.
        if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
          lastKnown = location;
        }
      }
      if (lastKnown != null) {
        setLastKnownLocation(toLocation(lastKnown, true));
      }
      if (mCompassMode) {
        startHeading();
      }
    } catch (SecurityException | IllegalStateException | IllegalArgumentException e) {
      error = e;
    }
    onStartCompleted(error);
  }

  @Override
  protected void onStop() {
    if (mLocationManager != null) {
      mLocationManager.removeUpdates(mLocationListener);
    }
    // Safe when the heading never started; stopHeading checks for a missing sensor manager.
    stopHeading();
  }

  /**
   * Reports the device heading while the auto pan mode is COMPASS_NAVIGATION.
   */
  @Override
  public void onAutoPanModeChanged(LocationDisplay.AutoPanModeChangedEvent event) {
    mCompassMode = event.getAutoPanMode() == LocationDisplay.AutoPanMode.COMPASS_NAVIGATION;
    // Heading runs only once the source has started; until then onStart picks up mCompassMode. Any
    // other mode stops it.
    if (mCompassMode && isStarted()) {
      startHeading();
    } else {
      stopHeading();
    }
  }

  private void startHeading() {
    if (mSensorManager == null) {
      mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }
    // Without a sensor manager or rotation vector sensor, no heading is ever reported and no error
    // is raised.
    Sensor sensor = mSensorManager != null ? mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
    if (sensor != null) {
      mSensorManager.registerListener(mHeadingListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }
  }

  private void stopHeading() {
    if (mSensorManager != null) {
      mSensorManager.unregisterListener(mHeadingListener);
    }
  }

  private static Location toLocation(android.location.Location location, boolean isLastKnown) {
    // A fix with altitude gives a 3D WGS84 point; otherwise the point is 2D.
    Point position = location.hasAltitude()
        ? new Point(location.getLongitude(), location.getLatitude(), location.getAltitude(), SpatialReferences.getWgs84())
        : new Point(location.getLongitude(), location.getLatitude(), SpatialReferences.getWgs84());
    // The fix time is given as UTC milliseconds and set on a Calendar in the default time zone.
    Calendar time = Calendar.getInstance();
    time.setTimeInMillis(location.getTime());
    // Accuracy, speed and bearing the fix lacks are passed as NaN; the third argument is NaN for
    // every fix.
    return new Location(position,
        location.hasAccuracy() ? location.getAccuracy() : Double.NaN,
        Double.NaN,
        location.hasSpeed() ? location.getSpeed() : Double.NaN,
        location.hasBearing() ? location.getBearing() : Double.NaN,
        isLastKnown, time);
  }
}
