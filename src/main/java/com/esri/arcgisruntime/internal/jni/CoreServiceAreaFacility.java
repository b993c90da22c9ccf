package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native service area facility; the handle in field a is owned by this instance and freed
 * once on finalization.
 */
public class CoreServiceAreaFacility {
  private static native long nativeClone(long pointer);
  private static native long nativeCreateWithPoint(long geometry);
  private static native int nativeGetCurbApproach(long pointer);
  private static native void nativeSetCurbApproach(long pointer, int curbApproach);
  private static native double nativeGetDistanceToNetworkLocation(long pointer);
  private static native int nativeGetFacilityId(long pointer);
  private static native void nativeSetFacilityId(long pointer, int facilityId);
  private static native long nativeGetGeometry(long pointer);
  private static native long nativeGetImpedanceCutoffs(long pointer);
  private static native int nativeGetLocationStatus(long pointer);
  private static native byte[] nativeGetName(long pointer);
  private static native void nativeSetName(long pointer, String name);
  private static native long nativeGetNetworkLocation(long pointer);
  private static native void nativeSetNetworkLocation(long pointer, long networkLocation);
  private static native double nativeGetAddedCost(long pointer, String attributeName);
  private static native void nativeSetAddedCost(long pointer, String attributeName, double value);
  protected static native void nativeDestroy(long pointer);

  protected long a;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a representation of (or wrapper for) an internal JNI object based on a given pointer.
   */
  public static CoreServiceAreaFacility a(long pointer) {
    // Returns null for a zero pointer; otherwise the new wrapper takes ownership of the given
    // handle.
    CoreServiceAreaFacility objectInstance = null;
    if (pointer != 0) {
      objectInstance = new CoreServiceAreaFacility();
      // The protected constructor leaves a at zero, so this destroy never runs here; it keeps the
      // pattern uniform with classes whose default constructor allocates.
      if (objectInstance.a != 0) {
        nativeDestroy(objectInstance.a);
      }
      objectInstance.a = pointer;
    }
    return objectInstance;
  }

  /**
   * Allocates nothing, leaving a at zero until the factory assigns a handle.
   */
  protected CoreServiceAreaFacility() {
  }

  public CoreServiceAreaFacility(CorePoint geometry) {
    // A null geometry reaches native code as the zero handle.
    long arg_geometry = 0;
    if(geometry != null) {
      arg_geometry = geometry.getHandle();
    }
    this.a = nativeCreateWithPoint(arg_geometry);
  }

  /**
   * Gets a pointer to the internal JNI object.
   */
  public long a() {
    return a;
  }

  public CurbApproach2 b() {
    int result = nativeGetCurbApproach(a());
    return CurbApproach2.fromValue(result);
  }

  public void a(CurbApproach2 curbApproach) {
    // No null check here: a null curbApproach throws NullPointerException before native code is
    // reached.
    int arg_curbApproach = curbApproach.getValue();
    nativeSetCurbApproach(a(), arg_curbApproach);
  }

  public double c() {
    double result = nativeGetDistanceToNetworkLocation(a());
    return result;
  }

  public int d() {
    int result = nativeGetFacilityId(a());
    return result;
  }

  public void a(int facilityId) {
    int arg_facilityId = facilityId;
    nativeSetFacilityId(a(), arg_facilityId);
  }

  public CorePoint e() {
    long result = nativeGetGeometry(a());
    return CorePoint.fromHandle20(result);
  }

  public CoreVector f() {
    long result = nativeGetImpedanceCutoffs(a());
    return CoreVector.fromHandle(result);
  }

  public LocationStatus g() {
    int result = nativeGetLocationStatus(a());
    return LocationStatus.fromValue(result);
  }

  /**
   * Native code returns the name as UTF-8 bytes; a null array becomes a null String rather than an
   * empty one.
   */
  public String h() {
    byte[] byteArray = nativeGetName(a());
    String value = null;
    if (byteArray != null) {
      try {
        value = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException exception) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
      }
    }
    return value;
  }

  public void a(String name) {
    String arg_name = name;
    nativeSetName(a(), arg_name);
  }

  public CoreNetworkLocation i() {
    long result = nativeGetNetworkLocation(a());
    return CoreNetworkLocation.fromPointer(result);
  }

  public void a(CoreNetworkLocation networkLocation) {
    long arg_networkLocation = 0;
    if(networkLocation != null) {
      arg_networkLocation = networkLocation.getPointer();
    }
    nativeSetNetworkLocation(a(), arg_networkLocation);
  }

  /**
   * The copy is a separate native object with its own wrapper and its own later destroy.
   */
  public CoreServiceAreaFacility j() {
    return CoreServiceAreaFacility.a(nativeClone(a()));
  }

  @Override
  public Object clone() {
    return j();
  }

  public double b(String attributeName) {
    double result = nativeGetAddedCost(a(), attributeName);
    return result;
  }

  public void a(String attributeName, double value) {
    nativeSetAddedCost(a(), attributeName, value);
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      k();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaFacility.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes and cleans up any resources held by this object.
   */
  private void k() {
    // Only the first caller through compareAndSet destroys the handle; zeroing a afterwards keeps
    // later a() calls from returning a freed handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (a() != 0) {
        nativeDestroy(a());
      }
      a = 0;
    }
  }
}
