/*
 * Extends the camera controller wrapper with an origin camera, a transformation matrix and a
 * translation factor, all held by a native controller reached through the inherited handle. Two
 * listeners can be attached, and each is kept only through a WeakReference. Registering a listener
 * hands this object to native code, which returns a callback handle that is stored beside the
 * listener. onOriginCameraChanged and onTranslationFactorChanged then call a() on the listener if
 * it is still reachable. Setting a new listener, or finalizing, first unregisters the old callback
 * through the matching destroy method.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTransformationMatrixCameraController extends CoreCameraController {
	/**
	 * Native registration for origin-camera changes; 0 means that no callback is registered.
	 */
	private long mOriginCameraChangedCallbackHandle;
	/**
	 * Held weakly so this controller does not keep the listener alive. Once the listener is
	 * collected, notifications are quietly skipped.
	 */
	private WeakReference<ew> mOriginCameraChangedCallbackListener;
	private long mTranslationFactorChangedCallbackHandle;
	private WeakReference<io> mTranslationFactorChangedCallbackListener;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Creates a new native controller and stores its handle in the inherited handle field.
	 */
	public CoreTransformationMatrixCameraController() {
      handle = nativeCreate();
   }

   public CoreTransformationMatrixCameraController(CoreCamera originCamera) {
      // A null origin camera is sent as handle 0.
      handle = nativeCreateWithOriginCamera(originCamera != null ? originCamera.getHandle() : 0);
   }

   public static CoreTransformationMatrixCameraController fromHandle(long handle) {
		CoreTransformationMatrixCameraController instance = null;
		if (handle != 0) {
			instance = new CoreTransformationMatrixCameraController();
			// release the handle created by the default constructor before taking over the given one
			if (instance.handle != 0) {
				nativeDestroy(instance.handle);
			}
			instance.handle = handle;
		}
      return instance;
	}

	public CoreCamera getOriginCamera() {
      return CoreCamera.fromHandle(nativeGetOriginCamera(getHandle()));
   }

   public void setOriginCamera(CoreCamera camera) {
      nativeSetOriginCamera(getHandle(), camera != null ? camera.getHandle() : 0);
   }

   public CoreTransformationMatrix getTransformationMatrix() {
      return CoreTransformationMatrix.fromHandle(nativeGetTransformationMatrix(getHandle()));
   }

   /**
    * The matrix is passed by its native handle, or as 0 when it is null.
    */
   public void setTransformationMatrix(CoreTransformationMatrix transformationMatrix) {
      nativeSetTransformationMatrix(getHandle(), transformationMatrix != null ? transformationMatrix.getNativeHandle() : 0);
   }

   public double getTranslationFactor() {
      return nativeGetTranslationFactor(getHandle());
   }

   public void setTranslationFactor(double scaleFactor) {
      nativeSetTranslationFactor(getHandle(), scaleFactor);
   }

   /**
    * a() receives no arguments, so a listener that needs the new origin camera has to read it back
    * through getOriginCamera.
    */
   protected void onOriginCameraChanged() {
		ew callback = mOriginCameraChangedCallbackListener != null ? mOriginCameraChangedCallbackListener.get() : null;
		if (callback != null)
			callback.a();
	}   

   /**
    * Works like onOriginCameraChanged; a listener that has already been collected causes no call.
    */
   protected void onTranslationFactorChanged() {
		io callback = mTranslationFactorChangedCallbackListener != null ? mTranslationFactorChangedCallbackListener.get() : null;
		if (callback != null)
			callback.a();
	}
	
   public void setOriginCameraChangedListener(ew listener){
		// The earlier registration is removed first, so at most one callback of this kind is
		// registered at a time. Passing null only removes it.
		destroyOriginCameraChangedCallback();
		if(listener != null){
			mOriginCameraChangedCallbackListener = new WeakReference<ew>(listener);
			// this is passed instead of the listener, so native code reaches the listener only
			// through this object and its weak reference.
			mOriginCameraChangedCallbackHandle = nativeSetOriginCameraChangedCallback(handle, this);
		}
	}
	
   public void setTranslationFactorChangedListener(io listener){
		destroyTranslationFactorChangedCallback();
		if(listener != null){
			mTranslationFactorChangedCallbackListener = new WeakReference<io>(listener);
			mTranslationFactorChangedCallbackHandle = nativeSetTranslationFactorChangedCallback(handle, this);
		}
	}
   
   @Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreTransformationMatrixCameraController.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * Runs only once, even if reached more than once. It removes the two callbacks but does not
	 * destroy the controller handle itself.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			releaseCallbacks();
		}
	}

	private void releaseCallbacks() {
		destroyOriginCameraChangedCallback();
		destroyTranslationFactorChangedCallback();
	}
	
	private void destroyOriginCameraChangedCallback() {
		if (mOriginCameraChangedCallbackHandle != 0) {
			// The controller handle is passed together with the callback handle. Zeroing the
			// fields afterwards makes a second call do nothing.
			nativeDestroyTransformationMatrixCameraControllerOriginCameraChangedCallback(handle, mOriginCameraChangedCallbackHandle);
			mOriginCameraChangedCallbackHandle = 0;
			mOriginCameraChangedCallbackListener = null;
		}
	}
	
	private void destroyTranslationFactorChangedCallback() {
		if (mTranslationFactorChangedCallbackHandle != 0) {
			// Mirrors the origin-camera case: after unregistering, both fields are cleared so the
			// method can safely be called again.
			nativeDestroyTransformationMatrixCameraControllerTranslationFactorChangedCallback(handle, mTranslationFactorChangedCallbackHandle);
			mTranslationFactorChangedCallbackHandle = 0;
			mTranslationFactorChangedCallbackListener = null;
		}
	}

	private static native long nativeCreate();

   private static native long nativeCreateWithOriginCamera(long originCamera);

   private static native void nativeDestroyTransformationMatrixCameraControllerOriginCameraChangedCallback(long handle, long callback);

   private static native void nativeDestroyTransformationMatrixCameraControllerTranslationFactorChangedCallback(long handle, long callback);

   private static native long nativeGetOriginCamera(long handle);

   private static native long nativeGetTransformationMatrix(long handle);

   private static native double nativeGetTranslationFactor(long handle);

   private static native void nativeSetOriginCamera(long handle, long originCamera);

   private static native long nativeSetOriginCameraChangedCallback(long handle, Object callback);

   private static native void nativeSetTransformationMatrix(long handle, long transformationMatrix);

   private static native void nativeSetTranslationFactor(long handle, double scaleFactor);

   private static native long nativeSetTranslationFactorChangedCallback(long handle, Object callback);
}
