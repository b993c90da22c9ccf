/*
 * Wraps a native image that is created from raw pixels with a width and height, created from an
 * encoded byte buffer, or adopted from an existing handle. Pixel data reads back as a byte array
 * and the encoded form as a CoreByteArray. The public dispose and the finalizer both go through
 * release, which destroys the native image at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImage {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * This field holds the native handle address.
	 */
	@SuppressWarnings("unused")
	protected long handle;
	
	protected CoreImage() {
	}

	/**
	 * The width, height and buffer are passed unchanged to native code; no size check against the
	 * buffer length is done here.
	 */
	public CoreImage(int width, int height, byte[] buffer) {
		handle = nativeCreate(width, height, buffer);
	}

	public CoreImage(byte[] encodedBuffer) {
		handle = nativeCreateWithBuffer(encodedBuffer);
	}

	public static CoreImage wrapHandle(long nativeHandle) {
		CoreImage jCoreImage = null;
		if (nativeHandle != 0) {
			jCoreImage = new CoreImage();
			if (jCoreImage.handle != 0)
				jCoreImage.nativeDestroy(jCoreImage.handle);
			jCoreImage.handle = nativeHandle;
		}
		return jCoreImage;
	}

	public long getHandle() {
		return handle;
	}

	public int getHeight() {
		int nativeInt = nativeGetHeight(getHandle());
		return nativeInt;
	}

	public int getWidth() {
		int nativeInt = nativeGetWidth(getHandle());
		return nativeInt;
	}

	public byte[] getBuffer() {
		byte[] byteBuffer = nativeGetBuffer(
				getHandle());
		return byteBuffer;
	}

	public CoreByteArray getEncodedBuffer() {
		CoreByteArray nativeCoreByteArray = CoreByteArray.fromHandle(
				nativeGetEncodedBuffer(getHandle()));
		return nativeCoreByteArray;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreImage.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/** Destroys the native image; call this when done with the image.
	 */
	public void dispose() {
		// Delegates to release, so an explicit dispose and a later finalization share one guard;
		// after it, getters pass handle 0.
		release();
	}

    private void release() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			handle = 0;
		}
    }	
	
	private static native long nativeCreate(
			int width, int height, byte[] buffer);
	private static native long nativeCreateWithBuffer(
			byte[] encodedBuffer);
	protected static native void nativeDestroy(
			long handle);
	private static native byte[] nativeGetBuffer(
			long handle);
	private static native long nativeGetEncodedBuffer(
			long handle);
	private static native int nativeGetHeight(long handle);
	private static native int nativeGetWidth(long handle);
}
