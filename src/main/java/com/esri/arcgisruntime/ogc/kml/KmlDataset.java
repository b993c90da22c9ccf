package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreKMLDataset;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreOnKMLNetworkLinkMessageReceivedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreOnKMLNodeBalloonVisibilityChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreOnKMLNodeRefreshStatusChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.KmlRefreshStatus;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;

/**
 * KmlDataset represents KML content, and can consist of one or more KML files. A KmlDataset is loaded from a KML or KMZ
 * file.
 * <p>
 * To visualize a KmlDataset, create a {@link com.esri.arcgisruntime.layers.KmlLayer} and provide the KmlDataset.
 */
public final class KmlDataset implements RemoteResource, Loadable {

  private final CoreKMLDataset mCoreKMLDataset;
  private final LoadableImpl mLoadableInner;
  /**
   * Requests still in flight for loading are tracked here, and each PendingRequest is given this
   * list when it starts.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  /**
   * Converted once on first request and never cleared, so later changes to the core root nodes are
   * not picked up.
   */
  private List<KmlNode> mKmlRootNodes;

  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  // Listener runners for KML events.
  private final List<ListenerRunner<KmlNetworkLinkMessageReceivedListener, KmlNetworkLinkMessageReceivedEvent>> mKmlNetworkLinkMessageReceivedListenerRunners = new CopyOnWriteArrayList<>();
  /**
   * The core calls this when a network link message arrives, and it fans the message out to every
   * registered runner.
   */
  private final CoreOnKMLNetworkLinkMessageReceivedCallbackListener mCoreOnKMLMessageEventCallbackListener =
      new CoreOnKMLNetworkLinkMessageReceivedCallbackListener() {

        @Override
        public void onMessageReceived(final CoreKMLNetworkLink coreKMLNetworkLink,
            final String s) {
          // With no listeners, no network link wrapper or event is created.
          if (!mKmlNetworkLinkMessageReceivedListenerRunners.isEmpty()) {
            final KmlNetworkLinkMessageReceivedEvent e = new KmlNetworkLinkMessageReceivedEvent(
              KmlDataset.this, KmlNetworkLink.createFromInternal(coreKMLNetworkLink), s);
            for (ListenerRunner<KmlNetworkLinkMessageReceivedListener, KmlNetworkLinkMessageReceivedEvent> runner : mKmlNetworkLinkMessageReceivedListenerRunners) {
              runner.dispatch(e);
            }
          }
        }
      };
  private final List<ListenerRunner<KmlNodeRefreshStatusChangedListener, KmlNodeRefreshStatusChangedEvent>> mKmlNodeRefreshStatusChangedListenerRunners = new CopyOnWriteArrayList<>();
  /**
   * The core calls this when a node's refresh status changes, and it forwards the change to the
   * registered runners.
   */
  private final CoreOnKMLNodeRefreshStatusChangedCallbackListener mCoreOnKMLRefreshStatusChangedEventCallbackListener =
      new CoreOnKMLNodeRefreshStatusChangedCallbackListener() {

        @Override
        public void onRefreshStatusChanged(CoreKMLNode coreKMLNode,
            KmlRefreshStatus internalKmlRefreshStatus) {
          if (!mKmlNodeRefreshStatusChangedListenerRunners.isEmpty()) {
            // The node is converted only when someone is listening, so with no listeners onRefresh
            // is not called either.
            final KmlNode kmlNode = ValueConverter.toKmlNode(coreKMLNode);
            // Cached child data is dropped before listeners run, so a listener that reads child
            // nodes sees the refreshed content.
            kmlNode.onRefresh();
            final KmlNodeRefreshStatusChangedEvent e = new KmlNodeRefreshStatusChangedEvent(
              KmlDataset.this, kmlNode, ValueConverter.toKmlRefreshStatus(internalKmlRefreshStatus));
            for (ListenerRunner<KmlNodeRefreshStatusChangedListener, KmlNodeRefreshStatusChangedEvent> runner : mKmlNodeRefreshStatusChangedListenerRunners) {
              runner.dispatch(e);
            }
          }
        }
      };

  private final List<ListenerRunner<KmlNodeBalloonVisibilityChangedListener, KmlNodeBalloonVisibilityChangedEvent>> mKmlNodeBalloonVisibilityChangedListenerRunners =
      new CopyOnWriteArrayList<>();
  private final CoreOnKMLNodeBalloonVisibilityChangedCallbackListener
      mKmlNodeBalloonVisibilityChangedCallbackListener =
      new CoreOnKMLNodeBalloonVisibilityChangedCallbackListener() {
        @Override
        public void onBalloonVisibilityChanged(CoreKMLNode coreKMLNode, boolean isVisible) {
          notifyBalloonVisibilityChanged(coreKMLNode, isVisible);
        }
      };

  /**
   * All public constructors pass through here, so every dataset has its load handling and its
   * three core callbacks attached.
   */
  private KmlDataset(CoreKMLDataset coreKMLDataset) {
    mCoreKMLDataset = coreKMLDataset;
    mLoadableInner = new LoadableImpl(this, mCoreKMLDataset, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        // A null future means dispatchRequest has already answered the request with an error, so
        // cancelling it only releases the core request.
        final ListenableFuture<?> future = dispatchRequest(request);
        if (future == null) {
          request.dispose();
        } else {
          new PendingRequest(request, future, mPendingRequests).start();
        }
      }
    });

    // The callbacks are set on the core dataset only after the listener lists exist, since the
    // callbacks read those lists.
    mCoreKMLDataset.setKMLNetworkLinkMessageReceivedCallbackListener(mCoreOnKMLMessageEventCallbackListener);
    mCoreKMLDataset
        .setKMLNodeRefreshStatusChangedCallbackListener(mCoreOnKMLRefreshStatusChangedEventCallbackListener);
    mCoreKMLDataset.setKMLNodeBalloonVisibilityChangedCallbackListener(mKmlNodeBalloonVisibilityChangedCallbackListener);
  }

  /**
   * Gets called when a kml node's balloon becomes visible or hidden.
   * 
   * @param kmlNode the KmlNode whose balloon's visibility changed.
   * @param visible visibility of the balloon.
   */
  final void notifyBalloonVisibilityChanged(CoreKMLNode kmlNode, boolean visible) {
    // With no listeners, the node is not converted and no event is created.
    if (!mKmlNodeBalloonVisibilityChangedListenerRunners.isEmpty()) {
      final KmlNode node = ValueConverter.toKmlNode(kmlNode);
      final KmlNodeBalloonVisibilityChangedEvent event = new KmlNodeBalloonVisibilityChangedEvent(KmlDataset.this, node, visible);
      for (ListenerRunner<KmlNodeBalloonVisibilityChangedListener, KmlNodeBalloonVisibilityChangedEvent> runner :
          mKmlNodeBalloonVisibilityChangedListenerRunners) {
        runner.dispatch(event);
      }
    }
  }

  /**
   * Constructs a KmlDataset from a URL to a KML (.kml) or KMZ (.kmz) file.
   *
   * @param url URL to a KML (.kml) or KMZ (.kmz) file
   */
  public KmlDataset(String url) {
    this(createCoreDataset(url));
  }

  /**
   * Constructs a KmlDataset from a KmlNode.
   * 
   * @param kmlNode the KmlNode to create the dataset from
   */
  public KmlDataset(KmlNode kmlNode) {
    this(createCoreDataset(kmlNode));
  }

  private static CoreKMLDataset createCoreDataset(String url) {
    // Null is checked before the core constructor runs, so a null url fails here.
    Preconditions.checkNotNull(url, "url");
    return new CoreKMLDataset(url);
  }

  private static CoreKMLDataset createCoreDataset(KmlNode kmlNode) {
    Preconditions.checkNotNull(kmlNode, "kmlNode");
    // The new dataset is built on the given node's core object, so both refer to the same
    // underlying node.
    return new CoreKMLDataset(kmlNode.getInternal());
  }

  /**
   * Returns a list of root-level KML nodes.
   * <p>
   * The returned KML nodes may correspond to either a KmlContainer or a KmlFeature.
   *
   * @return list of root-level KML nodes
   * @see KmlContainer
   * @see KmlFeature
   */
  public List<KmlNode> getRootNodes() {
    if (mKmlRootNodes == null) {
      mKmlRootNodes = ListConverter.toList(mCoreKMLDataset.getRootNodes());
    }
    return mKmlRootNodes;
  }

  /**
   * Adds a listener on a KmlNetworkLink event when a network message has been received.
   */
  public void addKmlNetworkLinkMessageReceivedListener(KmlNetworkLinkMessageReceivedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // The list is copy-on-write, so adding a listener while events are being delivered does not
    // disturb the current loop.
    mKmlNetworkLinkMessageReceivedListenerRunners
        .add(new ListenerRunner<KmlNetworkLinkMessageReceivedListener, KmlNetworkLinkMessageReceivedEvent>(listener) {
              @Override
              protected void onEvent(KmlNetworkLinkMessageReceivedEvent nodeEvent) {
                listener.onKmlNetworkLinkMessageReceived(nodeEvent);
              }
            });
  }

  /**
   * Removes a KmlNetworkLinkMessageReceivedListener listener.
   * 
   * @return {@code true} The listener was successfully removed
   */
  public boolean removeKmlNetworkLinkMessageReceivedListener(KmlNetworkLinkMessageReceivedListener listener) {
    // The listener is matched through its runner, and false is returned if it was never added.
    return ListenerRunner.remove(mKmlNetworkLinkMessageReceivedListenerRunners, listener);
  }

  /**
   * Adds a listener on a KmlNode event when its refresh status is changed.
   */
  public void addKmlNodeRefreshStatusChangedListener(KmlNodeRefreshStatusChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mKmlNodeRefreshStatusChangedListenerRunners
        .add(new ListenerRunner<KmlNodeRefreshStatusChangedListener, KmlNodeRefreshStatusChangedEvent>(listener) {
              @Override
              protected void onEvent(KmlNodeRefreshStatusChangedEvent nodeEvent) {
                listener.onKmlNodeRefreshStatusChanged(nodeEvent);
              }
            });
  }

  /**
   * Removes a {@link KmlNodeRefreshStatusChangedListener}.
   * 
   * @return {@code true} if listener was successfully removed.
   */
  public boolean removeKmlNodeRefreshStatusChangedListener(KmlNodeRefreshStatusChangedListener listener) {
    return ListenerRunner.remove(mKmlNodeRefreshStatusChangedListenerRunners, listener);
  }

  /**
   * Adds a listener on a KmlNode on a balloon visibility changed event.
   */
  public void addKmlNodeBalloonVisibilityChangedListener(
      KmlNodeBalloonVisibilityChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mKmlNodeBalloonVisibilityChangedListenerRunners
    .add(new ListenerRunner<KmlNodeBalloonVisibilityChangedListener, KmlNodeBalloonVisibilityChangedEvent>(
        listener) {
      @Override
      protected void onEvent(KmlNodeBalloonVisibilityChangedEvent nodeEvent) {
        listener.kmlNodeBalloonVisibilityChanged(nodeEvent);
      }
    });
  }

  /**
   * Removes a {@link KmlNodeBalloonVisibilityChangedListener}.
   * 
   * @return {@code true} if listener was successfully removed.
   */
  public boolean removeKmlNodeBalloonVisibilityChangedListener(
      KmlNodeBalloonVisibilityChangedListener listener) {
    return ListenerRunner.remove(mKmlNodeBalloonVisibilityChangedListenerRunners, listener);
  }

  /**
   * Gets the internal CoreKMLDataset.
   *
   * @return core KML dataset.
   */
  public CoreKMLDataset getInternal() {
    return mCoreKMLDataset;
  }

  /**
   * Creates a KmlDataset from a CoreKMLDataset.
   *
   * @param coreKMLDataset to create KML dataset.
   * @return newly created KML dataset.
   */
  public static KmlDataset createFromInternal(CoreKMLDataset coreKMLDataset) {
    // Null yields null. Unlike the node classes, this creates a new wrapper on every call and does
    // not use a cache.
    if (coreKMLDataset != null) {
      return new KmlDataset(coreKMLDataset);
    } else {
      return null;
    }
  }

  // Loadable

  /** {@inheritDoc} */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /** {@inheritDoc} */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /** {@inheritDoc} */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /** {@inheritDoc} */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /** {@inheritDoc} */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /** {@inheritDoc} */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /** {@inheritDoc} */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /** {@inheritDoc} */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /** {@inheritDoc} */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  // RemoteResource

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public String getUri() {
    return mCoreKMLDataset.getUri();
  }

  /**
   * Only load requests are supported. Any other type, or a failure while creating the load future,
   * is sent back to the core as an error and null is returned.
   */
  private ListenableFuture<?> dispatchRequest(CoreRequest request) {
    ListenableFuture<?> future;
    try {
      switch (request.getObjectType()) {
      case LOADREQUEST:
        future = RequestHandler.handleRequest(request, this);
        break;
      default:
        // This is thrown on purpose so that the catch below reports the unsupported type through
        // request.respond.
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
      future = null;
    }
    return future;
  }
}
