/*
 * Wraps a native KML tour controller behind a long handle created in the constructor. Playback
 * calls (play, pause, reset), the tour and audio player settings, and the position and duration
 * queries all pass that handle to static native methods. Three listener slots each pair a weakly
 * held Java listener with a native callback handle. Registering a slot passes this object to
 * native code, and the protected on... methods hand incoming values to whichever listener is still
 * reachable. Disposal runs once from finalize: it unregisters every callback, then destroys the
 * native object, leaving the handle at 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLTourController {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
    
  /**
   * Guards dispose so that its release steps run at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * The handle for interacting with this object in the C/JNI space
   */
  protected long handle;
  public CoreKMLTourController() {
    // The instance owns the native object it creates here, and dispose later destroys it through
    // this handle.
    handle = (long) nativeCreate();
  }
  /**
   * Retrieves the handle to the associated Object in the C++ API.
   * @return handle The C++ Object handle.
   */
  public long getHandle() {
    return handle;
  }
	  public double getCurrentPosition () {
  	  return nativeGetCurrentPosition(getHandle());
	  }

	  public double getTotalDuration () {
  	  return nativeGetTotalDuration(getHandle());
	  }

	  public void setTour (CoreKMLTour value) {
    	// A null tour is sent as handle 0 instead of being dereferenced.
    	nativeSetTour (getHandle(),(value != null ? (long)value.getHandle() : (long)0));
	  }

	  /**
	   * Decodes the native UTF-8 bytes and passes the text to the StringCallback. When no listener
	   * was set, or the weakly held one has been collected, the data is dropped without decoding.
	   */
	  protected void onCreateAudioPlayer (byte[] nativeData) {
  	   StringCallback listener = mCreateAudioPlayerCallbackListener != null ? mCreateAudioPlayerCallbackListener.get() : null;
	     String text;
       if(listener!=null){
 	       try {
  		     text = new String(nativeData,"UTF-8");
         } catch (java.io.UnsupportedEncodingException e) {
          	// The checked encoding exception is rethrown as an unchecked ArcGISRuntimeException
          	// with COMMONUSERDEFINEDFAILURE, so this method need not declare it.
          	throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
  	      }
         listener.onText(text);
       }
	  }

	  /**
	   * Forwards the position unchanged, and does nothing if the weak reference is null or already
	   * cleared.
	   */
	  protected void onCurrentPositionChanged (double nativeData) {
  	   ValueListener listener = mCurrentPositionChangedCallbackListener != null ? mCurrentPositionChangedCallbackListener.get() : null;
	     double value;
       if(listener!=null){
 		     value = nativeData;
         listener.onValueChanged(value);
       }
	  }

	  protected void onTotalDurationChanged (double nativeData) {
  	   // Same dispatch as the position slot, but the value goes to the ij listener through its a
  	   // method.
  	   ij listener = mTotalDurationChangedCallbackListener != null ? mTotalDurationChangedCallbackListener.get() : null;
	     double value;
       if(listener!=null){
 		     value = nativeData;
         listener.a(value);
       }
	  }

	  public void pause () {
			nativePause(getHandle());
	  }

	  public void play () {
			nativePlay(getHandle());
	  }

	  public void registerAudioPlayer (CoreKMLAudioPlayer player) {
			nativeRegisterAudioPlayer(getHandle(), (player != null ? player.getHandle () : 0));
	  }

	  public void reset () {
			nativeReset(getHandle());
	  }

 public void setCreateAudioPlayerListener(StringCallback listener){
    // Destroying any existing native registration first keeps at most one callback per slot, so
    // passing a null listener simply unregisters.
    clearCreateAudioPlayerCallback();

           if(listener!=null){
      // Only a weak reference is kept, so the caller must hold the listener strongly; otherwise it
      // may be collected and its callbacks silently stop.
      mCreateAudioPlayerCallbackListener = new WeakReference<StringCallback>(listener);

      // A nonzero returned handle marks the slot as registered and is what
      // clearCreateAudioPlayerCallback later passes back to native code.
      mCreateAudioPlayerCallbackHandle = nativeSetCreateAudioPlayerCallback(handle, this);
          }
         }
 public void setCurrentPositionChangedListener(ValueListener listener){
    clearCurrentPositionChangedCallback();

           if(listener!=null){
      mCurrentPositionChangedCallbackListener = new WeakReference<ValueListener>(listener);

      mCurrentPositionChangedCallbackHandle = nativeSetCurrentPositionChangedCallback(handle, this);
          }
         }
 public void setTotalDurationChangedListener(ij listener){
    clearTotalDurationChangedCallback();

           if(listener!=null){
      mTotalDurationChangedCallbackListener = new WeakReference<ij>(listener);

      mTotalDurationChangedCallbackHandle = nativeSetTotalDurationChangedCallback(handle, this);
          }
         }
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from disposal are printed instead of propagated, and super.finalize still runs
      // in the finally block.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLTourController.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  private void dispose() {      
    if (mDisposed.compareAndSet(false, true)) {
      // clear all callbacks that use this object as user data
      clearAllCallbacks();

      // destroy the native object
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // clear the handle
      this.handle = 0;
    }
  }
  
  /**
   * Callbacks must be cleared while the handle is still valid, because each clear call passes it
   * to native code. For that reason dispose runs this before nativeDestroy.
   */
  private void clearAllCallbacks(){
    clearCreateAudioPlayerCallback();
    clearCurrentPositionChangedCallback();
    clearTotalDurationChangedCallback();
  }
  
  /**
   * Each listener slot is a pair: a weak listener reference and a native callback handle, where 0
   * means not registered.
   */
  private WeakReference<StringCallback> mCreateAudioPlayerCallbackListener;
  private long mCreateAudioPlayerCallbackHandle;
  private WeakReference<ValueListener> mCurrentPositionChangedCallbackListener;
  private long mCurrentPositionChangedCallbackHandle;
  private WeakReference<ij> mTotalDurationChangedCallbackListener;
  private long mTotalDurationChangedCallbackHandle;
  /**
   * A zero callback handle means the slot is empty, so calling this twice, or before any
   * registration, does nothing. Otherwise the native registration is destroyed and both the handle
   * and the listener reference are reset.
   */
  private void clearCreateAudioPlayerCallback(){
    if(mCreateAudioPlayerCallbackHandle != 0) {
      nativeDestroyKMLTourControllerCreateAudioPlayerCallback(handle, mCreateAudioPlayerCallbackHandle);
      mCreateAudioPlayerCallbackHandle = 0;
      mCreateAudioPlayerCallbackListener = null;
    }
  }        
  private void clearCurrentPositionChangedCallback(){
    if(mCurrentPositionChangedCallbackHandle != 0) {
      nativeDestroyKMLTourControllerCurrentPositionChangedCallback(handle, mCurrentPositionChangedCallbackHandle);
      mCurrentPositionChangedCallbackHandle = 0;
      mCurrentPositionChangedCallbackListener = null;
    }
  }        
  private void clearTotalDurationChangedCallback(){
    if(mTotalDurationChangedCallbackHandle != 0) {
      nativeDestroyKMLTourControllerTotalDurationChangedCallback(handle, mTotalDurationChangedCallbackHandle);
      mTotalDurationChangedCallbackHandle = 0;
      mTotalDurationChangedCallbackListener = null;
    }
  }        
  
  protected static native void nativeDestroy(long pointer);
  private static native double nativeGetCurrentPosition (long nativeHandle);
  private static native double nativeGetTotalDuration (long nativeHandle);
  private static native void nativeSetTour (long nativeHandle, long value);
  private static native void nativePause (long nativeHandle);
  private static native void nativePlay (long nativeHandle);
  private static native void nativeRegisterAudioPlayer (long nativeHandle, long player);
  private static native void nativeReset (long nativeHandle);
 
  private static native long nativeSetCreateAudioPlayerCallback(long nativeHandle, Object callback);
  private static native void nativeDestroyKMLTourControllerCreateAudioPlayerCallback(long nativeHandle, long callbackHandle);

  private static native long nativeSetCurrentPositionChangedCallback(long nativeHandle, Object callback);
  private static native void nativeDestroyKMLTourControllerCurrentPositionChangedCallback(long nativeHandle, long callbackHandle);

  private static native long nativeSetTotalDurationChangedCallback(long nativeHandle, Object callback);
  private static native void nativeDestroyKMLTourControllerTotalDurationChangedCallback(long nativeHandle, long callbackHandle);
 
  private static native long nativeCreate();

}
