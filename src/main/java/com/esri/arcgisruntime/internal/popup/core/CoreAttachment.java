/*
 * Keeps a load state that moves from NOTLOADED to LOADING when load runs, and from LOADING to
 * LOADED or FAILEDTOLOAD when setError reports the fetch's outcome; reset returns a failed load to
 * NOTLOADED. The state, the error and the running request are guarded by the object's lock, while
 * listeners are called outside it with the new status. Loading hands a FetchRequest to the request
 * listener. Cancelling calls that request's cancel callback, or fails the load itself when no
 * callback was set. A failure is kept as a ThrowableError that carries the exception.
 */
package com.esri.arcgisruntime.internal.popup.core;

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
import java.util.concurrent.CancellationException;

/**
 * The loadable behind a popup attachment, kept in Java: loading asks the request listener to fetch the attachment's
 * file, and the load ends when the outcome of that fetch is given to {@link #setError(Throwable)}.
 */
public final class CoreAttachment implements Loadable2 {

  /**
   * Changes only under the lock, and every transition checks the current value first, so repeated
   * or out-of-order calls do nothing.
   */
  private LoadStatus2 mLoadStatus = LoadStatus2.NOTLOADED;
  private CoreError mError;
  /**
   * Set only while LOADING, so cancelLoad finds nothing to cancel before a load starts or after it
   * ends.
   */
  private FetchRequest mRequest;
  /**
   * Each listener field holds a single listener, and the add and set methods replace it. Volatile
   * lets the unlocked reads see the latest one.
   */
  private volatile ErrorListener mErrorListener;
  private volatile LoadStatusListener mLoadStatusListener;
  private volatile RequestListener2 mRequestListener;

  /**
   * Starts a load when none has run yet: the request listener is asked to fetch the file.
   */
  @Override
  public void load() {
    FetchRequest request;
    synchronized (this) {
      // Only a fresh or reset load starts; a call while loading, or after the load has ended,
      // returns at once.
      if (mLoadStatus != LoadStatus2.NOTLOADED) {
        return;
      }
      mLoadStatus = LoadStatus2.LOADING;
      mRequest = request = new FetchRequest();
    }
    // Listeners run after the lock is released, so a listener may call back into this object.
    notifyLoadStatus(LoadStatus2.LOADING);
    RequestListener2 requestListener = mRequestListener;
    if (requestListener != null) {
      requestListener.notify(request);
    } else {
      // With no request listener there is nothing to fetch, and the load ends at once as LOADED.
      setError(null);
    }
  }

  /**
   * Ends the running load with the outcome of the fetch: loaded when error is null, failed otherwise.
   */
  public void setError(Throwable error) {
    LoadStatus2 status;
    synchronized (this) {
      // A second outcome, or one given when no load runs, is ignored. For example, setError after
      // cancelLoad has already failed the load changes nothing.
      if (mLoadStatus != LoadStatus2.LOADING) {
        return;
      }
      mError = error != null ? new ThrowableError(error) : null;
      mLoadStatus = status = error != null ? LoadStatus2.FAILEDTOLOAD : LoadStatus2.LOADED;
      mRequest = null;
    }
    ErrorListener errorListener = mErrorListener;
    // The error listener hears only failures, and it hears them before the status listener does.
    if (error != null && errorListener != null) {
      errorListener.onError(mError);
    }
    notifyLoadStatus(status);
  }

  /**
   * Cancels the fetch of the running load; the load then fails.
   */
  @Override
  public void cancelLoad() {
    FetchRequest request;
    synchronized (this) {
      request = mRequest;
    }
    if (request != null) {
      request.cancel();
      // When a cancel callback was set, this method does not end the load; the outcome still has
      // to reach setError.
      if (request.mCancelCallback == null) {
        setError(new CancellationException("The load was cancelled."));
      }
    }
  }

  /**
   * Makes a failed load startable again.
   */
  @Override
  public void reset() {
    synchronized (this) {
      // Only a failed load can be reset; a loaded attachment stays loaded.
      if (mLoadStatus != LoadStatus2.FAILEDTOLOAD) {
        return;
      }
      mLoadStatus = LoadStatus2.NOTLOADED;
      mError = null;
    }
    notifyLoadStatus(LoadStatus2.NOTLOADED);
  }

  @Override
  public synchronized LoadStatus2 getLoadStatus() {
    return mLoadStatus;
  }

  @Override
  public synchronized CoreError getError() {
    return mError;
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    mErrorListener = listener;
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    mLoadStatusListener = listener;
  }

  @Override
  public void setListener(RequestListener2 listener) {
    mRequestListener = listener;
  }

  private void notifyLoadStatus(LoadStatus2 status) {
    LoadStatusListener listener = mLoadStatusListener;
    if (listener != null) {
      listener.onLoadStatusChanged(status);
    }
  }

  /**
   * The request handed to the request listener for the fetch. It has no native peer: the fetch's outcome reaches
   * the attachment through setError, and cancelling the load calls its cancel callback.
   */
  private static final class FetchRequest extends CoreRequest {

    private volatile ErrorCallback mCancelCallback;

    @Override
    public void setCancelRequestCallback(ErrorCallback listener) {
      mCancelCallback = listener;
    }

    /**
     * Responses sent through the request itself are ignored; only setError ends the load.
     */
    @Override
    public void handleResponse(byte[] body, Throwable error) {
    }

    void cancel() {
      ErrorCallback callback = mCancelCallback;
      if (callback != null) {
        callback.onComplete();
      }
    }
  }

  /**
   * The error of a failed fetch, with the exception as its cause.
   */
  private static final class ThrowableError extends CoreError {

    private final Throwable mThrowable;

    ThrowableError(Throwable throwable) {
      mThrowable = throwable;
    }

    @Override
    public int getCode() {
      // Every fetch failure gets the same user-defined-failure code, and the exception itself is
      // kept in getUserDefinedFailure.
      return ErrorCode.COMMONUSERDEFINEDFAILURE.getValue();
    }

    @Override
    public CoreErrorDomain getDomain() {
      return CoreErrorDomain.ARCGISRUNTIME;
    }

    @Override
    public String getMessage() {
      // Null when the exception has no message.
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
