/*
 * Holds the credential and request configuration that a core loadable's image requests are sent
 * with, and forwards every Loadable call to a LoadableImpl built around that core object. When the
 * core asks for data, the request listener starts RequestHandler with this object as the resource
 * and tracks the resulting future in a PendingRequest. If starting fails, the core request gets
 * the error at once and is disposed. toBytes gives subclasses the encoded bytes of a core image.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreByteArray;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.Loadable2;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * What the picture symbol and symbol layer implementations share: loading of the core object, with the image
 * requests it needs made with this resource's credential and request configuration.
 */
abstract class PictureResourceImpl implements RemoteResource, Loadable {

  private final LoadableImpl mLoadableImpl;
  /**
   * Shared with every PendingRequest started for a core request of this resource.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  /**
   * This field and the request configuration are read when each request is built on the background
   * thread, so a change applies to requests sent afterwards.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  PictureResourceImpl(Loadable2 coreLoadable) {
    mLoadableImpl = new LoadableImpl(this, coreLoadable, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        ListenableFuture<?> future = null;
        // handleRequest fails here only if creating or scheduling the task throws; the core
        // request then gets the error as its response.
        try {
          future = RequestHandler.handleRequest(request, PictureResourceImpl.this);
        } catch (Exception e) {
          request.handleResponse(null, e);
        }
        // future is null only after that failure. The request, already answered, is then disposed
        // instead of tracked.
        if (future != null) {
          new PendingRequest(request, future, mPendingRequests).start();
        } else {
          request.dispose();
        }
      }
    });
  }

  /**
   * The encoded bytes of a core image, or null when there is no image. The image is disposed.
   */
  static byte[] toBytes(CoreImage image) {
    if (image == null) {
      return null;
    }
    CoreByteArray encoded = image.getEncodedBuffer();
    // The finally disposes the buffer and the image even when getBytes throws, so the caller must
    // not use the image afterwards.
    try {
      return encoded != null ? encoded.getBytes() : null;
    } finally {
      if (encoded != null) {
        encoded.dispose();
      }
      image.dispose();
    }
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * The Loadable methods all delegate to the LoadableImpl that was given the core loadable.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableImpl.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }

  @Override
  public void loadAsync() {
    mLoadableImpl.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableImpl.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {
    mLoadableImpl.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableImpl.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableImpl.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableImpl.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableImpl.removeLoadStatusChangedListener(listener);
  }
}
