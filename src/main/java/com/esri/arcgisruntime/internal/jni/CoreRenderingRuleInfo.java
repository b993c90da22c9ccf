/*
 * Wraps a native rendering rule info, which holds a name, description and help text, behind a long
 * handle. Instances come from the name constructor or from fromHandle, which
 * CoreRenderingRule.getRenderingRuleInfo uses to wrap the handle it reads. Each getter fetches
 * bytes through the handle and decodes them as UTF-8, returning null when native code returns
 * none. The finalizer releases the handle once via dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRenderingRuleInfo {

  /**
   * Set by the first dispose; any later call skips nativeDestroy.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  // native handle
  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreRenderingRuleInfo() {
  }

  public CoreRenderingRuleInfo(String ruleName) {
    // The name goes to native code as a Java String, while the getters receive raw bytes that are
    // decoded here in Java.
    handle = nativeCreateWithName(ruleName);
  }

  /**
   * Wraps a native handle, or returns null for a zero handle.
   */
  public static CoreRenderingRuleInfo fromHandle(long handle) {
    CoreRenderingRuleInfo instance = null;
    if (handle != 0) {
      // As in CoreRenderingRule, the protected constructor leaves handle at 0, so nothing is
      // destroyed before the given handle is adopted.
      instance = new CoreRenderingRuleInfo();
      if (instance.handle != 0) {
        nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreateWithName(String ruleName);

  private static native byte[] nativeGetDescription(long handle);

  private static native byte[] nativeGetHelp(long handle);

  private static native byte[] nativeGetName(long handle);

  /**
   * Returns the native handle.
   *
   * @return native handle
   */
  public long getHandle() {
    return handle;
  }

  /**
   * The description of the rendering rule.
   *
   * @return description
   */
  public String getDescription() {
    String _result = null;
    byte[] _nativeResult = nativeGetDescription(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      // Every Java platform must support UTF-8, so this path should not occur; if it does, the
      // original exception is kept as the cause of an ArcGISRuntimeException.
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, _ex);
    }
    return _result;
  }

  /**
   * The help of rendering rule.
   *
   * @return help
   */
  public String getHelp() {
    String _result = null;
    byte[] _nativeResult = nativeGetHelp(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, _ex);
    }
    return _result;
  }

  /**
   * The name of the rendering rule.
   *
   * @return name
   */
  public String getName() {
    String _result = null;
    byte[] _nativeResult = nativeGetName(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, _ex);
    }
    return _result;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRenderingRuleInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // releases the native handle once
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Because the handle is zeroed after it is destroyed, any later getter call passes handle 0
      // to native code.
      handle = 0;
    }
  }

}
