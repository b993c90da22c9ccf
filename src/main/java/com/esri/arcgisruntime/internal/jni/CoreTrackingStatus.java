/*
 * Wraps a native tracking-status object behind a long handle and exposes its route-tracking values
 * through read-only getters. Instances come only from fromHandle, which adopts a handle the native
 * side already created. The wrapper then owns that handle and frees it once, through dispose or
 * the finalizer, with mDisposed deciding which one runs the release. Each getter passes the
 * current handle to a static native method and hands back the result, wrapping any returned handle
 * or int code in the matching Core type.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackingStatus implements HasInstanceId {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Native handle owned by this wrapper; 0 means there is none, either because nothing was
	 * adopted or because it has been released.
	 */
	protected long nativeHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected CoreTrackingStatus() {
	}

	/**
	 * Returns null for handle 0. For any other value it returns a new wrapper that takes ownership
	 * of the handle, so the caller must not destroy that handle separately.
	 */
	public static CoreTrackingStatus fromHandle(long handle) {
		CoreTrackingStatus instance = null;
		if (handle != 0) {
			instance = new CoreTrackingStatus();
			if (instance.nativeHandle != 0) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = handle;
		}
      return instance;
	}

	public long getNativeHandle() {
		return nativeHandle;
	}		
	
	/**
	 * Volatile, so an id cached by one thread is seen by the others.
	 */
	private volatile Long mInstanceId;

	@Override
	public Long getInstanceId() {
		// The id is fetched from native code on the first call and then reused, so it reflects the
		// handle held at that moment.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getNativeHandle()));
		}
		return mInstanceId;
	}

	protected static native void nativeDestroy(long handle);

	@Override
	protected void finalize() throws Throwable {
		try {
			releaseNative();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreTrackingStatus.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Frees the native object now instead of waiting for garbage collection. A second call, or a
	 * later finalization, does nothing.
	 */
	public void dispose() {
		releaseNative();
	}

	private void releaseNative() {
		// compareAndSet lets exactly one caller run the release, whether that is dispose or the
		// finalizer and on whichever thread.
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativeHandle() != 0) {
				nativeDestroy(getNativeHandle());
			}
			// Zeroed so that any later getter passes 0 to native code rather than the value of a
			// freed handle.
			nativeHandle = 0;
		}
	}	
	
	public int getCurrentManeuverIndex() {
      return nativeGetCurrentManeuverIndex(getNativeHandle());
   }

   public CoreTrackingProgress getDestinationProgress() {
      return CoreTrackingProgress.fromHandle(nativeGetDestinationProgress(getNativeHandle()));
   }

   public DestinationStatus2 getDestinationStatus() {
      return DestinationStatus2.fromValue(nativeGetDestinationStatus(getNativeHandle()));
   }

   public CoreLocation getDisplayLocation() {
      return CoreLocation.fromHandle(nativeGetDisplayLocation(getNativeHandle()));
   }

   public boolean isOnRoute() {
      return nativeGetIsOnRoute(getNativeHandle());
   }

   public boolean isRouteCalculating() {
      return nativeGetIsRouteCalculating(getNativeHandle());
   }

   public CoreLocation getLocationOnRoute() {
      return CoreLocation.fromHandle(nativeGetLocationOnRoute(getNativeHandle()));
   }

   public CoreTrackingProgress getManeuverProgress() {
      return CoreTrackingProgress.fromHandle(nativeGetManeuverProgress(getNativeHandle()));
   }

   public int getRemainingDestinationCount() {
      return nativeGetRemainingDestinationCount(getNativeHandle());
   }

   public CoreTrackingProgress getRouteProgress() {
      return CoreTrackingProgress.fromHandle(nativeGetRouteProgress(getNativeHandle()));
   }

   public CoreRouteResult getRouteResult() {
      return CoreRouteResult.fromHandle(nativeGetRouteResult(getNativeHandle()));
   }

   private static native int nativeGetCurrentManeuverIndex(long handle);

   private static native long nativeGetDestinationProgress(long handle);

   private static native int nativeGetDestinationStatus(long handle);

   private static native long nativeGetDisplayLocation(long handle);

   private static native long nativeGetInstanceId(long handle);

   private static native boolean nativeGetIsOnRoute(long handle);

   private static native boolean nativeGetIsRouteCalculating(long handle);

   private static native long nativeGetLocationOnRoute(long handle);

   private static native long nativeGetManeuverProgress(long handle);

   private static native int nativeGetRemainingDestinationCount(long handle);

   private static native long nativeGetRouteProgress(long handle);

   private static native long nativeGetRouteResult(long handle);
}
