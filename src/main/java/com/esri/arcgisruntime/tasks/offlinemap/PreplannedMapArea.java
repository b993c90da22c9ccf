package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CorePreplannedMapArea;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.ElementUpdateListener;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A preplanned map area of a web map, backed by a portal item.
 */
public final class PreplannedMapArea implements Loadable {

    private final LoadableImpl mLoadableInner;
    private final CorePreplannedMapArea mCorePreplannedMapArea;
    private final CoreArrayObservable mCoreCachedContentItems;
    /**
     * Requests handed out by the loadable callback register themselves here while they are in
     * flight.
     */
    private final List<com.esri.arcgisruntime.internal.request.PendingRequest> mPendingRequests = new ArrayList<>();
    /**
     * Guarded by synchronizing on the list itself, because the core added-callback may run on a
     * thread other than the constructor's.
     */
    private final ArrayList<PortalItem> mCachedContentItems = new ArrayList<>();
    /**
     * Fires for each content item the core array reports as added; the index is ignored and the
     * item is simply appended.
     */
    private final ElementUpdateListener mCoreCachedContentItemAddedCallbackListener = new ElementUpdateListener() {
        @Override
        public void onElementUpdated(long idx, CoreElement reason) {
            PreplannedMapArea.this.addContentItem(reason);
        }
    };
    private final PortalItem mPortalItem;
    private Geometry mAreaOfInterest;
    private OfflineMapUpdateCapabilities mOfflineMapUpdateCapabilities;

    private PreplannedMapArea(CorePreplannedMapArea corePreplannedMapArea, PortalItem portalItem) {

        mCorePreplannedMapArea = corePreplannedMapArea;

        // When created from a core instance there is no caller-supplied portal item, so it is
        // taken from the core area instead.
        if (portalItem == null) {

            mPortalItem = PortalItem.createFromInternal(mCorePreplannedMapArea.getPortalItem());
        } else {
            mPortalItem = portalItem;
        }

        // The request callback never completes normally here: createRequestFuture always throws,
        // so any request the core raises while loading ends with that exception.
        mLoadableInner = new LoadableImpl(this, mCorePreplannedMapArea,
                new RequestListener2() {
                    @Override
                    public void notify(CoreRequest request_) {
                        ListenableFuture future = createRequestFuture(request_);
                        new com.esri.arcgisruntime.internal.request.PendingRequest(request_, future, mPendingRequests).start();
                    }
                });

        mCoreCachedContentItems = mCorePreplannedMapArea.getCachedContentItems();
        // The listener is attached before the existing items are copied. An item added between
        // these two steps can therefore be appended twice.
        mCoreCachedContentItems.setElementAddedListener(mCoreCachedContentItemAddedCallbackListener);

        // pick up the content items that are already present
        for (long i = 0; i < mCoreCachedContentItems.getSize(); i++) {

            // The index is a long because the core array reports its size as a long.
            addContentItem(mCoreCachedContentItems.getElement(i));
        }
    }

    /**
     * Creates a preplanned map area from a portal item.
     */
    public PreplannedMapArea(PortalItem portalItem) {

        this(createCorePreplannedMapArea(portalItem),
                portalItem);
    }

    private static CorePreplannedMapArea createCorePreplannedMapArea(PortalItem portalItem) {

        // Validates the argument before portalItem.getInternal() is dereferenced, so a null gives
        // the checked-argument failure rather than a bare NullPointerException.
        Preconditions.checkNotNull(portalItem, "portalItem");
        return new CorePreplannedMapArea(portalItem.getInternal());
    }

    private void addContentItem(CoreElement coreElement) {

        PortalItem portalItem = (PortalItem) ElementConverter.toObject(coreElement);
        synchronized (mCachedContentItems) {

            mCachedContentItems.add(portalItem);
        }
    }

    /**
     * Gets the load status for this preplanned map area.
     *
     * @return one of the values from {@code LoadStatus}
     * @see LoadStatus
     */
    @Override
    public LoadStatus getLoadStatus() {

        return mLoadableInner.getLoadStatus();
    }

    /**
     * Gets the load error for this preplanned map area. May contain additional information about the error.
     *
     * @return an ArcGISRuntimeException
     * @see ArcGISRuntimeException
     */
    @Override
    public ArcGISRuntimeException getLoadError() {

        return mLoadableInner.getLoadError();
    }

    /**
     * Cancels loading.
     */
    @Override
    public void cancelLoad() {

        mLoadableInner.cancelLoad();
    }

    /**
     * Begins asynchronous loading.
     */
    @Override
    public void loadAsync() {

        mLoadableInner.loadAsync();
    }

    /**
     * Retries loading asynchronously (e.g. use this after a failed load attempt to retry).
     */
    @Override
    public void retryLoadAsync() {

        mLoadableInner.retryLoadAsync();
    }

    /**
     * Adds a doneLoadingRunnable that gets called when loading is done.
     *
     * @param doneLoadingRunnable a runnable to run
     */
    @Override
    public void addDoneLoadingListener(Runnable doneLoadingRunnable) {

        mLoadableInner.addDoneLoadingListener(doneLoadingRunnable);
    }

    /**
     * Removes a doneLoadingRunnable that was previously added using
     * {@link #addDoneLoadingListener(Runnable) addDoneLoadingListener}.
     *
     * @param doneLoadingRunnable the doneLoadingRunnable to be removed.
     * @return {@code true} if a doneLoadingRunnable was removed, {@code false} otherwise
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable doneLoadingRunnable) {

        return mLoadableInner.removeDoneLoadingListener(doneLoadingRunnable);
    }

    /**
     * Adds a LoadStatusChangedListener to receive load status change notifications.
     *
     * @param loadStatusChangedListener the LoadStatusChangedListener to add
     * @see LoadStatusChangedListener
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {

        mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
    }

    /**
     * Removes a LoadStatusChangedListener.
     *
     * @param loadStatusChangedListener the LoadStatusChangedListener to remove
     * @return {@code true} if LoadStatusChangedListener was removed, {@code false} otherwise
     * @see LoadStatusChangedListener
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {

        return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
    }

    /**
     * Gets the area of interest of this preplanned map area.
     *
     * @return a Geometry
     * @see Geometry
     */
    public Geometry getAreaOfInterest() {

        // The area is converted once and cached; later changes in the core area are not reflected.
        if (mAreaOfInterest == null) {

            mAreaOfInterest = ValueConverter.convert(mCorePreplannedMapArea.getAreaOfInterest());
        }

        return mAreaOfInterest;
    }

    /**
     * The portal item of this preplanned map area.
     *
     * @return a PortalItem
     * @see PortalItem
     */
    public PortalItem getPortalItem() {

        return mPortalItem;
    }

    /**
     * Gets the update capabilities of this preplanned map area.
     *
     * @return an OfflineMapUpdateCapabilities
     * @see OfflineMapUpdateCapabilities
     */
    public OfflineMapUpdateCapabilities getUpdateCapabilities() {

        // Cached after the first call, including when the core returns nothing and the factory
        // yields null, in which case it is retried on the next call.
        if (mOfflineMapUpdateCapabilities == null) {

            mOfflineMapUpdateCapabilities = OfflineMapUpdateCapabilities
                    .createFromInternal(mCorePreplannedMapArea.getUpdateCapabilities());
        }

        return mOfflineMapUpdateCapabilities;
    }

    /**
     * Gets the portal items holding the content of this preplanned map area.
     *
     * @return the list of PortalItems
     * @see PortalItem
     */
    public ListenableFuture<List<PortalItem>> getContentItemsAsync() {

        // Each call starts a new core task; the result element is converted to a list of portal
        // items when the future completes.
        return new com.esri.arcgisruntime.internal.concurrent.TaskFuture(mCorePreplannedMapArea.getContentItemsAsync()) {
            @Override
            public Object convert(CoreElement result) {

                return toPortalItems(result);
            }

            protected List<PortalItem> toPortalItems(CoreElement element) {

                return ListConverter.toList(element.getValueAsArray());
            }
        };
    }

    public CorePreplannedMapArea getInternal() {

        return mCorePreplannedMapArea;
    }

    public static PreplannedMapArea createFromInternal(CorePreplannedMapArea coreInstance) {

        // A null core instance yields null instead of an area.
        return coreInstance != null ?
                new PreplannedMapArea(coreInstance, null) :
                null;
    }

    private ListenableFuture<?> createRequestFuture(CoreRequest request) {

        throw new UnsupportedOperationException("Not implemented");
    }
}
