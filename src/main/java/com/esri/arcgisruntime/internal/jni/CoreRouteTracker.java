/*
 * Java wrapper for a native route tracker, which accepts locations, runs rerouting and produces
 * voice guidance. The public constructor creates the native object from a route result, a route
 * index and navigation resources, and sends any null argument as handle 0. Asynchronous operations
 * return CoreTask wrappers. Native code reports events by calling the four protected on* methods
 * on this object. Each set*Listener method first removes any earlier registration, keeps the new
 * listener only through a WeakReference, and stores the callback id that native registration
 * returns. The finalizer calls dispose, which unregisters every callback before destroying the
 * native tracker.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteTracker {

  /**
   * Guards dispose so that callback removal and nativeDestroy run at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Listeners are held weakly, so the tracker does not keep them alive. Once a listener has been
   * collected, the event handler behaves as if none were set and disposes any native objects it
   * received.
   */
  private WeakReference<VoiceGuidanceListener> mNewVoiceGuidanceCallbackListener;

  private WeakReference<TrackingStatusListener> mRerouteCompletedCallbackListener;

  private WeakReference<CompletionCallback> mRerouteStartedCallbackListener;

  private WeakReference<im> mTrackingStatusChangedCallbackListener;

  static {
    ArcGISRuntimeEnvironment.initialize();

  }

  /**
   * Ids returned by the native set*Callback methods. A value of 0 means nothing is registered, and
   * the remove methods use this to decide whether there is anything to unregister.
   */
  private long mNewVoiceGuidanceCallbackHandle;
  private long mRerouteCompletedCallbackHandle;
  private long mRerouteStartedCallbackHandle;
  private long mTrackingStatusChangedCallbackHandle;

  /**
   * Native tracker pointer; it is 0 after the protected constructor or after dispose.
   */
  protected long handle;

  protected CoreRouteTracker() {
  }

  public CoreRouteTracker(CoreRouteResult routeResult, int routeIndex, CoreNavigationResources iNavResources) {
    // A null route result or null resources is sent as handle 0, and routeIndex is passed through
    // unchanged.
    handle = nativeCreateWithRouteResult(routeResult != null ? routeResult.getNativeHandle() : 0, routeIndex,
        iNavResources != null ? iNavResources.getHandle() : 0);
  }

  public long getHandle() {
    return handle;
  }

  public boolean getIsReroutingEnabled() {

    boolean result = nativeGetIsReroutingEnabled(getHandle());

    boolean coreResult = result;
    return coreResult;
  }

  public CoreTrackingStatus getTrackingStatus() {

    long result = nativeGetTrackingStatus(getHandle());

    CoreTrackingStatus coreResult = CoreTrackingStatus.fromHandle(result);
    return coreResult;
  }

  public it getVoiceGuidanceUnitSystem() {

    int result = nativeGetVoiceGuidanceUnitSystem(getHandle());

    it coreResult = it.a(result);
    return coreResult;
  }

  public void setVoiceGuidanceUnitSystem(it units) {

    // Requires a non-null units value, because units.a() is called on it to get the int passed to
    // native code.
    nativeSetVoiceGuidanceUnitSystem(getHandle(), units.a());

  }

  public void cancelRerouting() {

    nativeCancelRerouting(getHandle());

  }

  public void disableRerouting() {

    nativeDisableRerouting(getHandle());

  }

  /**
   * routeTask and routeParameters may be null and are then sent as 0. strategy must be non-null,
   * because getValue is called on it directly.
   */
  public CoreTask enableReroutingAsync(CoreRouteTask routeTask, CoreRouteParameters routeParameters,
                                       CoreReroutingStrategy strategy, boolean preserveFirstStop) {

    long result = nativeEnableReroutingAsync(getHandle(), routeTask != null ? routeTask.getNativeHandle() : 0,
        routeParameters != null ? routeParameters.getNativeHandle() : 0, strategy.getValue(), preserveFirstStop);

    CoreTask coreResult = CoreTask.fromHandle(result);
    return coreResult;
  }

  public CoreVoiceGuidance generateVoiceGuidance() {

    long result = nativeGenerateVoiceGuidance(getHandle());

    CoreVoiceGuidance coreResult = CoreVoiceGuidance.fromHandle(result);
    return coreResult;
  }

  // Called from native code; the result is disposed when no listener is set.
  protected void onNewVoiceGuidance(long voiceGuidanceHandle) {
    CoreVoiceGuidance voiceGuidance;
    voiceGuidance = CoreVoiceGuidance.fromHandle(voiceGuidanceHandle);
    // The field is read once into a local, so a concurrent setter or remove call that replaces the
    // field cannot change which reference this event uses.
    WeakReference<VoiceGuidanceListener> newVoiceGuidanceCallbackListener = mNewVoiceGuidanceCallbackListener;
    VoiceGuidanceListener callbackListener;
    if (newVoiceGuidanceCallbackListener != null) {
      callbackListener = newVoiceGuidanceCallbackListener.get();
    } else {
      callbackListener = null;
    }
    if (callbackListener != null) {
      // The listener receives the voice guidance object and, with it, responsibility for disposing
      // it.
      callbackListener.onVoiceGuidance(voiceGuidance);
    } else {

      if (voiceGuidance != null) {
        voiceGuidance.dispose();
      }
    }
  }

  // Called from native code; the results are disposed when no listener is set.
  protected void onRerouteCompleted(long trackingStatusHandle, long errorHandle) {
    CoreTrackingStatus trackingStatus;
    trackingStatus = CoreTrackingStatus.fromHandle(trackingStatusHandle);
    // The error handle is wrapped alongside the status, and both go to the listener together or
    // are both disposed.
    CoreError error1 = CoreError.fromNativeHandle(errorHandle);
    WeakReference<TrackingStatusListener> rerouteCompletedCallbackListener = mRerouteCompletedCallbackListener;
    TrackingStatusListener callbackListener;
    if (rerouteCompletedCallbackListener != null) {
      callbackListener = rerouteCompletedCallbackListener.get();
    } else {
      callbackListener = null;
    }
    if (callbackListener != null) {
      callbackListener.notifyStatus(trackingStatus, error1);
    } else {

      if (trackingStatus != null) {
        trackingStatus.dispose();
      }
      if (error1 != null) {
        error1.dispose();
      }
    }
  }

  /**
   * This event carries no native objects, so there is nothing to dispose when no listener is
   * present.
   */
  protected void onRerouteStarted() {
    WeakReference<CompletionCallback> rerouteStartedCallbackListener = mRerouteStartedCallbackListener;
    CompletionCallback callbackListener;
    if (rerouteStartedCallbackListener != null) {
      callbackListener = rerouteStartedCallbackListener.get();
    } else {
      callbackListener = null;
    }
    if (callbackListener != null) {
      callbackListener.invoke();
    }
  }

  /**
   * Tracking status updates follow the same rule as the other events: the listener receives the
   * status, or it is disposed right away.
   */
  protected void onTrackingStatusChanged(long trackingStatusHandle) {
    CoreTrackingStatus trackingStatus;
    trackingStatus = CoreTrackingStatus.fromHandle(trackingStatusHandle);
    WeakReference<im> trackingStatusChangedCallbackListener =
        mTrackingStatusChangedCallbackListener;
    im callbackListener;
    if (trackingStatusChangedCallbackListener != null) {
      callbackListener = trackingStatusChangedCallbackListener.get();
    } else {
      callbackListener = null;
    }
    if (callbackListener != null) {
      callbackListener.a(trackingStatus);
    } else {

      if (trackingStatus != null) {
        trackingStatus.dispose();
      }
    }
  }

  /**
   * Any old registration is removed first, so the previous native callback is destroyed before a
   * new one is created. Passing null only clears the registration.
   */
  public void setNewVoiceGuidanceListener(VoiceGuidanceListener newVoiceGuidanceCallbackListener) {

    removeNewVoiceGuidanceCallback();
    if (newVoiceGuidanceCallbackListener != null) {
      mNewVoiceGuidanceCallbackListener = new WeakReference<VoiceGuidanceListener>(newVoiceGuidanceCallbackListener);
      // This object is registered with native code, not the listener, so events arrive through
      // onNewVoiceGuidance, which then looks up the weak listener.
      mNewVoiceGuidanceCallbackHandle = nativeSetNewVoiceGuidanceCallback(handle, this);
    }

  }

  public void setRerouteCompletedListener(TrackingStatusListener rerouteCompletedCallbackListener) {

    removeRerouteCompletedCallback();
    if (rerouteCompletedCallbackListener != null) {
      mRerouteCompletedCallbackListener = new WeakReference<TrackingStatusListener>(rerouteCompletedCallbackListener);
      // As with the other setters, the id returned here is what removeRerouteCompletedCallback
      // later needs to unregister this callback.
      mRerouteCompletedCallbackHandle = nativeSetRerouteCompletedCallback(handle, this);
    }

  }

  public void setRerouteStartedListener(CompletionCallback rerouteStartedCallbackListener) {

    removeRerouteStartedCallback();
    if (rerouteStartedCallbackListener != null) {
      mRerouteStartedCallbackListener = new WeakReference<CompletionCallback>(rerouteStartedCallbackListener);
      mRerouteStartedCallbackHandle = nativeSetRerouteStartedCallback(handle, this);
    }

  }

  public void setResourceProvider(CoreResourceProvider resourceProvider) {

    // A null provider is sent as handle 0.
    nativeSetResourceProvider(getHandle(), resourceProvider != null ? resourceProvider.getHandle() : 0);

  }

  public void setTrackingStatusChangedListener(im trackingStatusChangedCallbackListener) {

    removeTrackingStatusChangedCallback();
    if (trackingStatusChangedCallbackListener != null) {
      mTrackingStatusChangedCallbackListener = new WeakReference<im>(
          trackingStatusChangedCallbackListener);
      mTrackingStatusChangedCallbackHandle = nativeSetTrackingStatusChangedCallback(handle, this);
    }

  }

  public CoreTask switchToNextDestination() {

    long result = nativeSwitchToNextDestinationAsync(getHandle());

    CoreTask coreResult = CoreTask.fromHandle(result);
    return coreResult;
  }

  public CoreTask trackLocation(CoreLocation location) {

    // A null location is sent as handle 0, and the returned CoreTask wraps the native asynchronous
    // operation.
    long result = nativeTrackLocationAsync(getHandle(), location != null ? location.getHandle() : 0);

    CoreTask coreResult = CoreTask.fromHandle(result);
    return coreResult;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRouteTracker.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Callbacks must be removed before nativeDestroy and before the handle is zeroed, because each
   * remove call passes the still-valid tracker handle to native code.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {

      removeAllCallbacks();

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void removeAllCallbacks() {
    removeNewVoiceGuidanceCallback();
    removeRerouteCompletedCallback();
    removeRerouteStartedCallback();
    removeTrackingStatusChangedCallback();
  }

  /**
   * The remove methods act only while an id is stored. They reset the id and the listener
   * together, so calling one again, or with nothing registered, does nothing.
   */
  private void removeNewVoiceGuidanceCallback() {
    if (mNewVoiceGuidanceCallbackHandle != 0) {
      nativeDestroyRouteTrackerNewVoiceGuidanceCallback(handle, mNewVoiceGuidanceCallbackHandle);
      mNewVoiceGuidanceCallbackHandle = 0;
      mNewVoiceGuidanceCallbackListener = null;
    }
  }

  private void removeRerouteCompletedCallback() {
    if (mRerouteCompletedCallbackHandle != 0) {
      nativeDestroyRouteTrackerRerouteCompletedCallback(handle, mRerouteCompletedCallbackHandle);
      mRerouteCompletedCallbackHandle = 0;
      mRerouteCompletedCallbackListener = null;
    }
  }

  private void removeRerouteStartedCallback() {
    if (mRerouteStartedCallbackHandle != 0) {
      nativeDestroyRouteTrackerRerouteStartedCallback(handle, mRerouteStartedCallbackHandle);
      mRerouteStartedCallbackHandle = 0;
      mRerouteStartedCallbackListener = null;
    }
  }

  private void removeTrackingStatusChangedCallback() {
    if (mTrackingStatusChangedCallbackHandle != 0) {
      nativeDestroyRouteTrackerTrackingStatusChangedCallback(handle, mTrackingStatusChangedCallbackHandle);
      mTrackingStatusChangedCallbackHandle = 0;
      mTrackingStatusChangedCallbackListener = null;
    }
  }

  private static native void nativeCancelRerouting(long handle);

  private static native long nativeCreateWithRouteResult(long routeResult, int routeIndex, long iNavResources);

  protected static native void nativeDestroy(long handle);

  private static native void nativeDestroyRouteTrackerNewVoiceGuidanceCallback(long handle, long callbackId);

  private static native void nativeDestroyRouteTrackerRerouteCompletedCallback(long handle, long callbackId);

  private static native void nativeDestroyRouteTrackerRerouteStartedCallback(long handle, long callbackId);

  private static native void nativeDestroyRouteTrackerTrackingStatusChangedCallback(long handle, long callbackId);

  private static native void nativeDisableRerouting(long handle);

  private static native long nativeEnableReroutingAsync(long handle, long routeTask, long routeParameters,
      int strategy, boolean preserveFirstStop);

  private static native long nativeGenerateVoiceGuidance(long handle);

  private static native boolean nativeGetIsReroutingEnabled(long handle);

  private static native long nativeGetTrackingStatus(long handle);

  private static native int nativeGetVoiceGuidanceUnitSystem(long handle);

  /**
   * The native set*Callback methods take this object as an Object and return the id that the
   * matching nativeDestroyRouteTracker*Callback method expects.
   */
  private static native long nativeSetNewVoiceGuidanceCallback(long handle, Object callback);

  private static native long nativeSetRerouteCompletedCallback(long handle, Object callback);

  private static native long nativeSetRerouteStartedCallback(long handle, Object callback);

  private static native void nativeSetResourceProvider(long handle, long resourceProvider);

  private static native long nativeSetTrackingStatusChangedCallback(long handle, Object callback);

  private static native void nativeSetVoiceGuidanceUnitSystem(long handle, int units);

  private static native long nativeSwitchToNextDestinationAsync(long handle);

  private static native long nativeTrackLocationAsync(long handle, long location);

}
