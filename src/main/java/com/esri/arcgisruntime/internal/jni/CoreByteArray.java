package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper that only adopts existing native byte arrays and never creates one.
 */
public class CoreByteArray {
  
  protected long a;
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  static {
    // ensure that the native library is loaded before making any JNI calls
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * No native array is created here, so a stays 0 until a(long) sets it.
   */
  protected CoreByteArray() {
  }

  /**
   * Zero returns null. Otherwise the wrapper owns the handle and frees it on dispose.
   */
  public static CoreByteArray a(long arrayHandle) { 
		CoreByteArray array = null;
		if (arrayHandle != 0L) {
			// construct an empty java object without creating a new array on the native side
			array = new CoreByteArray();
			// delete any native array that this java object holds
			if (array.a != 0L) {
				nativeDestroy(array.a);
			}
			// use the given native handle such that the java object wraps the original array
			array.a = arrayHandle;
		}  
    return array;
  }
  
  public long a() {
    return this.a;
  }
  
  /**
   * Returns the native contents as a Java byte array.
   */
  public byte[] b() {
    long handle = a();    
    return nativeGetByteArray(handle);
  }
  
  private static native byte[] nativeGetByteArray(long handle);
  
  @Override
  protected void finalize() throws Throwable {
    try {
      d();      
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
	public void c() {
		d();
	}
  
  /**
   * The compare-and-set makes c() and the finalizer free the native array only once. The handle is
   * zeroed afterwards.
   */
  private void d() {
    if (mDisposed.compareAndSet(false, true)) {
      // delete the object in the C++ runtime
      if (a() != 0L) {
        nativeDestroy(a());
      }
      // zero out the native handle
      this.a = 0L;
    }
  }
  protected static native void nativeDestroy(long handle);
  
}
