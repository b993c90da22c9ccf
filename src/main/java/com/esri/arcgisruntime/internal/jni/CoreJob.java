/*
 * Wraps a native job object referenced by a long handle and exposes its status, progress,
 * messages, error, server job id and JSON form through static native calls that each take that
 * handle. Instances come from fromHandle or fromJson, which read the native object type and hand
 * construction to the matching subclass factory. Listeners are held weakly: registering one stores
 * it and asks native code for a callback handle, and the protected on* methods forward each event
 * to the listener if it is still reachable. Finalization runs dispose once, which unregisters
 * every callback before destroying the native job and zeroing the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreJob implements HasInstanceId, RequestListenerAcceptor {
  static {
    // Runs when the class is first initialized, before any static factory or native method of this
    // class can be used.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native pointer to the job; zero means no object, and dispose sets it to zero after destroying
   * it. It is protected so subclasses can assign it.
   */
  protected long handle;
  /**
   * Cached instance id, filled lazily by getInstanceId; volatile so a value written by one thread
   * is visible to others.
   */
  private volatile Long mInstanceId;

  /**
   * Each callback kind keeps a pair of fields: a weak reference to the Java listener and the
   * native handle returned on registration. A zero handle means nothing is registered, which the
   * clear methods test before unregistering.
   */
  private WeakReference<Callback2> mJobChangedCallbackListener;
  private long mJobChangedCallbackHandle;

  private WeakReference<Listener> mJobDoneCallbackListener;
  private long mJobDoneCallbackHandle;

  private WeakReference<ActionCallback> mProgressChangedCallbackListener;
  private long mProgressChangedCallbackHandle;

  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Lets dispose run its body at most once, even when called from more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreJob() {
  }

  /**
   * Returns null for a zero handle; otherwise asks native code for the object's type and delegates
   * to that type's subclass factory, so the caller receives the concrete wrapper. A type not named
   * in the switch raises UnsupportedOperationException naming the type.
   */
  public static CoreJob fromHandle(long handle) {
    CoreJob ret = null;
    if (handle != 0) {
      JobType type = JobType.fromValue(nativeGetObjectType(handle));
      switch(type) {
      case GENERATEOFFLINEMAPJOB:
        ret = CoreGenerateOfflineMapJob.fromPointer(handle);
        break;
      case GENERATEGEODATABASEJOB:
        ret = CoreGenerateGeodatabaseJob.fromPointer(handle);
        break;
      case GEOPROCESSINGJOB:
        ret = CoreGeoprocessingJob.fromPointer(handle);
        break;
      case ESTIMATETILECACHESIZEJOB:
        ret = CoreEstimateTileCacheSizeJob.fromNativeHandle(handle);
        break;
      case EXPORTTILECACHEJOB:
        ret = CoreExportTileCacheJob.fromNativeHandle(handle);
        break;
      case SYNCGEODATABASEJOB:
        ret = CoreSyncGeodatabaseJob.fromNativeHandle(handle);
        break;
      case EXPORTVECTORTILESJOB:
        ret = CoreExportVectorTilesJob.fromHandle(handle);
        break;
      case OFFLINEMAPSYNCJOB:
        ret = CoreOfflineMapSyncJob.fromHandle(handle);
        break;
      case DOWNLOADPREPLANNEDOFFLINEMAPJOB:
        ret = CoreDownloadPreplannedOfflineMapJob.fromHandle(handle);
        break;
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    return ret;
  }

  public long getHandle() {
    return handle;
  }

  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetError(getHandle()));
  }

  @Override
  public Long getInstanceId() {
    // The id is fetched from native code on first use and cached, so later calls return the same
    // Long without a native call.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public CoreArray getMessages() {
    return CoreArray.fromHandle(nativeGetMessages(getHandle()));
  }

  public JobType getJobType() {
    return JobType.fromValue(nativeGetObjectType(getHandle()));
  }

  public int getProgress() {
    return nativeGetProgress(getHandle());
  }

  public String getServerJobId() {
    // Native code returns the id as UTF-8 bytes; a null array gives a null result.
    byte[] b = nativeGetServerJobId(getHandle());

    String ret = null;
    if (b != null) {
	    try {
	      ret = new String(b, "UTF-8");
	    }
	    catch (UnsupportedEncodingException e) {
	      // UTF-8 is a charset every Java platform must support, so this branch is not expected to
	      // run; if it does, the failure is wrapped in an ArcGISRuntimeException carrying the
	      // user-defined-failure code.
	      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
	    } 
    }

     return ret;
  }

  public JobStatus getStatus() {
    return JobStatus.fromValue(nativeGetStatus(getHandle()));
  }

  public boolean cancel() {
    return nativeCancel(getHandle());
  }

  public static CoreJob fromJson(String json) {
    // Native code parses the JSON into a new job handle, and fromHandle then picks the subclass
    // for its type; a zero handle from parsing yields null.
    return fromHandle(nativeFromJSON(json));
  }

  /**
   * Entry point for the job-changed callback registered in setJobChangedListener; does nothing if
   * no listener was set or the weakly held listener has been garbage collected.
   */
  protected void onJobChanged() {
    Callback2 callbackListener = null;
    if (mJobChangedCallbackListener != null) {
      callbackListener = mJobChangedCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.run();
    }
  }

  protected void onJobDone() {
    Listener callbackListener = null;
    if (mJobDoneCallbackListener != null) {
      callbackListener = mJobDoneCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.onEvent();
    }
  }

  protected void onProgressChanged() {
    ActionCallback callbackListener = null;
    if (mProgressChangedCallbackListener != null) {
      callbackListener = mProgressChangedCallbackListener.get();
    }
    if (callbackListener != null) {
      callbackListener.invoke();
    }
  }

  /**
   * The request is wrapped before looking up the listener. If a live listener exists it receives
   * the request; otherwise the wrapper's dispose is called here, since nothing else will hold it.
   */
  protected void onRequestRequired(long requestHandle) {
    CoreRequest request = CoreRequest.fromHandle(requestHandle);
    RequestListener2 listener = null;
    if (mRequestRequiredCallbackListener != null) {
      listener = mRequestRequiredCallbackListener.get();
    } if (listener != null) {
      listener.notify(request);
    } else if (request != null) {
      // nobody handles the request
      request.dispose();
    }
  }

  public boolean pause() {
    return nativePause(getHandle());
  }

  /**
   * Any earlier registration is removed first, so passing null only unregisters. Native code is
   * given this wrapper, not the listener, and the listener is kept only through the weak
   * reference, so the caller must hold it strongly to keep receiving events.
   */
  public void setJobChangedListener(Callback2 listener) {
    clearJobChangedCallback();
    if (listener != null) {
	    mJobChangedCallbackListener = new WeakReference<Callback2>(listener);
	    mJobChangedCallbackHandle = nativeSetJobChangedCallback(handle, this);
    }
  }

  public void setJobDoneListener(Listener listener) {
    clearJobDoneCallback();
    if (listener != null) {
	    mJobDoneCallbackListener = new WeakReference<Listener>(listener);
	    mJobDoneCallbackHandle = nativeSetJobDoneCallback(handle, this);
    }
  }

  public void setProgressChangedListener(ActionCallback listener) {
    clearProgressChangedCallback();
    if (listener != null) {
	    mProgressChangedCallbackListener = new WeakReference<ActionCallback>(listener);
	    mProgressChangedCallbackHandle = nativeSetProgressChangedCallback(handle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    clearRequestRequiredCallback();
    if (listener != null) {
	    mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
	    mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  public boolean start() {
    return nativeStart(getHandle());
  }

  public String toJson() {
    byte[] b = nativeToJSON(getHandle());

    String ret = null;
    if (b != null) {
	    try {
	      ret = new String(b, "UTF-8");
	    }
	    catch (UnsupportedEncodingException e) {
	      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
	    } 
    }

     return ret;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreJob.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * compareAndSet lets only the first caller proceed. Callbacks are cleared before nativeDestroy
   * because each clear call passes the job handle, which must still refer to the native job at
   * that point.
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
    clearJobChangedCallback();
    clearJobDoneCallback();
    clearProgressChangedCallback();
    clearRequestRequiredCallback();
  }

  /**
   * Does nothing when no callback is registered; otherwise unregisters natively, then zeroes the
   * handle and drops the listener, so a second call is a no-op.
   */
  private void clearJobChangedCallback() {
    if (mJobChangedCallbackHandle != 0) {
      nativeDestroyJobJobChangedCallback(handle, mJobChangedCallbackHandle);
      mJobChangedCallbackHandle = 0;
      mJobChangedCallbackListener = null;
    }
  }

  private void clearJobDoneCallback() {
    if (mJobDoneCallbackHandle != 0) {
      nativeDestroyJobJobDoneCallback(handle, mJobDoneCallbackHandle);
      mJobDoneCallbackHandle = 0;
      mJobDoneCallbackListener = null;
    }
  }

  private void clearProgressChangedCallback() {
    if (mProgressChangedCallbackHandle != 0) {
      nativeDestroyJobProgressChangedCallback(handle, mProgressChangedCallbackHandle);
      mProgressChangedCallbackHandle = 0;
      mProgressChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyJobRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native boolean nativeCancel(long handle);

  protected static native void nativeDestroy(long handle);

  private static native void nativeDestroyJobJobChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyJobJobDoneCallback(long handle, long callbackHandle);

  private static native void nativeDestroyJobProgressChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyJobRequestRequiredCallback(long handle, long callbackHandle);

  private static native long nativeFromJSON(String json);

   private static native long nativeGetError(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native long nativeGetMessages(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native int nativeGetProgress(long handle);

  private static native byte[] nativeGetServerJobId(long handle);

  private static native int nativeGetStatus(long handle);

  private static native boolean nativePause(long handle);

  /**
   * Registration calls receive this wrapper as the callback target and return a handle that is
   * later passed to the matching nativeDestroyJob...Callback.
   */
  private static native long nativeSetJobChangedCallback(long handle, Object listener);

  private static native long nativeSetJobDoneCallback(long handle, Object listener);

  private static native long nativeSetProgressChangedCallback(long handle, Object listener);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native boolean nativeStart(long handle);

  private static native byte[] nativeToJSON(long handle);
}
