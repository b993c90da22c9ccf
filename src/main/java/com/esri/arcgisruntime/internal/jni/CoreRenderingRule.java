/*
 * Wraps a native rendering rule behind a long handle. The handle is created from a rule info's
 * handle or from a serialized rule string, or adopted from an existing handle by fromHandle.
 * Getters read through that handle and turn the results into Java wrappers or UTF-8 strings.
 * Finalization releases the handle through dispose, at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRenderingRule {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  // native handle
  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreRenderingRule() {
  }

  public CoreRenderingRule(CoreRenderingRuleInfo ruleInfo) {
    // A null rule info is passed to native code as handle 0.
    handle = nativeCreateWithRenderingRuleInfo(ruleInfo != null ? ruleInfo.getHandle() : 0);
  }

  public CoreRenderingRule(String serializedRenderingRule) {
    handle = nativeCreateWithRenderingRuleJSON(serializedRenderingRule);
  }

  /**
   * Wraps a native handle, or returns null for a zero handle.
   */
  public static CoreRenderingRule fromHandle(long handle) {
    CoreRenderingRule instance = null;
    if (handle != 0) {
      // The no-argument constructor leaves handle at 0, so the destroy branch below is skipped and
      // the given handle is simply adopted.
      instance = new CoreRenderingRule();
      if (instance.handle != 0) {
        nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreateWithRenderingRuleInfo(long ruleInfoHandle);

  private static native long nativeCreateWithRenderingRuleJSON(String serializedRenderingRule);

  private static native long nativeGetRenderingRuleInfo(long handle);

  private static native byte[] nativeGetRenderingRuleJSON(long handle);

  /**
   * Returns the native handle.
   *
   * @return native handle
   */
  public long getHandle() {
    return handle;
  }

  /**
   * The rendering rule info of this object.
   *
   * @return rendering rule info
   */
  public CoreRenderingRuleInfo getRenderingRuleInfo() {
    // Wraps the returned handle; a zero handle from native code yields null.
    return CoreRenderingRuleInfo.fromHandle(nativeGetRenderingRuleInfo(getHandle()));
  }

  /**
   * Returns the json representation of this rendering rule.
   *
   * @return json
   */
  public String getRenderingRuleJson() {
    String _result = null;
    byte[] _nativeResult = nativeGetRenderingRuleJSON(getHandle());
    try {
      // A null byte array from native code gives null, not an empty string.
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

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      // The error is printed rather than rethrown, so finalization does not fail on a dispose
      // error.
      System.err.println("Error - exception thrown in finalizer of CoreRenderingRule.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // releases the native handle once
  private void dispose() {
    // compareAndSet lets only the first caller destroy the handle; zeroing it afterwards makes
    // later getHandle calls return 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

}
