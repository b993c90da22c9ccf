/*
 * Wraps a native transformation built from four quaternion components and three translation
 * components, which can be read back one by one. Instances come from createIdentity,
 * createWithQuaternionAndTranslation, add or subtract. Each of these asks native code for a new
 * object and adopts its handle through fromHandle, and a 0 result yields null. The wrapper owns
 * that handle and frees it in the finalizer through releaseNative, the only place in this class
 * where the release is triggered.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTransformationMatrix {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long nativeHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected CoreTransformationMatrix() {
	}

	/**
	 * Returns null for 0. The protected constructor allocates nothing, so the new wrapper holds no
	 * native object before it adopts the given handle.
	 */
	public static CoreTransformationMatrix fromHandle(long handle) {
		CoreTransformationMatrix instance = null;
		if (handle != 0) {
			instance = new CoreTransformationMatrix();
			if (instance.nativeHandle != 0) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = handle;
		}
      return instance;
	}

	/**
	 * Other wrappers use this to pass the matrix to native code, for example as the
	 * transformationMatrix argument of a camera controller.
	 */
	public long getNativeHandle() {
		return nativeHandle;
	}		

	protected static native void nativeDestroy(long handle);

	@Override
	protected void finalize() throws Throwable {
		try {
			releaseNative();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreTransformationMatrix.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * compareAndSet ensures that only the first call destroys the handle. The field is then set to
	 * 0 so a stale value is never reused.
	 */
	private void releaseNative() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativeHandle() != 0) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}

	/**
	 * Each component is read from native code on every call; nothing is cached on the Java side.
	 */
	public double getQuaternionW() {
      return nativeGetQuaternionW(getNativeHandle());
   }

   public double getQuaternionX() {
      return nativeGetQuaternionX(getNativeHandle());
   }

   public double getQuaternionY() {
      return nativeGetQuaternionY(getNativeHandle());
   }

   public double getQuaternionZ() {
      return nativeGetQuaternionZ(getNativeHandle());
   }

   public double getTranslationX() {
      return nativeGetTranslationX(getNativeHandle());
   }

   public double getTranslationY() {
      return nativeGetTranslationY(getNativeHandle());
   }

   public double getTranslationZ() {
      return nativeGetTranslationZ(getNativeHandle());
   }

   /**
    * Returns a separate wrapper around the new native result. A null transformation2 is sent as
    * handle 0, and the method returns null if native code gives back 0.
    */
   public CoreTransformationMatrix add(CoreTransformationMatrix transformation2) {
      return CoreTransformationMatrix.fromHandle(nativeAddTransformation(getNativeHandle(), transformation2 != null ? transformation2.getNativeHandle() : 0));
   }

   public static CoreTransformationMatrix createIdentity() {
      return CoreTransformationMatrix.fromHandle(nativeCreateIdentityMatrix());
   }

   /**
    * The seven values go to native code without any check in Java; a 0 handle back yields null.
    */
   public static CoreTransformationMatrix createWithQuaternionAndTranslation(double r, double i, double j, double k, double tx, double ty, double tz) {
      return CoreTransformationMatrix.fromHandle(nativeCreateWithQuaternionAndTranslation(r, i, j, k, tx, ty, tz));
   }

   /**
    * Handles null in the same way as add: a null operand becomes handle 0, and a 0 result becomes
    * null.
    */
   public CoreTransformationMatrix subtract(CoreTransformationMatrix transformation2) {
      return CoreTransformationMatrix.fromHandle(nativeSubtractTransformation(getNativeHandle(), transformation2 != null ? transformation2.getNativeHandle() : 0));
   }

   private static native long nativeAddTransformation(long handle, long transformation2);

   private static native long nativeCreateIdentityMatrix();

   private static native long nativeCreateWithQuaternionAndTranslation(double r, double i, double j, double k, double tx, double ty, double tz);

   private static native double nativeGetQuaternionW(long handle);

   private static native double nativeGetQuaternionX(long handle);

   private static native double nativeGetQuaternionY(long handle);

   private static native double nativeGetQuaternionZ(long handle);

   private static native double nativeGetTranslationX(long handle);

   private static native double nativeGetTranslationY(long handle);

   private static native double nativeGetTranslationZ(long handle);

   private static native long nativeSubtractTransformation(long handle, long transformation2);
}
