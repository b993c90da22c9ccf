package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomain;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.ErrorCallback;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.jni.ErrorListener;
import com.esri.arcgisruntime.internal.jni.LoadStatus2;
import com.esri.arcgisruntime.internal.jni.LoadStatusListener;
import com.esri.arcgisruntime.internal.jni.Loadable2;
import com.esri.arcgisruntime.internal.jni.RequestListener2;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The loadable state of an object that the Java layer loads itself (a portal, and the portal
 * children: items and users), in the form LoadableImpl drives a core loadable. A load hands a
 * request to the request listener; the load ends when that request gets its response: LOADED
 * without an error, FAILED_TO_LOAD with one. The error is reported as a user-defined failure whose
 * cause is the Java exception.
 */
public final class JavaCorePortal implements Loadable2 {

  /**
   * Copy-on-write lists let listeners be added while a notification, made outside the lock,
   * iterates over them.
   */
  private final List<LoadStatusListener> mLoadStatusListeners = new CopyOnWriteArrayList<>();
  private final List<ErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
  private volatile RequestListener2 mRequestListener;
  private LoadStatus2 mLoadStatus = LoadStatus2.NOTLOADED;
  private volatile Throwable mError;
  private LoadRequest mPendingRequest;
  private JavaCorePortal mParent;

  /**
   * Sets the portal this object belongs to.
   */
  public void setParent(JavaCorePortal parent) {
    mParent = parent;
  }

  /**
   * The error of the last load, or null.
   */
  @Override
  public CoreError getError() {
    Throwable error = mError;
    // A new wrapper is made on each call, always around the same exception.
    return error != null ? new JavaError(error) : null;
  }

  /**
   * This sets the error without changing the load status or notifying anyone.
   */
  public void setError(Throwable error) {
    mError = error;
  }

  @Override
  public void setListener(RequestListener2 listener) {
    mRequestListener = listener;
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    mErrorListeners.add(listener);
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    mLoadStatusListeners.add(listener);
  }

  @Override
  public synchronized LoadStatus2 getLoadStatus() {
    return mLoadStatus;
  }

  /**
   * Starts a load unless one is running or the object is already loaded or failed (reset first).
   */
  @Override
  public void load() {
    LoadRequest request;
    synchronized (this) {
      // A load runs only from NOTLOADED; while loading, loaded or failed, the call is ignored
      // until reset.
      if (mLoadStatus != LoadStatus2.NOTLOADED) {
        return;
      }
      request = new LoadRequest();
      mPendingRequest = request;
      // The previous load's error is cleared before the new load starts.
      mError = null;
    }
    // LOADING is reported before the request goes out, so listeners see it before any outcome.
    setLoadStatus(LoadStatus2.LOADING);
    RequestListener2 listener = mRequestListener;
    if (listener != null) {
      listener.notify(request);
    } else {
      // Without a request listener the load fails at once with this exception.
      request.handleResponse(null, new IllegalStateException("Nothing to load with"));
    }
  }

  /**
   * Marks this object loaded without a request, for one whose state came from an earlier response.
   */
  public void setLoaded() {
    // Dropping the pending request makes its later response be ignored by onLoadRequestDone.
    synchronized (this) {
      mPendingRequest = null;
      mError = null;
    }
    setLoadStatus(LoadStatus2.LOADED);
  }

  @Override
  public void cancelLoad() {
    LoadRequest request;
    synchronized (this) {
      request = mPendingRequest;
    }
    if (request != null) {
      // If the request has no cancel callback, cancel disposes it, which fails the load with a
      // CancellationException.
      request.cancel();
    }
  }

  /**
   * Back to NOT_LOADED, so that the next load starts again.
   */
  @Override
  public void reset() {
    synchronized (this) {
      // The running load's request is dropped, so its late response changes nothing. No status
      // change is reported here.
      mPendingRequest = null;
      mLoadStatus = LoadStatus2.NOTLOADED;
    }
    mError = null;
  }

  private void onLoadRequestDone(LoadRequest request, Throwable error) {
    synchronized (this) {
      // The request is compared by identity, so only the request of the current load can end it.
      if (mPendingRequest != request) {
        // a reset dropped this load
        return;
      }
      mPendingRequest = null;
    }
    if (error != null) {
      mError = error;
      CoreError coreError = new JavaError(error);
      // Error listeners hear of the error before FAILEDTOLOAD is reported.
      for (ErrorListener listener : mErrorListeners) {
        listener.onError(coreError);
      }
      setLoadStatus(LoadStatus2.FAILEDTOLOAD);
    } else {
      mError = null;
      setLoadStatus(LoadStatus2.LOADED);
    }
  }

  private void setLoadStatus(LoadStatus2 status) {
    // Only the assignment is locked; listeners are called outside the lock.
    synchronized (this) {
      mLoadStatus = status;
    }
    for (LoadStatusListener listener : mLoadStatusListeners) {
      listener.onLoadStatusChanged(status);
    }
  }

  /**
   * The request a load hands out; it has no native peer. Disposing it without a response (a
   * cancelled load) fails the load.
   */
  private final class LoadRequest extends CoreRequest {
    /**
     * The first of handleResponse or dispose wins, and later calls do nothing. This is guarded by
     * the request's own lock, not the portal's.
     */
    private boolean mDone;
    private volatile ErrorCallback mCancelCallback;

    @Override
    public void handleResponse(byte[] body, Throwable error) {
      synchronized (this) {
        if (mDone) {
          return;
        }
        mDone = true;
      }
      onLoadRequestDone(this, error);
    }

    @Override
    public void setCancelRequestCallback(ErrorCallback listener) {
      mCancelCallback = listener;
    }

    @Override
    public void dispose() {
      // Disposing before a response counts as a cancellation; after a response it does nothing.
      handleResponse(null, new CancellationException("Load cancelled"));
    }

    @Override
    public String getUri() {
      return null;
    }

    void cancel() {
      ErrorCallback callback = mCancelCallback;
      if (callback != null) {
        callback.onComplete();
      } else {
        dispose();
      }
    }
  }

  /**
   * A user-defined failure carrying a Java exception.
   */
  private static final class JavaError extends CoreError {
    private final Throwable mThrowable;

    JavaError(Throwable throwable) {
      mThrowable = throwable;
    }

    @Override
    public int getCode() {
      return ErrorCode.COMMONUSERDEFINEDFAILURE.getValue();
    }

    @Override
    public CoreErrorDomain getDomain() {
      return CoreErrorDomain.ARCGISRUNTIME;
    }

    @Override
    public String getMessage() {
      return mThrowable.getMessage();
    }

    @Override
    public String getAdditionalMessage() {
      return null;
    }

    @Override
    public Object getUserDefinedFailure() {
      return mThrowable;
    }
  }
}
