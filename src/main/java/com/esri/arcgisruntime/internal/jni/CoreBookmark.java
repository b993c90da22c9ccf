/*
 * Wraps a native bookmark, a name paired with a viewpoint, behind a long handle that each method
 * passes to JNI. Strings come back as UTF-8 bytes, and viewpoints come back as wrapped handles.
 * The handle is freed only by the finalizer, through the private dispose, which mDisposed limits
 * to one run.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBookmark {

  /**
   * Returns a new wrapper around a native clone rather than a field copy, so the two objects do
   * not share a handle that each would later destroy.
   */
  @Override
	public Object clone() {
		return this.copy();
	}
  
	protected long handle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// ensure that the native library is loaded before making any JNI calls
		ArcGISRuntimeEnvironment.initialize();
	}

	public CoreBookmark() {
		this.handle = nativeCreate();
	}

	private static native long nativeCreate();

	/**
	 * A null viewpoint is sent as handle 0.
	 */
	public CoreBookmark(String name, CoreViewpoint viewpoint) {
		long viewpointHandle = 0L;
		if (viewpoint != null) {
			// get the viewpoint handle
			viewpointHandle = viewpoint.getHandle();
		}
    this.handle = nativeCreateWith(name, viewpointHandle);

	}
	private static native long nativeCreateWith(String name, long viewpointHandle);

	/**
	 * Returns null for a zero handle. Otherwise the native bookmark made by the no-argument
	 * constructor is destroyed and replaced by the given handle, which the wrapper now owns.
	 */
	public static CoreBookmark fromHandle(long bookmarkHandle) {
		CoreBookmark bookmark = null;
		if (bookmarkHandle != 0L) {
			// construct a java object; this also creates a native bookmark
			bookmark = new CoreBookmark();
			// delete the native bookmark that this java object created
			if (bookmark.handle != 0L) {
				nativeDestroy(bookmark.handle);
			}
			// use the given native handle such that the java object wraps the original bookmark
			bookmark.handle = bookmarkHandle;
		}
		return bookmark;
	}

	public long getHandle() {
		return this.handle;
	}

  /**
   * Null bytes from native code give a null name, and other bytes are decoded as UTF-8.
   */
  public String getName() {
    long handle = getHandle();
    byte[] nameBytes = nativeGetName(handle);
    
    String nameString = null;
    if (nameBytes != null) {
      try {
        nameString = new String(nameBytes, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(
          ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    
    return nameString;
  }

  private static native byte[] nativeGetName(long handle);
  
  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }
  
  private static native void nativeSetName(long handle, String name);
  
  public CoreViewpoint getViewpoint() {
    long handle = getHandle();
    long viewpointHandle = nativeGetViewpoint(handle);
    return CoreViewpoint.fromHandle(viewpointHandle); 
  }
  
  private static native long nativeGetViewpoint(long handle);
  
  /**
   * Passing null sends handle 0 to native code.
   */
  public void setViewpoint(CoreViewpoint viewpoint) {
    long viewpointHandle = 0L;
    if (viewpoint != null) {
      viewpointHandle = viewpoint.getHandle();
    }
    long handle = getHandle();
    nativeSetViewpoint(handle, viewpointHandle);
  }
  
  private static native void nativeSetViewpoint(long handle, long viewpointHandle);

	/**
	 * The native clone's handle is owned by the new wrapper that fromHandle returns.
	 */
	public CoreBookmark copy() {
		long nativeViewpoint = nativeClone(getHandle());
		return fromHandle(nativeViewpoint);
	}
  
	private static native long nativeClone(long handle);

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			java.lang.System.err.println("Error - exception thrown in finalizer of CoreBookmark.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Reachable only from the finalizer. After the single native destroy, the handle is zeroed.
	 */
	private void dispose() {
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
