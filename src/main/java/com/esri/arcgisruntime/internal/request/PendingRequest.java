package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.ErrorCallback;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * A core request being answered by a future. While it runs it is held in its owner's list, which keeps its cancel
 * callback alive; when the future completes its result or error is sent to the core request, and when the core
 * cancels the request the future is cancelled.
 */
public final class PendingRequest {

  private final CoreRequest mRequest;
  private final ListenableFuture<?> mFuture;
  private final List<PendingRequest> mPendingRequests;

  private final ErrorCallback mCancelCallback = new ErrorCallback() {
    @Override
    public void onComplete() {
      mFuture.cancel(true);
    }
  };

  private final Runnable mDoneListener = new Runnable() {
    @Override
    public void run() {
      finish();
    }
  };

  /**
   * @param request         the core request
   * @param future          the future producing the response
   * @param pendingRequests the owner's list of requests in flight
   */
  public PendingRequest(CoreRequest request, ListenableFuture<?> future, List<PendingRequest> pendingRequests) {
    mRequest = request;
    mFuture = future;
    mPendingRequests = pendingRequests;
  }

  /**
   * Tracks this request until its future completes.
   */
  public void start() {
    synchronized (mPendingRequests) {
      mPendingRequests.add(this);
    }
    mRequest.setCancelRequestCallback(mCancelCallback);
    mFuture.addDoneListener(mDoneListener);
  }

  private void finish() {
    synchronized (mPendingRequests) {
      mPendingRequests.remove(this);
    }
    mRequest.setCancelRequestCallback(null);
    if (mFuture.isCancelled()) {
      // The core cancelled the request, or its owner gave up; nothing is sent.
      mRequest.dispose();
      return;
    }
    Object result = null;
    Throwable error = null;
    try {
      result = mFuture.get();
    } catch (ExecutionException e) {
      error = e.getCause() != null ? e.getCause() : e;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      error = e;
    }
    RequestHandler.handleResponse(mRequest, result, error);
  }
}
