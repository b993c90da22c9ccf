package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeature;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@code Feature} whose {@link Feature#getFeatureTable() feature table} is an
 * {@link ArcGISFeatureTable}.
 *
 * @see ArcGISFeatureTable
 */
public final class ArcGISFeature extends Feature implements Loadable, AutoCloseable {

  /**
   * Set once by close and never reset. Every method declared here except close checks it through
   * checkIsDisposed, so a closed feature throws IllegalStateException instead of calling into the
   * disposed native object.
   */
  private final AtomicBoolean mIsClosed = new AtomicBoolean(false);

  private final CoreArcGISFeature mCoreArcGISFeature;
  private final LoadableImpl mLoadableInner;
  /**
   * Filled lazily by getFeatureTable and then reused. dispatchRequest also obtains it through
   * getFeatureTable.
   */
  private ArcGISFeatureTable mArcGISFeatureTable;

  /**
   * Given to LoadableImpl so that requests the native layer raises for this feature are routed to
   * dispatchRequest.
   */
  private final RequestListener2 mCoreRequestRequiredCallbackListener = new RequestListener2() {
    @Override
    public void notify(final CoreRequest coreRequest) {
      dispatchRequest(coreRequest);
    }
  };

  /**
   * Handed to each PendingRequest that dispatchRequest starts. One list is created per feature and
   * never replaced.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  /**
   * Creates a new {@code ArcGISFeature} from an internal {@link CoreArcGISFeature} instance.
   *
   * @param coreArcGISFeature the core object
   * @return a feature instance, or null if the core object is null
   */
  public static ArcGISFeature createFromInternal(CoreArcGISFeature coreArcGISFeature) {
    // A null native object gives null rather than a wrapper around nothing.
    return coreArcGISFeature != null ? new ArcGISFeature(coreArcGISFeature) : null;
  }

  /**
   * Creates a new {@code ArcGISFeature} instance wrapping an underlying native object.
   *
   * @param coreArcGISFeature the core object
   */
  private ArcGISFeature(CoreArcGISFeature coreArcGISFeature) {
    super(coreArcGISFeature);
    mCoreArcGISFeature = coreArcGISFeature;
    // The listener field is already initialised before the constructor body runs, so the loader
    // receives a usable callback together with the native object.
    mLoadableInner = new LoadableImpl(this, mCoreArcGISFeature, mCoreRequestRequiredCallbackListener);
  }

  /**
   * Gets the feature table to which this feature belongs.
   *
   * @return feature table
   * @see FeatureTable
   */
  @Override
  public ArcGISFeatureTable getFeatureTable() {
    checkIsDisposed();

    // The conversion runs only on the first call. Later calls return the same wrapper, so callers
    // always get one table instance per feature.
    if (mArcGISFeatureTable == null) {
      mArcGISFeatureTable = (ArcGISFeatureTable) ValueConverter.convert(mCoreArcGISFeature.getFeatureTable());
    }
    return mArcGISFeatureTable;
  }

  /**
   * Indicates whether the attachments of this feature can be edited.
   *
   * @return true if the attachments can be edited
   */
  public boolean canEditAttachments() {
    checkIsDisposed();

    return mCoreArcGISFeature.canEditAttachments();
  }

  /**
   * Indicates whether the feature is allowed to be stored using an updated geometry.
   *
   * @return true if the geometry can be updated
   */
  public boolean canUpdateGeometry() {
    checkIsDisposed();

    return mCoreArcGISFeature.canUpdateGeometry();
  }

  /**
   * Get the attachments associated with this feature.
   *
   * @return a future that resolves to the fetched attachments
   */
  public ListenableFuture<List<Attachment>> fetchAttachmentsAsync() {
    checkIsDisposed();

    // Each call starts a new native fetch. The array is converted to a Java list only when the
    // task completes.
    return new TaskFuture<List<Attachment>>(mCoreArcGISFeature.fetchAttachments()) {
      @Override
      protected List<Attachment> convert(final CoreElement coreElement) {
        return ListConverter.toList(coreElement.getValueAsArray());
      }
    };
  }

  /**
   * Adds an attachment to this feature.
   *
   * @param bytes       the data for the attachment
   * @param name        the name of the attachment
   * @param contentType the content type of the attachment. eg image/jpg
   * @return a future that on completion returns the attachment added to the feature
   */
  public ListenableFuture<Attachment> addAttachmentAsync(byte[] bytes, String name, String contentType) {
    checkIsDisposed();

    // The native argument order is content type, name, bytes, the reverse of this method's
    // parameter order.
    CoreTask task = mCoreArcGISFeature.addAttachment(contentType, name, bytes);

    return new TaskFuture<Attachment>(task) {
      @Override
      protected Attachment convert(final CoreElement coreElement) {
        return Attachment.createFromInternal(coreElement.getValueAsAttachment());
      }
    };
  }

  /**
   * Updates an attachment from this feature.
   *
   * @param attachment  the attachment to update.
   * @param bytes       the new data
   * @param name        the new name
   * @param contentType the new content type
   * @return a future that completes when the attachment has been updated
   */
  public ListenableFuture<Void> updateAttachmentAsync(final Attachment attachment, final byte[] bytes, final String name, final String contentType) {
    // Both arguments are checked before the closed check, so a null argument is reported even on a
    // closed feature.
    Preconditions.checkNotNull(attachment, "attachment");
    Preconditions.checkNotNull((Object) bytes, "data");
    checkIsDisposed();

    CoreTask task = mCoreArcGISFeature.updateAttachment(attachment.getInternal(), contentType, name, bytes);
    return new TaskFuture<Void>(task) {
      @Override
      protected Void convert(final CoreElement coreElement) {
        return null;
      }
    };
  }

  /**
   * Deletes an attachment associated with this feature.
   *
   * @param attachment the attachment to delete
   * @return a future that completes when the attachment has been deleted
   */
  public ListenableFuture<Void> deleteAttachmentAsync(Attachment attachment) {
    Preconditions.checkNotNull(attachment, "attachment");
    checkIsDisposed();

    return new TaskFuture<Void>(mCoreArcGISFeature.deleteAttachment(attachment.getInternal())) {
      @Override
      protected Void convert(final CoreElement coreElement) {
        return null;
      }
    };
  }

  /**
   * Deletes the attachments associated with this feature.
   *
   * @param attachments the attachments to delete
   * @return a future that completes when the attachments have been deleted
   */
  public ListenableFuture<Void> deleteAttachmentsAsync(Iterable<Attachment> attachments) {
    // Only the iterable itself is checked here. Its elements are converted as given.
    Preconditions.checkNotNull((Object) attachments, "attachments");
    checkIsDisposed();

    CoreVector vector = ValueConverter.toCoreVector(attachments, Attachment.class);
    return new TaskFuture<Void>(mCoreArcGISFeature.deleteAttachments(vector)) {
      @Override
      protected Void convert(final CoreElement coreElement) {
        return null;
      }
    };
  }

  /**
   * Refreshes the object ID of this feature.
   *
   * @return whether the object ID was refreshed
   */
  @Deprecated
  public boolean refreshObjectId() {
    checkIsDisposed();
    // Cached attributes are dropped before the native refresh, so the next attribute read picks up
    // the refreshed object ID.
    clearAttributeMap();
    return mCoreArcGISFeature.refreshObjectId();
  }

  /**
   * Relates this feature to the given feature.
   *
   * @param feature the destination feature with which to relate an existing feature
   */
  public void relateFeature(ArcGISFeature feature) {
    Preconditions.checkNotNull(feature, "feature");
    checkIsDisposed();

    mCoreArcGISFeature.relateFeature(feature.getInternal());

    // Clear attributes so they get reloaded from native
    clearAttributeMap();
    // The other feature holds its own cached attributes, so it is cleared as well.
    feature.clearAttributeMap();
  }

  /**
   * Relates this feature to the given feature using the given relationship information.
   *
   * @param destinationFeature destination {@link ArcGISFeature}
   * @param relationshipInfo relationship information, may be null
   */
  public void relateFeature(ArcGISFeature destinationFeature, RelationshipInfo relationshipInfo) {
    Preconditions.checkNotNull(destinationFeature, "feature");
    checkIsDisposed();

    // A null relationship info is passed to native as null rather than rejected.
    mCoreArcGISFeature.relateFeatureWithRelationshipInfo(destinationFeature.getInternal(),
        relationshipInfo != null ? relationshipInfo.getInternal() : null);

    // Clear attributes so they get reloaded from native
    clearAttributeMap();
    destinationFeature.clearAttributeMap();
  }

  /**
   * Removes the relation between this feature and the given feature.
   *
   * @param feature the feature to unrelate from this feature
   */
  public void unrelateFeature(ArcGISFeature feature) {
    Preconditions.checkNotNull(feature, "feature");
    checkIsDisposed();

    mCoreArcGISFeature.unrelateFeature(feature.getInternal());

    // Clear attributes so they get reloaded from native
    clearAttributeMap();
    feature.clearAttributeMap();
  }

  /**
   * Returns the load status of the feature.
   *
   * @return the load status
   */
  @Override
  public LoadStatus getLoadStatus() {
    checkIsDisposed();

    return mLoadableInner.getLoadStatus();
  }

  /**
   * Returns an error object describing the load error if loading failed, otherwise returns null.
   *
   * @return an error describing why loading failed
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    checkIsDisposed();

    return mLoadableInner.getLoadError();
  }

  /**
   * Cancels an asynchronous load operation for a feature.
   */
  @Override
  public void cancelLoad() {
    checkIsDisposed();

    mLoadableInner.cancelLoad();
  }

  /**
   * Asynchronously loads the feature.
   */
  @Override
  public void loadAsync() {
    checkIsDisposed();

    mLoadableInner.loadAsync();
  }

  /**
   * Reattempts loading the feature.
   */
  @Override
  public void retryLoadAsync() {
    checkIsDisposed();

    mLoadableInner.retryLoadAsync();
  }

  /**
   * Adds a listener to be called upon completion of the {@link #loadAsync() loadAsync()} method.
   *
   * @param runnable the code to be run when loading is complete
   * @see #removeDoneLoadingListener(Runnable)
   */
  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    checkIsDisposed();

    mLoadableInner.addDoneLoadingListener(runnable);
  }

  /**
   * Removes the specified listener if it is registered via
   * {@link #addDoneLoadingListener(Runnable) addDoneLoadingListener()}.
   *
   * @param runnable the listener to be removed
   * @return {@code true} if the listener is found and removed; otherwise {@code false}
   * @see #addDoneLoadingListener(Runnable)
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    checkIsDisposed();

    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  /**
   * Adds a listener to be called when the feature's load status changes.
   *
   * @param loadStatusChangedListener the listener to be added
   * @see #removeLoadStatusChangedListener(LoadStatusChangedListener)
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    checkIsDisposed();

    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Removes the specified listener if it is registered via
   * {@link #addLoadStatusChangedListener(LoadStatusChangedListener) addLoadStatusChangedListener()}.
   *
   * @param loadStatusChangedListener the listener to be removed
   * @return {@code true} if the listener is found and removed; otherwise {@code false}
   * @see #addLoadStatusChangedListener(LoadStatusChangedListener)
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    checkIsDisposed();

    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  // Handles a request raised by the native layer for this feature.
  private void dispatchRequest(final CoreRequest coreRequest) {
    // Stays null whenever no future could be created, which makes the request be disposed at the
    // end.
    ListenableFuture<?> future = null;
    try {
      try {
        // Only request handles on a table that is a ServiceFeatureTable get a future.
        // Any other request falls through to the error path.
        ArcGISFeatureTable featureTable = getFeatureTable();
        if ((coreRequest instanceof RequestHandle) && (featureTable instanceof ServiceFeatureTable)) {
          ServiceFeatureTable serviceFeatureTable = (ServiceFeatureTable) featureTable;

          // Create a Future to handle this Request
          future = RequestHandler.handleRequest(coreRequest, serviceFeatureTable);
        } else {
          // Thrown so that the catch below reports it to the native layer, the same way as any
          // other creation failure.
          throw new UnsupportedOperationException("Not implemented");
        }
      } catch (final Exception e) {
        // Dispatch the error to the native layer.
        coreRequest.handleResponse(null, e);
      }
    } catch (final Throwable t) {
      // Reached when something other than an Exception escapes, or when handleResponse itself
      // throws. The request is released and the throwable is rethrown unchanged.
      coreRequest.dispose();
      throw t;
    }

    // With a future, ownership of the core request passes on and it is not disposed here. Without
    // one, the error response has already been sent and the request is released at once.
    if (future != null) {
      // The pending request keeps the core request until it completes
      new PendingRequest(coreRequest, future, mPendingRequests).start();
    } else {
      coreRequest.dispose();
    }
  }

  /**
   * Returns the wrapped instance of {@link CoreArcGISFeature} for internal use
   * within the API. This method is public so that it can be used outside the
   * package as well.
   *
   * @return the {@link CoreArcGISFeature}
   * @exclude
   */
  @Override
  public CoreArcGISFeature getInternal() {

    checkIsDisposed();

    return mCoreArcGISFeature;
  }

  @Override
  public void close() {
    // compareAndSet makes dispose run at most once, even when close is called repeatedly or from
    // several threads.
    if (mIsClosed.compareAndSet(false, true)) {
      mCoreArcGISFeature.dispose();
    }
  }

  // Checks if the object is not disposed before method invocation.
  @Override
  protected void checkIsDisposed() {
    if (mIsClosed.get()) {
      throw new IllegalStateException("This ArcGISFeature has been closed.");
    }
  }
}
