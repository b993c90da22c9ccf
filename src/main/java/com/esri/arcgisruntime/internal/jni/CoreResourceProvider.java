/*
 * Owns a native resource provider created in the constructor and relays native resource-string
 * requests to a Java ElementCallback. A listener is registered through
 * setGetResourceStringCallback, which also hands this object to native code. onGetResourceString
 * then turns the raw URI and parameter bytes, plus the constants and resources handles, into Java
 * types for the listener. Disposal runs from the finalizer; it first unregisters the callback and
 * only then destroys the native peer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreResourceProvider {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  private WeakReference<ElementCallback> mGetResourceStringCallbackListener;
  /**
   * Registration handle returned by native code. Zero means no callback is registered, which is
   * what clearGetResourceStringCallback checks.
   */
  private long mGetResourceStringCallbackHandle;

  public CoreResourceProvider() {
    // Each instance creates and owns its native peer, which the finalizer later destroys through
    // dispose.
    this.handle = nativeCreate();
  }

  @Override protected void finalize() throws Throwable {
    try {
      this.dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreResourceProvider.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   *  Used to remove the native peer for this object if it hasn't already
   *  been removed and clears the handle to zero.
   */
  private void dispose() {
    boolean notDisposed = mDisposed.compareAndSet(false, true);
    if (notDisposed) {
      // Callbacks are released before nativeDestroy because unregistering passes this.handle,
      // which must still be the live peer at that point.
      releaseCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0;
    }
  }

  private void releaseCallbacks() {
    clearGetResourceStringCallback();
  }


  public long getHandle() {
    return handle;
  }

  protected void onGetResourceString (byte[] uri, byte[] parameters, long constants, long resources) {

    // Both handles are wrapped before the listener is checked, so they are released below even
    // when no listener takes them.
    CoreArray constantArgs = CoreArray.fromHandle(constants);
    CoreElementReference resourceList = CoreElementReference.wrapHandle(resources);
    // The listener is only weakly held. Once the caller drops its own reference and the listener
    // is collected, get returns null and the call falls through to the release branch.
    ElementCallback listener = (mGetResourceStringCallbackListener != null)
        ? mGetResourceStringCallbackListener.get()
        : null;

    if (listener != null) {
      String uriAsString = null;
      try{
        uriAsString = new String(uri, "UTF-8");
      }
      catch(UnsupportedEncodingException e){
        throw new
            ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }

      String parametersAsString = null;
      try{
        parametersAsString = new String(parameters, "UTF-8");
      }
      catch(UnsupportedEncodingException e){
        throw new
            ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }

      listener.onElementChanged(uriAsString, parametersAsString, constantArgs, resourceList);
    }
    else {
      // nobody takes the native wrappers, so release them here
      if(constantArgs != null) {
        constantArgs.dispose();
      }
      if(resourceList != null) {
        resourceList.release();
      }
    }
  }

  /**
   * Registers this object with native code to receive resource string callbacks.
   */
  private static native long nativeSetGetResourceStringCallback(long handle, Object obj);


  /**
   * Sets the listener notified through onGetResourceString. The listener is held by a
   * weak reference; null only clears the current one.
   *
   * @param listener to receive the callback. Can be set to null.
   */
  public void setGetResourceStringCallback (ElementCallback listener) {

    // Any earlier registration is removed first, so each provider has at most one native callback,
    // and passing null just unregisters.
    clearGetResourceStringCallback();

    if (listener != null) {
      mGetResourceStringCallbackListener = new WeakReference<ElementCallback>(listener);
      mGetResourceStringCallbackHandle = nativeSetGetResourceStringCallback(this.handle, this);
    }

  }


  private void clearGetResourceStringCallback () {
    if (mGetResourceStringCallbackHandle != 0) {
      nativeDestroyResourceProviderGetResourceStringCallback(this.handle, mGetResourceStringCallbackHandle);
      mGetResourceStringCallbackHandle = 0;
      mGetResourceStringCallbackListener = null;
    }
  }

  private static native void nativeDestroyResourceProviderGetResourceStringCallback(long handle, long callbackHandle);
  private static native long nativeCreate();
  protected static native void nativeDestroy(long handle);

}
