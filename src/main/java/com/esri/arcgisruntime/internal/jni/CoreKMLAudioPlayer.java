/*
 * Wraps a native KML audio player created from a source string, letting Java write the current
 * position and total duration into it and receive five kinds of native callback. Each callback
 * kind keeps a weak reference to its Java listener and the native registration handle. Setting a
 * listener first clears the previous registration, and the matching protected on* method forwards
 * each event to the listener if it is still reachable. Finalization disposes once, clearing all
 * five registrations before destroying the native player.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLAudioPlayer {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Listener and native registration handle for each callback kind; a zero handle means none is
   * registered, which the clear methods test.
   */
  private WeakReference<CancelListener> mDestroyCallbackListener;
  private long mDestroyCallbackHandle;

  private WeakReference<CompletionListener> mGetCurrentPositionCallbackListener;
  private long mGetCurrentPositionCallbackHandle;

  private WeakReference<ii> mGetTotalDurationCallbackListener;
  private long mGetTotalDurationCallbackHandle;

  private WeakReference<FailureListener> mPauseCallbackListener;
  private long mPauseCallbackHandle;

  private WeakReference<RefreshListener> mPlayCallbackListener;
  private long mPlayCallbackHandle;

  /**
   * Ensures dispose destroys the native player at most once, even across threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreKMLAudioPlayer() {
  }

  /**
   * Takes ownership of whatever handle native creation returns; dispose destroys it, or skips
   * nativeDestroy if it is zero.
   */
  public CoreKMLAudioPlayer(String source) {
    handle = nativeCreateWithSource(source);
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Both setters write the value into the native player; the wrapper keeps no copy.
   */
  public void setCurrentPosition(double currentPosition) {
    nativeSetCurrentPosition(getHandle(), currentPosition);
  }

  public void setTotalDuration(double totalDuration) {
    nativeSetTotalDuration(getHandle(), totalDuration);
  }

  /**
   * Each on* method maps a native event to a method of its listener type: destroy to onCancelled,
   * current position to onCompleted, pause to onFailed, play to onRefresh. Nothing happens when no
   * listener is set or it has been garbage collected.
   */
  protected void onDestroy() {
    CancelListener callbackListener = null;
    if (mDestroyCallbackListener != null) {
      callbackListener = mDestroyCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.onCancelled();
    }
  }

  protected void onGetCurrentPosition() {
    CompletionListener callbackListener = null;
    if (mGetCurrentPositionCallbackListener != null) {
      callbackListener = mGetCurrentPositionCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.onCompleted();
    }
  }

  /**
   * Forwards the total-duration event to its registered listener, with the same checks for an
   * unset or collected listener.
   */
  protected void onGetTotalDuration() {
    ii callbackListener = null;
    if (mGetTotalDurationCallbackListener != null) {
      callbackListener = mGetTotalDurationCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.a();
    }
  }

  protected void onPause() {
    FailureListener callbackListener = null;
    if (mPauseCallbackListener != null) {
      callbackListener = mPauseCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.onFailed();
    }
  }

  protected void onPlay() {
    RefreshListener callbackListener = null;
    if (mPlayCallbackListener != null) {
      callbackListener = mPlayCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.onRefresh();
    }
  }

  /**
   * Any earlier destroy registration is removed first, so passing null only unregisters. Native
   * code receives this wrapper rather than the listener, so the caller must keep a strong
   * reference for the listener to stay reachable.
   */
  public void setDestroyListener(CancelListener destroy) {
    clearDestroyCallback();
    if (destroy != null) {
	    mDestroyCallbackListener = new WeakReference<CancelListener>(destroy);
	    mDestroyCallbackHandle = nativeSetDestroyCallback(handle, this);
    }
  }

  public void setGetCurrentPositionListener(CompletionListener getCurrentPosition) {
    clearGetCurrentPositionCallback();
    if (getCurrentPosition != null) {
	    mGetCurrentPositionCallbackListener = new WeakReference<CompletionListener>(getCurrentPosition);
	    mGetCurrentPositionCallbackHandle = nativeSetGetCurrentPositionCallback(handle, this);
    }
  }

  /**
   * Same replace-then-register pattern as the other setters, for the total-duration listener.
   */
  public void setGetTotalDurationListener(ii getTotalDuration) {
    clearGetTotalDurationCallback();
    if (getTotalDuration != null) {
	    mGetTotalDurationCallbackListener = new WeakReference<ii>(getTotalDuration);
	    mGetTotalDurationCallbackHandle = nativeSetGetTotalDurationCallback(handle, this);
    }
  }

  public void setPauseListener(FailureListener pause) {
    clearPauseCallback();
    if (pause != null) {
	    mPauseCallbackListener = new WeakReference<FailureListener>(pause);
	    mPauseCallbackHandle = nativeSetPauseCallback(handle, this);
    }
  }

  public void setPlayListener(RefreshListener play) {
    clearPlayCallback();
    if (play != null) {
	    mPlayCallbackListener = new WeakReference<RefreshListener>(play);
	    mPlayCallbackHandle = nativeSetPlayCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLAudioPlayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Callbacks are cleared while the handle is still valid, because each clear call passes it to
   * native code; only then is the player destroyed and the handle zeroed.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      clearCallbacks();
      if (getHandle() != 0) {
	      nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private void clearCallbacks() {
    clearDestroyCallback();
    clearGetCurrentPositionCallback();
    clearGetTotalDurationCallback();
    clearPauseCallback();
    clearPlayCallback();
  }

  /**
   * Each clear method is a no-op when its handle is zero; otherwise it unregisters natively, then
   * zeroes the handle and drops the listener so repeated clears are harmless.
   */
  private void clearDestroyCallback() {
    if (mDestroyCallbackHandle != 0) {
      nativeDestroyKMLAudioPlayerDestroyCallback(handle, mDestroyCallbackHandle);
      mDestroyCallbackHandle = 0;
      mDestroyCallbackListener = null;
    }
  }

  private void clearGetCurrentPositionCallback() {
    if (mGetCurrentPositionCallbackHandle != 0) {
      nativeDestroyKMLAudioPlayerGetCurrentPositionCallback(handle, mGetCurrentPositionCallbackHandle);
      mGetCurrentPositionCallbackHandle = 0;
      mGetCurrentPositionCallbackListener = null;
    }
  }

  private void clearGetTotalDurationCallback() {
    if (mGetTotalDurationCallbackHandle != 0) {
      nativeDestroyKMLAudioPlayerGetTotalDurationCallback(handle, mGetTotalDurationCallbackHandle);
      mGetTotalDurationCallbackHandle = 0;
      mGetTotalDurationCallbackListener = null;
    }
  }

  private void clearPauseCallback() {
    if (mPauseCallbackHandle != 0) {
      nativeDestroyKMLAudioPlayerPauseCallback(handle, mPauseCallbackHandle);
      mPauseCallbackHandle = 0;
      mPauseCallbackListener = null;
    }
  }

  private void clearPlayCallback() {
    if (mPlayCallbackHandle != 0) {
      nativeDestroyKMLAudioPlayerPlayCallback(handle, mPlayCallbackHandle);
      mPlayCallbackHandle = 0;
      mPlayCallbackListener = null;
    }
  }

  /**
   * Native creation returns the player handle from the source string; the nativeSet*Callback
   * methods return registration handles used by the matching nativeDestroy calls.
   */
  private static native long nativeCreateWithSource(String source);

  protected static native void nativeDestroy(long handle);

  private static native void nativeDestroyKMLAudioPlayerDestroyCallback(long handle, long callbackHandle);

  private static native void nativeDestroyKMLAudioPlayerGetCurrentPositionCallback(long handle, long callbackHandle);

  private static native void nativeDestroyKMLAudioPlayerGetTotalDurationCallback(long handle, long callbackHandle);

  private static native void nativeDestroyKMLAudioPlayerPauseCallback(long handle, long callbackHandle);

  private static native void nativeDestroyKMLAudioPlayerPlayCallback(long handle, long callbackHandle);

  private static native void nativeSetCurrentPosition(long handle, double currentPosition);

  private static native long nativeSetDestroyCallback(long handle, Object destroy);

  private static native long nativeSetGetCurrentPositionCallback(long handle, Object getCurrentPosition);

  private static native long nativeSetGetTotalDurationCallback(long handle, Object getTotalDuration);

  private static native long nativeSetPauseCallback(long handle, Object pause);

  private static native long nativeSetPlayCallback(long handle, Object play);

  private static native void nativeSetTotalDuration(long handle, double totalDuration);
}
