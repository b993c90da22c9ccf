package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEditResult {

  static {
    // Runs before any native method of this class is called, so the native library is loaded and
    // initialized first.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Handle to the native object.
   */
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreEditResult() {
  }

  /**
   * Creates Java wrapper for a native object with a known handle.
   */
  public static CoreEditResult createWrapper(long handle) {
    // A zero handle yields null rather than a wrapper.
    CoreEditResult result = null;
    if (handle != 0) {
      // The native object type picks the Java subclass, so a feature edit result comes back as
      // CoreFeatureEditResult and not as the base class.
      EditResultType type = EditResultType.fromValue(nativeGetObjectType(handle));
      switch (type) {
        case EDITRESULT:
          result = wrapHandle(handle);
          break;
        case FEATUREEDITRESULT:
          result = CoreFeatureEditResult.fromHandle(handle);
          break;
        // Any other type throws, so a new native result type needs a case here before it can be
        // wrapped.
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: "
              + type.toString());
      }
    }
    return result;
  }

  public static CoreEditResult wrapHandle(long handle) {
    CoreEditResult result = null;
    if (handle != 0) {
      result = new CoreEditResult();
      // A freshly constructed wrapper always holds zero here, so this destroy never runs; the
      // wrapper then takes ownership of the given handle.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   * Gets the native handle.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Returns true if any error occurred while performing the edit operation, false otherwise.
   */
  public boolean isCompletedWithErrors() {
    return nativeGetCompletedWithErrors(getHandle());
  }

  /**
   * Get the edit operation that was performed.
   */
  public EditOperation getEditOperation() {
    return EditOperation.fromValue(nativeGetEditOperation(getHandle()));
  }

  /**
   * Get the error associated with the operation.
   */
  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetError(getHandle()));
  }

  /**
   * The GlobalID of the feature that was edited.
   */
  public String getGlobalId() {
    String s = null;
    byte[] nativeGetResult = nativeGetGlobalId(getHandle());
    if (nativeGetResult != null) {
      try {
        // A null byte array from native code becomes a null string, not an empty one.
        s = new String(nativeGetResult, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null,
            null, e);
      }
    }
    return s;
  }

  /**
   * Get the object id of the edited feature.
   */
  public long getObjectId() {
    return nativeGetObjectId(getHandle());
  }

  /**
   * The finalizer catches and prints exceptions so a native failure cannot escape the garbage
   * collector thread.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreEditResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Ensure the native instance (referenced by handle) is destroyed.
   */
  private void dispose() {
    // dispose of only once
    if (mDisposed.compareAndSet(false, true)) {
      // get handle for cleanup and reset in case we happen to operate on this instance subsequently
      final long handle = getHandle();

      // The compare-and-set guard makes the native destroy run at most once, and the handle is
      // zeroed so later calls pass zero instead of a freed pointer.
      if (handle != 0) {
        nativeDestroy(handle);
      }
      this.handle = 0;
    }
  }

  /**
   * Calls the native dispose of the object.
   */
   protected native static void nativeDestroy(long handle);

  private native static boolean nativeGetCompletedWithErrors(long handle);

  private native static int nativeGetEditOperation(long handle);

  private native static long nativeGetError(long handle);

  private native static byte[] nativeGetGlobalId(long handle);

  private native static long nativeGetObjectId(long handle);

  private native static int nativeGetObjectType(long handle);
}
