package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that exports tile caches from a map service.
 */

public final class ExportTileCacheTask implements RemoteResource, Loadable {

    /**
     * Message of the exception thrown by {@link #createDefaultExportTileCacheParametersAsync(Geometry, double, double)}
     * when a Geometry with an unsupported type is specified as areaOfInterest.
     */
    public static final String MSG_ILLEGAL_AREA_OF_INTEREST = "areaOfInterest must be an Envelope or Polygon";

    private final CoreExportTileCacheTask mCoreExportTileCacheTask;
    private final LoadableImpl mLoadableInner;
    /**
     * Requests issued by the loadable callback register themselves here while in flight.
     */
    private final List<PendingRequest> mPendingRequests = new ArrayList<>();
    /**
     * Credential and configuration are copied only onto jobs created after they are set; jobs
     * already created keep what they had.
     */
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    private ArcGISMapServiceInfo mMapServiceInfo;

    /**
     * Creates a task for the service at the given URL.
     */
    public ExportTileCacheTask(String url) {

        this(createCoreTask(url));
    }

    private static CoreExportTileCacheTask createCoreTask(String url) {

        // Rejects a null url before the core task is constructed.
        Preconditions.checkNotNull(url, "url");
        return new CoreExportTileCacheTask(url);
    }

    private ExportTileCacheTask(CoreExportTileCacheTask coreTask) {

        mCoreExportTileCacheTask = coreTask;

        mLoadableInner = new LoadableImpl(this, mCoreExportTileCacheTask, new RequestListener2() {
            @Override
            public void notify(CoreRequest request_) {
                ListenableFuture future = createRequestFuture(request_);
                // A null future means createRequestFuture has already reported the error to the
                // request, so the request is only finished here and not wrapped.
                if (future == null) {
                    request_.dispose();
                } else {
                    PendingRequest child = new PendingRequest(
                            request_, future, mPendingRequests);
                    child.start();
                }
            }
        });
    }

    /**
     * Gets the Credential associated with this instance.
     */
    @Override
    public Credential getCredential() {

        return mCredential;
    }

    /**
     * Sets the Credential. Required to authenticate against a secured resource.
     * It is applied to the jobs created afterwards by this task.
     *
     * @param credential the credential to apply to this instance
     * @see Credential
     */
    @Override
    public void setCredential(Credential credential) {

        mCredential = credential;
    }

    /**
     * Gets the RequestConfiguration associated with this instance.
     *
     * @return the RequestConfiguration
     * @see RequestConfiguration
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {

        return mRequestConfiguration;
    }

    /**
     * Sets the RequestConfiguration of the instance.
     * It is applied to the jobs created afterwards by this task.
     *
     * @param requestConfiguration the RequestConfiguration to apply
     * @see RequestConfiguration
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {

        mRequestConfiguration = requestConfiguration;
    }

    /**
     * The URI of the RemoteResource. Can be a URL.
     *
     * @return URI of the instance
     */
    @Override
    public String getUri() {

        return mCoreExportTileCacheTask.getUrl();
    }

    /**
     * Gets the map service info of this task's service.
     *
     * @return an ArcGISMapServiceInfo
     * @see ArcGISMapServiceInfo
     */
    public ArcGISMapServiceInfo getMapServiceInfo() {

        // The service info is converted once and cached; if the core has none yet, the result is
        // null and is fetched again next time.
        if (mMapServiceInfo == null) {

            mMapServiceInfo = ArcGISMapServiceInfo
                    .createFromInternal(mCoreExportTileCacheTask.getMapServiceInfo());
        }

        return mMapServiceInfo;
    }

    /**
     * Creates an {@code EstimateTileCacheSizeJob} which can be used to estimate the size of the tile cache
     * from the specified {@code ExportTileCacheParameters}.
     * @param tileCacheParameters parameters used for generating a tile cache
     * @return an EstimateTileCacheSizeJob
     */
    @Deprecated
    public EstimateTileCacheSizeJob estimateTileCacheSizeAsync(
            ExportTileCacheParameters tileCacheParameters) {

        return this.estimateTileCacheSize(tileCacheParameters);
    }

    /**
     * Creates an {@code EstimateTileCacheSizeJob} which can be used to estimate the size of the tile cache
     * from the specified {@code ExportTileCacheParameters}.
     * @param tileCacheParameters parameters used for generating a tile cache
     * @return an EstimateTileCacheSizeJob
     */
    public EstimateTileCacheSizeJob estimateTileCacheSize(
            ExportTileCacheParameters tileCacheParameters) {

        // The parameters are checked for null before getInternal is called on them.
        Preconditions.checkNotNull(tileCacheParameters, "exportTileCacheParameters");

        EstimateTileCacheSizeJob estimateTileCacheSizeJob = EstimateTileCacheSizeJob.createFromInternal(mCoreExportTileCacheTask
            .estimateTileCacheSize(tileCacheParameters.getInternal()));

        // The core may return no job, in which case null is returned without applying any
        // settings.
        if (estimateTileCacheSizeJob != null) {

            estimateTileCacheSizeJob.setCredential(mCredential);
            estimateTileCacheSizeJob.setRequestConfiguration(mRequestConfiguration);
        }

        return estimateTileCacheSizeJob;
    }

    /**
     * Creates an {@code ExportTileCacheJob} which exports the tile cache to the given .tpk file.
     *
     * @param tileCacheParameters parameters used for generating a tile cache
     * @param fileNameWithPath filename and path to save resulting .tpk
     * @return an ExportTileCacheJob
     */
    @Deprecated
    public ExportTileCacheJob exportTileCacheAsync(
            ExportTileCacheParameters tileCacheParameters, String fileNameWithPath) {

        return this.exportTileCache(tileCacheParameters, fileNameWithPath);
    }

    /**
     * Creates an {@code ExportTileCacheJob} which exports the tile cache to the given .tpk file.
     *
     * @param tileCacheParameters parameters used for generating a tile cache
     * @param fileNameWithPath filename and path to save resulting .tpk
     * @return an ExportTileCacheJob
     */
    public ExportTileCacheJob exportTileCache(
            ExportTileCacheParameters tileCacheParameters, String fileNameWithPath) {

        // The path is checked for null first, then the parameters, then that the path carries the
        // .tpk extension.
        Preconditions.checkNotNull((Object) fileNameWithPath, "fileNameWithPath");
        Preconditions.checkNotNull(tileCacheParameters, "exportTileCacheParameters");
        Preconditions.checkExtension(fileNameWithPath, ".tpk", "fileNameWithPath");

        ExportTileCacheJob exportTileCacheJob = ExportTileCacheJob.createFromInternal(mCoreExportTileCacheTask
            .exportTileCache(tileCacheParameters.getInternal(), fileNameWithPath));

        if (exportTileCacheJob != null) {

            exportTileCacheJob.setCredential(mCredential);
            exportTileCacheJob.setRequestConfiguration(mRequestConfiguration);
            // Unlike the estimate job, the export job also receives the service URI.
            exportTileCacheJob.setUri(mCoreExportTileCacheTask.getUrl());
        }

        return exportTileCacheJob;
    }

    /**
     * Creates default ExportTileCacheParameters for the given area of interest and scale range.
     *
     * @param areaOfInterest polygon or envelope defining the area of interest
     * @param minScale the minScale to generate tile cache parameters
     * @param maxScale the maxScale to generate tile cache parameters
     * @return ExportTileCacheParameters
     */
    public ListenableFuture<ExportTileCacheParameters> createDefaultExportTileCacheParametersAsync(Geometry areaOfInterest,
            double minScale, double maxScale) {

        Preconditions.checkNotNull(areaOfInterest, "areaOfInterest");

        // A null areaOfInterest has already been rejected above, so only the type test remains
        // here.
        if (!(areaOfInterest instanceof Envelope | areaOfInterest instanceof Polygon)) {

            throw new IllegalArgumentException(MSG_ILLEGAL_AREA_OF_INTEREST);
        }

        CoreTask coreTask = mCoreExportTileCacheTask.createDefaultExportParameters(
                areaOfInterest.getInternal(),
                minScale,
                maxScale);

        // The future converts the core result element into an ExportTileCacheParameters once the
        // task completes.
        return new TaskFuture(coreTask) {

            @Override
            public Object convert(CoreElement coreElement) {
                return toParameters(coreElement);
            }

            protected ExportTileCacheParameters toParameters(CoreElement coreElement) {
                return ExportTileCacheParameters
                        .createFromInternal(coreElement.getValueAsExportTileCacheParameters());
            }
        };
    }

    /**
     * Gets the load status for this export tile cache task.
     *
     * @return one of the values from {@code LoadStatus}
     * @see LoadStatus
     */
    @Override
    public LoadStatus getLoadStatus() {

        return mLoadableInner.getLoadStatus();
    }

    /**
     * Gets the load error for this export tile cache task. May contain additional information about the error.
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

    private ListenableFuture<?> createRequestFuture(CoreRequest request) {
        ListenableFuture future = null;
        try {
            // Only RequestHandle requests are served. Every other kind throws, and that exception is
            // delivered to the request through the catch below.
            if (request instanceof RequestHandle) {
                future = com.esri.arcgisruntime.internal.request.RequestHandler.handleRequest(request, this);
            } else {
                throw new UnsupportedOperationException("Not implemented");
            }
        } catch (Exception e) {
            // Failures are reported to the request instead of propagating; the null future then
            // tells the caller not to wrap the request.
            request.handleResponse(null, e);
        }
        return future;
    }
}
