package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An instance of this class is a coded value of a coded value domain: a code paired with a name.
 */
public class CoreCodedValue {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Protected default constructor.
   */
  protected CoreCodedValue() { }


  /**
   * Takes ownership of a non-zero handle, which is released when this wrapper is finalized. A
   * handle of 0 returns null.
   */
  public static CoreCodedValue fromHandle(long handle) {
    CoreCodedValue obj = null;
    if (handle != 0) {
      obj = new CoreCodedValue();
      if (obj.handle != 0) {
        CoreCodedValue.nativeDestroy(obj.handle);
      }
      obj.handle = handle;
    }
    return obj;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Gets the code of this coded value.
   * <p>
   * For the name of the code, see {@link #getName()}.
   *
   * @return the code
   */
  public CoreElement getCode() {
    return CoreElement.fromHandle(nativeGetCode(getHandle()));
  }

  /**
   * Gets the name of this coded value, decoded as UTF-8.
   *
   * @return the name
   */
  public String getName() {
    String name = null;
    // The name arrives as UTF-8 bytes, and a null array gives a null name.
    byte[] s = nativeGetName(getHandle());
    if (s != null) {
      try {
        name = new String(s, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // Rethrows the checked encoding exception as the unchecked ArcGISRuntimeException, keeping
        // it as the cause.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return name;
  }

  /**
   * Safely clean-up any resources used by the CoreCodedValue before it is garbage collected.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeNative();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreCodedValue.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeNative() {
    // Only the first call destroys the native value, and the handle is then 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0;
    }
  }

  protected native static void nativeDestroy(long nativeHandle);

  /**
   * Gets the code of this coded value.
   */
  private native static long nativeGetCode(long handle);

  /**
   * Gets the name of this coded value as UTF-8 bytes.
   */
  private native static byte[] nativeGetName(long handle);
}
