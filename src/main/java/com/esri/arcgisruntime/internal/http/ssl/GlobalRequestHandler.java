package com.esri.arcgisruntime.internal.http.ssl;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.io.RemoteResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the requests the core makes for no particular object (the runtime environment's
 * request required callback), with the global request configuration.
 */
public final class GlobalRequestHandler {

  private static final List<PendingRequest> PENDING_REQUESTS = new ArrayList<>();

  private GlobalRequestHandler() {
  }

  /**
   * Every core request is finished exactly once: by its pending request once the future is done,
   * or here when no future could be made.
   */
  public static void handleRequestRequired(long requestHandle) {
    CoreRequest request = CoreRequest.fromHandle(requestHandle);
    // A handle that yields no request is ignored.
    if (request == null) {
      return;
    }
    ListenableFuture<?> future = null;
    try {
      // No remote resource, since these requests belong to no object.
      future = RequestHandler.handleRequest(request, (RemoteResource) null);
    } catch (Exception e) {
      // The failure goes back to the core as the response; finally then disposes the request.
      request.handleResponse(null, e);
    } finally {
      // A null future, with or without an exception, disposes the request here; otherwise the
      // pending request owns it.
      if (future == null) {
        request.dispose();
      }
    }
    if (future != null) {
      // Each pending request is given the shared list.
      new PendingRequest(request, future, PENDING_REQUESTS).start();
    }
  }
}
