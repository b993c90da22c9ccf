/*
 * Exposes a native location display through its handle. Each getter and setter forwards to a
 * static native method, wraps returned handles in CoreSymbol, CoreLocation or CorePoint, and
 * passes 0 for a null argument. A listener is registered in two steps: a weak reference is kept in
 * Java and a native callback is bound to this object. Native code then calls onAutoPanModeChanged,
 * onLocationChanged or onStatusChanged, which forward to the listener if it is still reachable.
 * dispose runs once, from the finalizer, and destroys the three native callbacks before the
 * display itself.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning the native location display of a map view: its symbols, auto-pan mode and location callbacks.
 */
public class CoreLocationDisplay {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs before any native method here, so the runtime's native library is ready.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Instances come only from fromHandle, so this constructor creates no native object.
   */
  protected CoreLocationDisplay() {
  }

  public static CoreLocationDisplay fromHandle(long nativeHandle) {
    CoreLocationDisplay result = null;
    // Zero handles map to null.
    if (nativeHandle != 0) {
      // The wrapper takes ownership of the adopted handle, since its finalizer destroys it.
      result = new CoreLocationDisplay();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public CoreSymbol getAccuracySymbol() {
    // Each symbol getter passes the returned native handle to CoreSymbol.wrap. Each symbol setter
    // sends the symbol's handle, or 0 when the symbol is null.
    return CoreSymbol.wrap(nativeGetAccuracySymbol(getHandle()));
  }

  public void setAccuracySymbol(CoreSymbol symbol) {
    nativeSetAccuracySymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  public CoreSymbol getAcquiringSymbol() {
    return CoreSymbol.wrap(nativeGetAcquiringSymbol(getHandle()));
  }

  public void setAcquiringSymbol(CoreSymbol symbol) {
    nativeSetAcquiringSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  public CoreSymbol getCourseSymbol() {
    return CoreSymbol.wrap(nativeGetCourseSymbol(getHandle()));
  }

  public void setCourseSymbol(CoreSymbol symbol) {
    nativeSetCourseSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  public CoreSymbol getDefaultSymbol() {
    return CoreSymbol.wrap(nativeGetDefaultSymbol(getHandle()));
  }

  public void setDefaultSymbol(CoreSymbol symbol) {
    nativeSetDefaultSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  public CoreSymbol getHeadingSymbol() {
    return CoreSymbol.wrap(nativeGetHeadingSymbol(getHandle()));
  }

  public void setHeadingSymbol(CoreSymbol symbol) {
    nativeSetHeadingSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  public CoreSymbol getPingAnimationSymbol() {
    return CoreSymbol.wrap(nativeGetPingAnimationSymbol(getHandle()));
  }

  public void setPingAnimationSymbol(CoreSymbol symbol) {
    nativeSetPingAnimationSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  public LocationDisplayAutoPanMode getAutoPanMode() {
    // The native int is mapped back to the enum through fromValue, while setAutoPanMode sends
    // getValue, so the two conversions must stay in step.
    return LocationDisplayAutoPanMode.fromValue(nativeGetAutoPanMode(getHandle()));
  }

  public void setAutoPanMode(LocationDisplayAutoPanMode autoPanMode) {
    // autoPanMode must not be null, because getValue is called on it directly.
    nativeSetAutoPanMode(getHandle(), autoPanMode.getValue());
  }

  public double getHeading() {
    return nativeGetHeading(getHandle());
  }

  public double getInitialZoomScale() {
    return nativeGetInitialZoomScale(getHandle());
  }

  public void setInitialZoomScale(double initialZoomScale) {
    nativeSetInitialZoomScale(getHandle(), initialZoomScale);
  }

  public CoreLocation getLocation() {
    // Each call wraps the handle freshly returned by native code. The wrapper is not cached in a
    // field.
    return CoreLocation.fromHandle(nativeGetLocation(getHandle()));
  }

  public CorePoint getMapLocation() {
    return CorePoint.fromHandle20(nativeGetMapLocation(getHandle()));
  }

  public float getNavigationPointHeightFactor() {
    return nativeGetNavigationPointHeightFactor(getHandle());
  }

  public void setNavigationPointHeightFactor(float navigationPointHeightFactor) {
    nativeSetNavigationPointHeightFactor(getHandle(), navigationPointHeightFactor);
  }

  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  public void setOpacity(float opacity) {
    nativeSetOpacity(getHandle(), opacity);
  }

  public boolean getShowAccuracy() {
    return nativeGetShowAccuracy(getHandle());
  }

  public void setShowAccuracy(boolean showAccuracy) {
    nativeSetShowAccuracy(getHandle(), showAccuracy);
  }

  public boolean getShowLocation() {
    return nativeGetShowLocation(getHandle());
  }

  public void setShowLocation(boolean showLocation) {
    nativeSetShowLocation(getHandle(), showLocation);
  }

  public boolean getShowPingAnimation() {
    return nativeGetShowPingAnimation(getHandle());
  }

  public void setShowPingAnimation(boolean showPingAnimation) {
    nativeSetShowPingAnimation(getHandle(), showPingAnimation);
  }

  public boolean getUseCourseSymbolOnMovement() {
    return nativeGetUseCourseSymbolOnMovement(getHandle());
  }

  public void setUseCourseSymbolOnMovement(boolean useCourseSymbolOnMovement) {
    nativeSetUseCourseSymbolOnMovement(getHandle(), useCourseSymbolOnMovement);
  }

  public float getWanderExtentFactor() {
    return nativeGetWanderExtentFactor(getHandle());
  }

  public void setWanderExtentFactor(float wanderExtentFactor) {
    nativeSetWanderExtentFactor(getHandle(), wanderExtentFactor);
  }

  public boolean isStarted() {
    return nativeGetIsStarted(getHandle());
  }

  public void setLocationDataSource(CoreLocationDataSource locationDataSource) {
    // A null data source is sent as handle 0.
    nativeSetLocationDataSource(getHandle(), locationDataSource != null ? locationDataSource.getHandle() : 0);
  }

  public void start() {
    // start and stop only forward to native code. isStarted also asks native code rather than
    // reading a Java field.
    nativeStart(getHandle());
  }

  public void stop() {
    nativeStop(getHandle());
  }

  /**
   * Each listener is held only through a weak reference, so registering it does not keep it alive
   * and the caller must hold it. The paired handle identifies the native callback and is 0 while
   * none is registered.
   */
  private WeakReference<ElementListener> mAutoPanModeChangedCallbackListener;
  private long mAutoPanModeChangedCallbackHandle;
  private WeakReference<LocationListener2> mLocationChangedCallbackListener;
  private long mLocationChangedCallbackHandle;
  private WeakReference<VisibilityListener> mStatusChangedCallbackListener;
  private long mStatusChangedCallbackHandle;

  /**
   * Called from native code; a collected or missing listener is simply not called.
   */
  protected void onAutoPanModeChanged(int autoPanMode) {
    // The weak reference may already have been cleared by the garbage collector, and then the
    // event is dropped.
    ElementListener listener = mAutoPanModeChangedCallbackListener != null ? mAutoPanModeChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onElement(LocationDisplayAutoPanMode.fromValue(autoPanMode));
    }
  }

  protected void onLocationChanged(long locationHandle) {
    // The location is wrapped before the listener is checked, so the wrapper is created even when
    // no listener receives it.
    CoreLocation location = CoreLocation.fromHandle(locationHandle);
    LocationListener2 listener = mLocationChangedCallbackListener != null ? mLocationChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLocationChanged(location);
    }
  }

  protected void onStatusChanged(boolean started) {
    VisibilityListener listener = mStatusChangedCallbackListener != null ? mStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      // started reports whether the display is now running, and it is delivered through
      // onVisibilityChanged.
      listener.onVisibilityChanged(started);
    }
  }

  public void setAutoPanModeChangedCallbackListener(ElementListener listener) {
    // The previous native callback is destroyed first, so at most one callback per event is bound
    // at a time. Passing a null listener therefore only unregisters.
    if (mAutoPanModeChangedCallbackHandle != 0) {
      nativeDestroyAutoPanModeChangedCallback(getHandle(), mAutoPanModeChangedCallbackHandle);
      mAutoPanModeChangedCallbackHandle = 0;
      mAutoPanModeChangedCallbackListener = null;
    }
    if (listener != null) {
      mAutoPanModeChangedCallbackListener = new WeakReference<>(listener);
      // Native code is given this object, not the listener, so events always pass through
      // onAutoPanModeChanged and its weak lookup.
      mAutoPanModeChangedCallbackHandle = nativeSetAutoPanModeChangedCallback(getHandle(), this);
    }
  }

  public void setLocationChangedCallbackListener(LocationListener2 listener) {
    // This uses the same replace-then-register steps as the auto-pan callback.
    if (mLocationChangedCallbackHandle != 0) {
      nativeDestroyLocationChangedCallback(getHandle(), mLocationChangedCallbackHandle);
      mLocationChangedCallbackHandle = 0;
      mLocationChangedCallbackListener = null;
    }
    if (listener != null) {
      mLocationChangedCallbackListener = new WeakReference<>(listener);
      mLocationChangedCallbackHandle = nativeSetLocationChangedCallback(getHandle(), this);
    }
  }

  public void setStatusChangedCallbackListener(VisibilityListener listener) {
    // This uses the same replace-then-register steps as the auto-pan callback.
    if (mStatusChangedCallbackHandle != 0) {
      nativeDestroyStatusChangedCallback(getHandle(), mStatusChangedCallbackHandle);
      mStatusChangedCallbackHandle = 0;
      mStatusChangedCallbackListener = null;
    }
    if (listener != null) {
      mStatusChangedCallbackListener = new WeakReference<>(listener);
      mStatusChangedCallbackHandle = nativeSetStatusChangedCallback(getHandle(), this);
    }
  }

  private static native long nativeSetAutoPanModeChangedCallback(long handle, Object callback);
  private static native void nativeDestroyAutoPanModeChangedCallback(long handle, long callbackHandle);
  private static native long nativeSetLocationChangedCallback(long handle, Object callback);
  private static native void nativeDestroyLocationChangedCallback(long handle, long callbackHandle);
  private static native long nativeSetStatusChangedCallback(long handle, Object callback);
  private static native void nativeDestroyStatusChangedCallback(long handle, long callbackHandle);

  @Override
  protected void finalize() throws Throwable {
    try {
      // An exception from dispose is printed and swallowed, and super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLocationDisplay.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        // The callbacks are destroyed while the display handle is still valid, because each
        // destroy call takes that handle as well.
        if (mAutoPanModeChangedCallbackHandle != 0) {
          nativeDestroyAutoPanModeChangedCallback(getHandle(), mAutoPanModeChangedCallbackHandle);
          mAutoPanModeChangedCallbackHandle = 0;
        }
        if (mLocationChangedCallbackHandle != 0) {
          nativeDestroyLocationChangedCallback(getHandle(), mLocationChangedCallbackHandle);
          mLocationChangedCallbackHandle = 0;
        }
        if (mStatusChangedCallbackHandle != 0) {
          nativeDestroyStatusChangedCallback(getHandle(), mStatusChangedCallbackHandle);
          mStatusChangedCallbackHandle = 0;
        }
        nativeDestroy(getHandle());
      }
      // From here on getHandle returns 0, so a later call on this wrapper passes 0 to native code.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetAccuracySymbol(long handle);
  private static native void nativeSetAccuracySymbol(long handle, long symbol);
  private static native long nativeGetAcquiringSymbol(long handle);
  private static native void nativeSetAcquiringSymbol(long handle, long symbol);
  private static native long nativeGetCourseSymbol(long handle);
  private static native void nativeSetCourseSymbol(long handle, long symbol);
  private static native long nativeGetDefaultSymbol(long handle);
  private static native void nativeSetDefaultSymbol(long handle, long symbol);
  private static native long nativeGetHeadingSymbol(long handle);
  private static native void nativeSetHeadingSymbol(long handle, long symbol);
  private static native long nativeGetPingAnimationSymbol(long handle);
  private static native void nativeSetPingAnimationSymbol(long handle, long symbol);
  private static native int nativeGetAutoPanMode(long handle);
  private static native void nativeSetAutoPanMode(long handle, int autoPanMode);
  private static native double nativeGetHeading(long handle);
  private static native double nativeGetInitialZoomScale(long handle);
  private static native void nativeSetInitialZoomScale(long handle, double initialZoomScale);
  private static native long nativeGetLocation(long handle);
  private static native long nativeGetMapLocation(long handle);
  private static native float nativeGetNavigationPointHeightFactor(long handle);
  private static native void nativeSetNavigationPointHeightFactor(long handle, float navigationPointHeightFactor);
  private static native float nativeGetOpacity(long handle);
  private static native void nativeSetOpacity(long handle, float opacity);
  private static native boolean nativeGetShowAccuracy(long handle);
  private static native void nativeSetShowAccuracy(long handle, boolean showAccuracy);
  private static native boolean nativeGetShowLocation(long handle);
  private static native void nativeSetShowLocation(long handle, boolean showLocation);
  private static native boolean nativeGetShowPingAnimation(long handle);
  private static native void nativeSetShowPingAnimation(long handle, boolean showPingAnimation);
  private static native boolean nativeGetUseCourseSymbolOnMovement(long handle);
  private static native void nativeSetUseCourseSymbolOnMovement(long handle, boolean useCourseSymbolOnMovement);
  private static native float nativeGetWanderExtentFactor(long handle);
  private static native void nativeSetWanderExtentFactor(long handle, float wanderExtentFactor);
  private static native boolean nativeGetIsStarted(long handle);
  private static native void nativeSetLocationDataSource(long handle, long locationDataSource);
  private static native void nativeStart(long handle);
  private static native void nativeStop(long handle);

}
