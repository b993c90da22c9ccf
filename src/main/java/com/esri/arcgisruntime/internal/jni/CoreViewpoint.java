/*
 * Represents a map viewpoint held by native code. The constructors build it from latitude,
 * longitude and scale, from an extent geometry, or from a center point, each with optional
 * rotation and camera; fromHandle and fromJSON adopt a handle made natively. Getters pass the
 * handle to native calls and wrap each returned handle with the matching fromHandle or map an int
 * through CoreViewpointType.fromValue. toJSON serializes back to a UTF-8 string, and the finalizer
 * destroys the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreViewpoint
{
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  /**
   * Leaves handle at zero so fromHandle can fill it in without a native object to free.
   */
  protected CoreViewpoint()
  {
  }

  public CoreViewpoint(double parameter1, double parameter2, double parameter3)
  {
    this.handle = nativeCreateWithLatLongScale(parameter1, parameter2, parameter3);
  }

  public CoreViewpoint(double parameter1, double parameter2, double parameter3, CoreCamera parameter4)
  {
    // A null camera is sent as handle 0; every object argument in these constructors follows the
    // same rule.
    this.handle = nativeCreateWithLatLongScaleCamera(parameter1, parameter2, parameter3, parameter4 != null ? parameter4.getHandle() : 0);
  }

  public CoreViewpoint(CoreGeometry parameter1)
  {
    this.handle = nativeCreateWithExtent(parameter1 != null ? parameter1.getHandle() : 0);
  }

  public CoreViewpoint(CoreGeometry parameter1, double parameter2)
  {
    this.handle = nativeCreateWithExtentRotation(parameter1 != null ? parameter1.getHandle() : 0, parameter2);
  }

  public CoreViewpoint(CoreGeometry parameter1, double parameter2, CoreCamera parameter3)
  {
    this.handle = nativeCreateWithExtentRotationCamera(parameter1 != null ? parameter1.getHandle() : 0, parameter2, parameter3 != null ? parameter3.getHandle() : 0);
  }

  public CoreViewpoint(CoreGeometry parameter1, CoreCamera parameter2)
  {
    this.handle = nativeCreateWithExtentCamera(parameter1 != null ? parameter1.getHandle() : 0, parameter2 != null ? parameter2.getHandle() : 0);
  }

  public CoreViewpoint(CorePoint parameter1, double parameter2)
  {
    this.handle = nativeCreateWithCenterPointScale(parameter1 != null ? parameter1.getHandle() : 0, parameter2);
  }

  public CoreViewpoint(CorePoint parameter1, double parameter2, double parameter3)
  {
    this.handle = nativeCreateWithCenterPointScaleRotation(parameter1 != null ? parameter1.getHandle() : 0, parameter2, parameter3);
  }

  public CoreViewpoint(CorePoint parameter1, double parameter2, double parameter3, CoreCamera parameter4)
  {
    this.handle = nativeCreateWithCenterPointScaleRotationCamera(parameter1 != null ? parameter1.getHandle() : 0, parameter2, parameter3, parameter4 != null ? parameter4.getHandle() : 0);
  }

  public CoreViewpoint(CorePoint parameter1, double parameter2, CoreCamera parameter3)
  {
    this.handle = nativeCreateWithPointScaleCamera(parameter1 != null ? parameter1.getHandle() : 0, parameter2, parameter3 != null ? parameter3.getHandle() : 0);
  }

  /**
   * Returns null when handle is 0. The instance built here has handle 0 from the empty
   * constructor, so nothing is destroyed before the given handle is adopted.
   */
  public static CoreViewpoint fromHandle(long handle)
  {
    CoreViewpoint value = null;

    if (handle != 0)
    {
      value = new CoreViewpoint();
      if (value.handle != 0)
      {
        nativeDestroy(value.handle);
      }
      value.handle = handle;
    }

    return value;
  }

  public long getHandle()
  {
    return handle;
  }

  public CoreCamera getCamera()
  {
    return CoreCamera.fromHandle(nativeGetCamera(getHandle()));
  }

  public CoreViewpointType getObjectType()
  {
    return CoreViewpointType.fromValue(nativeGetObjectType(getHandle()));
  }

  public double getRotation()
  {
    return nativeGetRotation(getHandle());
  }

  public CoreGeometry getTargetGeometry()
  {
    return CoreGeometry.fromHandle(nativeGetTargetGeometry(getHandle()));
  }

  public double getTargetScale()
  {
    return nativeGetTargetScale(getHandle());
  }

  public CoreDictionary getUnknownJSON()
  {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  }

  public CoreDictionary getUnsupportedJSON()
  {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  /**
   * Parses json natively; if that yields handle 0, fromHandle returns null instead of a viewpoint.
   */
  public static CoreViewpoint fromJSON(String json)
  {
    return CoreViewpoint.fromHandle(nativeFromJSON(json));
  }

  /**
   * Returns null when native code gives no bytes; otherwise decodes them as UTF-8.
   */
  public String toJSON()
  {
    byte[] stringAsBytes = nativeToJSON(getHandle());
    String stringAsString = null;

    if (stringAsBytes != null)
    {
      try
      {
        stringAsString = new String(stringAsBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // UTF-8 is a charset every Java platform must support, so this wrapping into
        // ArcGISRuntimeException with the user-defined failure code is not expected to run.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return stringAsString;
  }

  /**
   * Runs when the garbage collector finalizes the object. Exceptions from dispose are printed to
   * standard error instead of propagating, and super.finalize() still runs from the finally block.
   */
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreViewpoint.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void dispose()
  {
    // Only the first caller wins compareAndSet, so a handle is destroyed at most once. Setting it
    // to 0 means later getters pass 0 rather than the freed handle.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0)
      {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeCreateWithCenterPointScale(long parameter1, double parameter2);
  private static native long nativeCreateWithCenterPointScaleRotation(long parameter1, double parameter2, double parameter3);
  private static native long nativeCreateWithCenterPointScaleRotationCamera(long parameter1, double parameter2, double parameter3, long parameter4);
  private static native long nativeCreateWithExtent(long parameter1);
  private static native long nativeCreateWithExtentCamera(long parameter1, long parameter2);
  private static native long nativeCreateWithExtentRotation(long parameter1, double parameter2);
  private static native long nativeCreateWithExtentRotationCamera(long parameter1, double parameter2, long parameter3);
  private static native long nativeCreateWithLatLongScale(double parameter1, double parameter2, double parameter3);
  private static native long nativeCreateWithLatLongScaleCamera(double parameter1, double parameter2, double parameter3, long parameter4);
  private static native long nativeCreateWithPointScaleCamera(long parameter1, double parameter2, long parameter3);
  protected static native void nativeDestroy(long handle);
  private static native long nativeFromJSON(String json);
  private static native long nativeGetCamera(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native double nativeGetRotation(long handle);
  private static native long nativeGetTargetGeometry(long handle);
  private static native double nativeGetTargetScale(long handle);
  private static native long nativeGetUnknownJSON(long handle);
  private static native long nativeGetUnsupportedJSON(long handle);
  private static native byte[] nativeToJSON(long handle);

  /**
   * Class initialization runs this before any constructor or static method here, so the runtime is
   * initialized before the first native call.
   */
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
}
