package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The CoreSourceObjectPosition class
 * <p>
 * Associates a source index and source object ID with a position.
 * </p>
 *
 **/
public class CoreSourceObjectPosition {

  static {
      // The runtime environment must be initialized before any native method in this class can
      // run.
      ArcGISRuntimeEnvironment.initialize();
  }

	/**
	* a public static method that constructs a wrapper from a handle
	*
	* @param handle The native handle of a SourceObjectPosition.
	*
	* @return The wrapped object.
  **/
  public static CoreSourceObjectPosition fromHandle(long handle) {
      CoreSourceObjectPosition newObj = null;
      if (handle != 0) {
          // The protected constructor leaves handle at 0, so the destroy below runs only if that
          // constructor ever starts creating a peer.
          newObj = new CoreSourceObjectPosition();

          if (newObj.handle != 0)
              nativeDestroy(newObj.handle);

          // From this point the wrapper owns the handle, and it is released once when the wrapper
          // is finalized.
          newObj.handle = handle;
      }
      return newObj;
  }


  /// Retrieves the native handle of the native peer of a CoreSourceObjectPosition instance.
  /// 
  ///  @return the native handle to the native peer.
  /// 
  ///  @ingroup Implementation
   public long getHandle() {
     return handle;
   }

   /// Used only by native code. Not part of the public API.
   /// @ingroup Implementation
	 protected long handle;

/**
* a protected constructor -- declared so to prevent app from
* constructing an uninitialized object
*/
 protected CoreSourceObjectPosition() {
 }
 
 /// Constructs a new instance of a CoreSourceObjectPosition from a source index, source object ID, and position. 
 /// 
 /// @param sourceIndex: the source index.
 /// @param sourceObjectId: the source object ID.
 /// @param position: the position.
 public CoreSourceObjectPosition(int sourceIndex, long sourceObjectId, double position) {
	 // sourceObjectId is a long, and it is passed unchanged to native code alongside the int
	 // source index.
	 handle = nativeCreateWithPosition(sourceIndex, sourceObjectId, position);
 }
 
 /// Retrieves the position property of a CoreSourceObjectPosition object.
 /// @returns the position
 public double getPosition() {
	 return nativeGetPosition(getHandle());
 }
 
  /// Sets the position property of a CoreSourceObjectPosition object.
  public void setPosition(double position) {
	nativeSetPosition(getHandle(), position); 
  }
  
  /// Retrieves the source index property of a CoreSourceObjectPosition object.
  /// @returns the source index
 public int getSourceIndex() {
	 return nativeGetSourceIndex(getHandle());
 }
  /// Sets the source index property of a CoreSourceObjectPosition object.
 public void setSourceIndex(int sourceIndex) {
	 nativeSetSourceIndex(getHandle(), sourceIndex);
 }
 
 /// Retrieves the source object ID property of a CoreSourceObjectPosition object.
 /// @returns the source object ID
public long getSourceObjectId() {
	return nativeGetSourceObjectId(getHandle());
}
 /// Sets the source object ID property of a CoreSourceObjectPosition object.
 public void setSourceObjectId(long sourceObjectId) {
	 nativeSetSourceObjectId(getHandle(), sourceObjectId);
 }
 
 
  /**
   * Releases the native peer when CoreSourceObjectPosition is finalized
   */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Any exception from release is logged and swallowed so that super.finalize still
            // runs.
            release();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreSourceObjectPosition.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
    /**
     * Frees the native peer at most once and leaves handle at 0, so later native calls get 0
     * rather than a freed pointer.
     */
    private void release() {
        // compareAndSet makes sure that only the first caller, on any thread, reaches
        // nativeDestroy.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
	 /**
	  * a protected static native method that destroys a native instance of a CoreSourceObjectPosition
	  *
	  * @param handle The native handle of the instance of a CoreSourceObjectPosition to destroy
	  *
	  */
    protected static native void nativeDestroy(long handle);

    // (for the constructor) create a new native CoreSourceObjectPosition object
    private static native long nativeCreateWithPosition(int sourceIndex, long sourceObjectId, double position);
    
    // get the position native property
   private static native double nativeGetPosition(long nativeHandle);
    
    // get the source index native property
   private static native int nativeGetSourceIndex(long nativeHandle);
   // set the source index native property
   private static native void nativeSetSourceIndex(long nativeHandle, int sourceIndex);
 
	// get the source object ID native property
   private static native long nativeGetSourceObjectId(long nativeHandle);
  // set the source objectID native property
  private static native void nativeSetSourceObjectId(long nativeHandle, long sourceObjectId);

  // set the position native property 
  private static native void nativeSetPosition(long nativeHandle, double position);
}
