package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An instance of this class contains information about the closest facility analysis on a network dataset, such as
 * the supported travel modes, the default parameter values and the network name.
 */
public class CoreClosestFacilityTaskInfo {

  /**
   * Native task info reference owned by this wrapper. It is 0 once disposed.
   */
  protected long handle;

  static {
    // Ensures the runtime environment is initialized before any native method of this class runs.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Protected default constructor.
   */
  protected CoreClosestFacilityTaskInfo() { }


  /**
   * Wraps a native reference and takes ownership of it, destroying it when this wrapper is
   * finalized. A handle of 0 yields null rather than a wrapper.
   */
  public static CoreClosestFacilityTaskInfo fromHandle(long handle) {
    CoreClosestFacilityTaskInfo obj = null;
    if (handle != 0) {
      obj = new CoreClosestFacilityTaskInfo();
      // Releases any reference held from construction before it is overwritten, so the wrapper
      // owns only the given handle.
      if (obj.handle != 0) {
        CoreClosestFacilityTaskInfo.nativeDestroy(obj.handle);
      }
      obj.handle = handle;
    }
    return obj;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Gets the accumulate attribute names supported by the network dataset.
   */
  public CoreArray getAccumulateAttributeNames() {
    return CoreArray.fromHandle(nativeGetAccumulateAttributeNames(getHandle()));
  }

  /**
   * Gets the cost attributes supported by the network dataset.
   */
  public CoreDictionary getCostAttributes() {
    return CoreDictionary.fromHandle(nativeGetCostAttributes(getHandle()));
  }

  /**
   * Gets the default impedance cutoff.
   */
  public double getDefaultImpedanceCutoff() {
    return nativeGetDefaultImpedanceCutoff(getHandle());
  }

  /**
   * Gets the default number of closest facilities to find.
   */
  public int getDefaultTargetFacilityCount() {
    return nativeGetDefaultTargetFacilityCount(getHandle());
  }

  /**
   * Gets the name of the default travel mode, decoded as UTF-8.
   */
  public String getDefaultTravelModeName() {
    String defaultTravelModeName = null;
    // Native code returns the text as UTF-8 bytes. A null array gives a null string, not an empty
    // one.
    byte[] s = nativeGetDefaultTravelModeName(getHandle());
    if (s != null) {
      try {
        defaultTravelModeName = new String(s, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // The checked UnsupportedEncodingException is rethrown as the unchecked
        // ArcGISRuntimeException, with the original kept as its cause.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return defaultTravelModeName;

  }

  /**
   * Gets the distance units used for directions.
   */
  public it getDirectionsDistanceUnits() {
    return it.a(nativeGetDirectionsDistanceUnits(getHandle()));
  }

  /**
   * Gets the default language used to generate directions, decoded as UTF-8.
   */
  public String getDirectionsLanguage() {
    String directionsLanguage = null;
    // Decoded the same way as the travel mode name, so null bytes give a null language.
    byte[] s = nativeGetDirectionsLanguage(getHandle());
    if (s != null) {
      try {
        directionsLanguage = new String(s, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return directionsLanguage;
  }

  /**
   * Gets the default directions style.
   */
  public DirectionsStyle2 getDirectionsStyle() {
    return DirectionsStyle2.fromValue(nativeGetDirectionsStyle(getHandle()));
  }

  /**
   * Gets the maximum distance used to locate input locations.
   */
  public double getMaxLocatingDistance() {
    return nativeGetMaxLocatingDistance(getHandle());
  }

  /**
   * Gets the name of the network, decoded as UTF-8.
   *
   * @return the network name
   */
  public String getNetworkName() {
    String networkName = null;
    // Decoded the same way as the travel mode name, so null bytes give a null network name.
    byte[] s = nativeGetNetworkName(getHandle());
    if (s != null) {
      try {
        networkName = new String(s, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return networkName;
  }

  /**
   * Gets the output spatial reference.
   *
   * @return the closest facility output spatial reference; see {@link CoreSpatialReference}
   */
  public CoreSpatialReference getOutputSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
  }

  /**
   * Gets the restriction attributes supported by the network dataset.
   */
  public CoreDictionary getRestrictionAttributes() {
    return CoreDictionary.fromHandle(nativeGetRestrictionAttributes(getHandle()));
  }

  /**
   * Gets the default route shape type.
   */
  public RouteShapeType getRouteShapeType() {
    return RouteShapeType.fromValue(nativeGetRouteShapeType(getHandle()));
  }

  /**
   * Gets the start time to be used for default parameters.
   */
  public CoreDateTime getStartTime() {
    return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
  }

  /**
   * Gets the travel direction, which tells whether travel along the network goes toward or away from the facilities.
   */
  public ip getTravelDirection() {
    return ip.a(nativeGetTravelDirection(getHandle()));
  }

  /**
   * Gets the start time usage for the task.
   *
   * @return the start time usage
   */
  public StartTimeUsage getStartTimeUsage() {
    return StartTimeUsage.fromValue(nativeGetStartTimeUsage(getHandle()));
  }

  /**
   * Gets the languages supported for directions text generation.
   */
  public CoreArray getSupportedLanguages() {
    return CoreArray.fromHandle(nativeGetSupportedLanguages(getHandle()));
  }

  /**
   * Gets the supported restriction usage parameter values.
   *
   * @return the restriction usage parameter values
   */
  public CoreArray getSupportedRestrictionUsageParameterValues() {
    return CoreArray.fromHandle(nativeGetSupportedRestrictionUsageParameterValues(getHandle()));
  }

  /**
   * Gets the supported travel modes.
   *
   * @return the travel modes
   */
  public CoreArray getTravelModes() {
    return CoreArray.fromHandle(nativeGetTravelModes(getHandle()));
  }

  /**
   * Safely clean-up any resources used by the CoreClosestFacilityTaskInfo before it is garbage collected.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are printed rather than rethrown, so super.finalize() in finally still runs and
      // the finalizer never propagates an error.
      disposeNative();
    } catch (Exception e) {
      System.err
          .println("Error - exception thrown in finalizer of CoreClosestFacilityTaskInfo.\n" + e
              .getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Ensures nativeDestroy runs at most once for this wrapper.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeNative() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal getHandle returns 0, never the destroyed reference.
      this.handle = 0;
    }
  }

  protected native static void nativeDestroy(long nativeHandle);

  /**
   * Gets the accumulate attribute names supported by the network dataset.
   */
  private native static long nativeGetAccumulateAttributeNames(long handle);

  /**
   * Gets the cost attributes supported by the network dataset.
   */
  private native static long nativeGetCostAttributes(long handle);

  /**
   * Gets the default impedance cutoff.
   */
  private native static double nativeGetDefaultImpedanceCutoff(long handle);

  /**
   * Gets the default number of closest facilities to find.
   */
  private native static int nativeGetDefaultTargetFacilityCount(long handle);

  /**
   * Gets the name of the default travel mode as UTF-8 bytes.
   */
  private native static byte[] nativeGetDefaultTravelModeName(long handle);

  /**
   * Gets the distance units used for directions.
   */
  private native static int nativeGetDirectionsDistanceUnits(long handle);

  /**
   * Gets the default directions language as UTF-8 bytes.
   */
  private native static byte[] nativeGetDirectionsLanguage(long handle);

  /**
   * Gets the default directions style.
   */
  private native static int nativeGetDirectionsStyle(long handle);

  /**
   * Gets the maximum distance used to locate input locations.
   */
  private native static double nativeGetMaxLocatingDistance(long handle);

  /**
   * Gets the name of the network as UTF-8 bytes.
   */
  private native static byte[] nativeGetNetworkName(long handle);

  /**
   * Gets the output spatial reference.
   */
  private native static long nativeGetOutputSpatialReference(long handle);

  /**
   * Gets the restriction attributes supported by the network dataset.
   */
  private native static long nativeGetRestrictionAttributes(long handle);

  /**
   * Gets the default route shape type.
   */
  private native static int nativeGetRouteShapeType(long handle);

  /**
   * Gets the start time to be used for default parameters.
   */
  private native static long nativeGetStartTime(long handle);

  /**
   * Gets the travel direction.
   */
  private native static int nativeGetTravelDirection(long handle);

  /**
   * Gets the start time usage for the task.
   */
  private native static int nativeGetStartTimeUsage(long handle);

  /**
   * Gets the languages supported for directions text generation.
   */
  private native static long nativeGetSupportedLanguages(long handle);

  /**
   * Gets the supported restriction usage parameter values.
   */
  private native static long nativeGetSupportedRestrictionUsageParameterValues(long handle);

  /**
   * Gets the supported travel modes.
   */
  private native static long nativeGetTravelModes(long handle);

}
