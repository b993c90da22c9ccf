package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreNMEALocation;
import com.esri.arcgisruntime.internal.jni.CoreNMEAParser;
import com.esri.arcgisruntime.internal.jni.CoreNMEASatelliteInfo;
import com.esri.arcgisruntime.internal.jni.CoreValueType;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.NmeaAccuracyType;
import com.esri.arcgisruntime.internal.jni.NmeaFixType;
import com.esri.arcgisruntime.internal.jni.NmeaLocationListener;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Parses NMEA sentences pushed to it with {@link #parseData(byte[])} and reports each location they
 * describe to its location changed listeners, on the thread that pushed the data.
 */
public final class NmeaDataSource {

  private final List<LocationChangedListener> mLocationChangedListeners = new CopyOnWriteArrayList<>();

  private final CoreNMEAParser mCoreNmeaParser;

  /**
   * Kept in a field because the core holds the listener only weakly.
   */
  private final NmeaLocationListener mCoreNmeaLocationListener = new NmeaLocationListener() {
    @Override
    public void onNmeaLocation(CoreNMEALocation location) {
      Location nmeaLocation = Location.createFromInternal(location);
      if (nmeaLocation != null && !mLocationChangedListeners.isEmpty()) {
        LocationChangedEvent event = new LocationChangedEvent(NmeaDataSource.this, nmeaLocation);
        for (LocationChangedListener listener : mLocationChangedListeners) {
          listener.locationChanged(event);
        }
      }
    }
  };

  /**
   * Creates an NMEA data source.
   */
  public NmeaDataSource() {
    mCoreNmeaParser = new CoreNMEAParser();
    mCoreNmeaParser.setNmeaLocationListener(mCoreNmeaLocationListener);
  }

  /**
   * Pushes NMEA data (one or more sentences, or part of one) to the parser.
   *
   * @param data the NMEA bytes
   * @throws IllegalArgumentException if data is null
   */
  public void parseData(byte[] data) {
    if (data == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "data"));
    }
    mCoreNmeaParser.parseData(data);
  }

  /**
   * Adds a location changed listener.
   *
   * @param listener the listener to add
   * @throws IllegalArgumentException if listener is null
   */
  public void addLocationChangedListener(LocationChangedListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "listener"));
    }
    mLocationChangedListeners.add(listener);
  }

  /**
   * Removes a location changed listener.
   *
   * @param listener the listener to remove
   * @return true if the listener was found and removed
   */
  public boolean removeLocationChangedListener(LocationChangedListener listener) {
    return mLocationChangedListeners.remove(listener);
  }

  /**
   * Listens for locations parsed from NMEA data.
   */
  public interface LocationChangedListener {
    /**
     * Called with each location parsed from NMEA data.
     *
     * @param locationChangedEvent the new location and its data source
     */
    void locationChanged(LocationChangedEvent locationChangedEvent);
  }

  /**
   * The event of a location parsed from NMEA data.
   */
  public static final class LocationChangedEvent extends EventObject {
    private final NmeaDataSource mSource;
    private final Location mLocation;

    public LocationChangedEvent(NmeaDataSource source, Location location) {
      super(source);
      mSource = source;
      mLocation = location;
    }

    @Override
    public NmeaDataSource getSource() {
      return mSource;
    }

    /**
     * The parsed location.
     *
     * @return the location
     */
    public Location getLocation() {
      return mLocation;
    }
  }

  /**
   * A location with the GNSS details NMEA data carries: dilutions of precision, differential
   * correction, fix type and satellites.
   */
  public static class Location extends LocationDataSource.Location {

    private final CoreNMEALocation mCoreNmeaLocation;
    private List<SatelliteInfo> mSatellites;

    private Location(CoreNMEALocation coreNmeaLocation) {
      super(coreNmeaLocation);
      mCoreNmeaLocation = coreNmeaLocation;
    }

    /**
     * Creates an NMEA location.
     *
     * @param time the time of the fix
     * @param position the position
     * @param horizontalAccuracy the horizontal accuracy in meters
     * @param verticalAccuracy the vertical accuracy
     * @param velocity the speed in m/s
     * @param course the travel direction in degrees clockwise from true north
     * @param isLastKnown whether the location is a last known one
     * @param pdop the position dilution of precision
     * @param hdop the horizontal dilution of precision
     * @param vdop the vertical dilution of precision
     * @param dgpsAge the age of the differential correction in seconds
     * @param referenceStationId the id of the differential reference station
     * @param fixType the type of fix
     * @param satellites the satellites in view
     * @param accuracyType the sentence type the accuracy comes from
     * @param geoidSeparation the separation between the geoid and the ellipsoid
     */
    public Location(Calendar time, Point position, double horizontalAccuracy, double verticalAccuracy,
        double velocity, double course, boolean isLastKnown, double pdop, double hdop, double vdop, double dgpsAge,
        int referenceStationId, FixType fixType, List<SatelliteInfo> satellites, AccuracyType accuracyType,
        double geoidSeparation) {
      this(new CoreNMEALocation(ValueConverter.fromCalendar(time), checkPosition(position).getInternal(), course,
          horizontalAccuracy, verticalAccuracy, velocity, isLastKnown, dgpsAge, hdop, vdop, pdop, referenceStationId,
          NmeaFixType.valueOf(fixType.name()), toCoreSatellites(satellites),
          NmeaAccuracyType.valueOf(accuracyType.name()), geoidSeparation));
    }

    private static Point checkPosition(Point position) {
      if (position == null) {
        throw new IllegalArgumentException(String.format("Parameter %s must not be null", "position"));
      }
      return position;
    }

    private static CoreVector toCoreSatellites(List<SatelliteInfo> satellites) {
      CoreVector coreVector = new CoreVector(CoreValueType.NMEASATELLITEINFO);
      if (satellites != null) {
        for (SatelliteInfo satellite : satellites) {
          coreVector.add(CoreElement.fromNMEASatelliteInfo(satellite.mCoreSatelliteInfo));
        }
      }
      return coreVector;
    }

    public double getPdop() {
      return mCoreNmeaLocation.getPDOP();
    }

    public double getHdop() {
      return mCoreNmeaLocation.getHDOP();
    }

    public double getVdop() {
      return mCoreNmeaLocation.getVDOP();
    }

    /**
     * @return the age of the differential correction in seconds
     */
    public double getDgpsAge() {
      return mCoreNmeaLocation.getDGPSAge();
    }

    public int getReferenceStationId() {
      return mCoreNmeaLocation.getReferenceStationId();
    }

    public double getGeoidSeparation() {
      return mCoreNmeaLocation.getGeoidSeparation();
    }

    public FixType getFixType() {
      return FixType.valueOf(mCoreNmeaLocation.getFixType().name());
    }

    public AccuracyType getAccuracyType() {
      return AccuracyType.valueOf(mCoreNmeaLocation.getAccuracyType().name());
    }

    /**
     * @return the satellites in view, converted once and cached
     */
    public List<SatelliteInfo> getSatellites() {
      if (mSatellites == null) {
        List<SatelliteInfo> satellites = new ArrayList<>();
        CoreArray coreArray = mCoreNmeaLocation.getSatellites();
        if (coreArray != null) {
          for (long i = 0; i < coreArray.getSize(); i++) {
            satellites.add(new SatelliteInfo(coreArray.getElement(i).getValueAsNMEASatelliteInfo()));
          }
        }
        mSatellites = Collections.unmodifiableList(satellites);
      }
      return mSatellites;
    }

    @Override
    public CoreNMEALocation getInternal() {
      return mCoreNmeaLocation;
    }

    public static Location createFromInternal(CoreNMEALocation coreNmeaLocation) {
      return coreNmeaLocation != null ? new Location(coreNmeaLocation) : null;
    }

    /**
     * The type of fix of an NMEA location.
     */
    public enum FixType {
      INVALID,
      STANDARD,
      DGPS,
      PPS,
      RTK,
      FRTK,
      ESTIMATED,
      MANUAL,
      SIMULATION
    }

    /**
     * The NMEA sentence type the accuracy values come from.
     */
    public enum AccuracyType {
      GST,
      GSA,
      GGA
    }

    /**
     * A satellite in view.
     */
    public static final class SatelliteInfo {
      private final CoreNMEASatelliteInfo mCoreSatelliteInfo;

      private SatelliteInfo(CoreNMEASatelliteInfo coreSatelliteInfo) {
        mCoreSatelliteInfo = coreSatelliteInfo;
      }

      /**
       * Wraps a core satellite info, as a core element holding one is converted.
       */
      public static SatelliteInfo createFromInternal(CoreNMEASatelliteInfo coreSatelliteInfo) {
        return coreSatelliteInfo == null ? null : new SatelliteInfo(coreSatelliteInfo);
      }

      /**
       * Creates a satellite info.
       *
       * @param id the satellite id
       * @param elevation the elevation in degrees
       * @param azimuth the azimuth in degrees
       * @param isInUse whether the satellite is used in the fix
       */
      public SatelliteInfo(int id, double elevation, double azimuth, boolean isInUse) {
        this(new CoreNMEASatelliteInfo(id, azimuth, elevation, isInUse));
      }

      public int getId() {
        return mCoreSatelliteInfo.getId();
      }

      public double getElevation() {
        return mCoreSatelliteInfo.getElevation();
      }

      public double getAzimuth() {
        return mCoreSatelliteInfo.getAzimuth();
      }

      public boolean isInUse() {
        return mCoreSatelliteInfo.isInUse();
      }
    }
  }
}
