package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scene (3D) properties for the renderer.
 */
public class CoreRendererSceneProperties {

  static {
    // Loads the native library before any native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  // native handle
  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Unlike the other wrappers, the public constructor always allocates a native object.
   */
  public CoreRendererSceneProperties() {
    handle = nativeCreate();
  }

  /**
   * Wraps a native handle, or returns null for a zero handle.
   */
  public static CoreRendererSceneProperties fromHandle(long handle) {
    CoreRendererSceneProperties instance = null;
    if (handle != 0) {
      // This constructor allocates a native object that is not wanted here.
      instance = new CoreRendererSceneProperties();
      if (instance.handle != 0) {
        // Frees that fresh object before taking the given handle, so it does not leak.
        nativeDestroy(instance.handle);
      }
      // The wrapper now owns the handle and destroys it when finalized.
      instance.handle = handle;
    }
    return instance;
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreate();

  private static native int nativeGetExtrusionMode(long handle);

  private static native void nativeSetExtrusionMode(long handle, int extrusionMode);

  private static native byte[] nativeGetExtrusionExpression(long handle);

  private static native void nativeSetExtrusionExpression(long handle, String extrusionExpression);

  private static native byte[] nativeGetHeadingExpression(long handle);

  private static native void nativeSetHeadingExpression(long handle, String headingExpression);

  private static native byte[] nativeGetPitchExpression(long handle);

  private static native void nativeSetPitchExpression(long handle, String pitchExpression);

  private static native byte[] nativeGetRollExpression(long handle);

  private static native void nativeSetRollExpression(long handle, String rollExpression);

  /**
   * Returns the native handle.
   *
   * @return native handle
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Get the expression used to obtain an extrusion value.
   *
   * @return extrusion expression
   */
  public String getExtrusionExpression() {
    String _result = null;
    // A null array from native code gives a null expression.
    byte[] _nativeResult = nativeGetExtrusionExpression(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null, null, _ex);
    }
    return _result;
  }

  /**
   * Set the expression used to obtain an extrusion value.
   *
   * @param value extrusion expression
   */
  public void setExtrusionExpression(String value) {
    nativeSetExtrusionExpression(getHandle(), value);
  }

  /**
   * Get the extrusion mode.
   *
   * @return extrusion mode
   */
  public ExtrusionMode getExtrusionMode() {
    return ExtrusionMode.fromValue(nativeGetExtrusionMode(getHandle()));
  }

  /**
   * Set the extrusion mode.
   *
   * @param value extrusion mode
   */
  public void setExtrusionMode(ExtrusionMode value) {
    // The enum is passed as its integer code; a null value throws here.
    nativeSetExtrusionMode(getHandle(), value.getValue());
  }

  /**
   * Get the expression used to obtain the heading value.
   *
   * @return heading expression
   */
  public String getHeadingExpression() {
    String _result = null;
    byte[] _nativeResult = nativeGetHeadingExpression(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null, null, _ex);
    }
    return _result;
  }

  /**
   * Set the expression used to obtain the heading value.
   *
   * @param value heading expression
   */
  public void setHeadingExpression(String value) {
    nativeSetHeadingExpression(getHandle(), value);
  }

  /**
   * Get the expression used to obtain the pitch value.
   *
   * @return pitch expression
   */
  public String getPitchExpression() {
    String _result = null;
    byte[] _nativeResult = nativeGetPitchExpression(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null, null, _ex);
    }
    return _result;
  }

  /**
   * Set the expression used to obtain the pitch value.
   *
   * @param value pitch expression
   */
  public void setPitchExpression(String value) {
    nativeSetPitchExpression(getHandle(), value);
  }

  /**
   * Get the expression used to obtain the roll value.
   *
   * @return roll expression
   */
  public String getRollExpression() {
    String _result = null;
    byte[] _nativeResult = nativeGetRollExpression(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null, null, _ex);
    }
    return _result;
  }

  /**
   * Set the expression used to obtain the roll value.
   *
   * @param value roll expression
   */
  public void setRollExpression(String value) {
    nativeSetRollExpression(getHandle(), value);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Releases the native object when the wrapper is collected.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRendererSceneProperties.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // releases the native handle once
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // A zero handle owns nothing, so destroying it is skipped.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later native calls receive zero instead of a freed pointer.
      handle = 0;
    }
  }

}
