package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper that only adopts existing native byte arrays and never creates one.
 */
public class CoreByteArray {
  
  protected long handle;
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  static {
    // ensure that the native library is loaded before making any JNI calls
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * No native array is created here, so handle stays 0 until fromHandle(long) sets it.
   */
  protected CoreByteArray() {
  }

  /**
   * Zero returns null. Otherwise the wrapper owns the handle and frees it on dispose.
   */
  public static CoreByteArray fromHandle(long arrayHandle) { 
		CoreByteArray array = null;
		if (arrayHandle != 0L) {
			// construct an empty java object without creating a new array on the native side
			array = new CoreByteArray();
			// delete any native array that this java object holds
			if (array.handle != 0L) {
				nativeDestroy(array.handle);
			}
			// use the given native handle such that the java object wraps the original array
			array.handle = arrayHandle;
		}  
    return array;
  }
  
  public long getHandle() {
    return this.handle;
  }
  
  /**
   * Returns the native contents as a Java byte array.
   */
  public byte[] getBytes() {
    long handle = getHandle();    
    return nativeGetByteArray(handle);
  }
  
  private static native byte[] nativeGetByteArray(long handle);
  
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeOnce();      
    } catch (Exception ex) {
      java.lang.System.err.println("Error - exception thrown in finalizer of CoreByteArray.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  /**
	 * Disposes of the underlying native resources of this instance.
	 */
	public void dispose() {
		disposeOnce();
	}
  
  /**
   * The compare-and-set makes dispose() and the finalizer free the native array only once. The handle is
   * zeroed afterwards.
   */
  private void disposeOnce() {
    if (mDisposed.compareAndSet(false, true)) {
      // delete the object in the C++ runtime
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      // zero out the native handle
      this.handle = 0L;
    }
  }
  protected static native void nativeDestroy(long handle);
  
}
