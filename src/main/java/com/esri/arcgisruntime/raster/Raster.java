/*
 * Raster wraps a native CoreRaster built from a file path or a raster function, and hands every
 * Loadable call to a LoadableImpl made from this raster, that core object and a request listener.
 * Path and raster function are cached: they are stored at construction when known, otherwise read
 * once from the core object on first use. Requests raised by the core reach onRequestRequired
 * through the listener; a returned future is wrapped in a PendingRequest sharing mPendingRequests,
 * while a null result disposes the request.
 */
package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreRaster;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.List;

/**
 * A raster dataset is a raster file representing continuous phenomena, like elevation, or discrete features, like land
 * cover classifications.
 */
public class Raster implements Loadable {

    /**
     * Built in the protected constructor, which every public constructor and createFromInternal
     * pass through.
     */
    private final LoadableImpl mLoadableInner;
    private final CoreRaster mCoreRaster;
    protected String mPath;

    private RasterFunction mRasterFunction;

    /**
     * The same list is handed to every PendingRequest the listener creates.
     */
    private final List<PendingRequest> mPendingRequests = new ArrayList<>();

    /**
     * The listener that receives {@link CoreRequest}s and passes them on to {@link #onRequestRequired(CoreRequest)}.
     */
    private final RequestListener2 mCoreRequestRequiredCallbackListener = new RequestListener2() {
        @Override
        public void notify(CoreRequest request) {
            ListenableFuture<?> future = onRequestRequired(request);

            // A null future means nothing will answer the request, so it is disposed at once
            // instead of being wrapped.
            if(future == null) {
                request.dispose();
            } else {
                // The request, its future and the shared list go to PendingRequest, and start()
                // runs before notify returns.
                PendingRequest requestContainer = new PendingRequest(request, future, mPendingRequests);
                requestContainer.start();
            }

        }
    };

    /**
     * Creates a Raster by wrapping a com.esri.arcgisruntime.internal.jni.CoreRaster.
     *
     * @param coreRaster com.esri.arcgisruntime.internal.jni.CoreRaster to wrap
     */
    protected Raster(CoreRaster coreRaster) {
        mCoreRaster = coreRaster;
        // Field initializers run before this constructor body, so the listener passed here is
        // already non-null.
        mLoadableInner = new LoadableImpl(this, mCoreRaster, mCoreRequestRequiredCallbackListener);
    }

    /**
     * Constructs a raster from a path.
     *
     * @param input path to a raster
     */
    public Raster(String input) {
        // A call to this(...) must come first, so mPath is assigned afterwards; getPath then
        // returns the given string without asking the core.
        this(createCoreRasterFromPath(input));
        mPath = input;
    }

    /**
     * Constructs a raster from a raster function.
     *
     * @param rasterFunction the raster function used to initialize the raster
     */
    public Raster(RasterFunction rasterFunction) {
        this(createCoreRasterFromFunction(rasterFunction));
        mRasterFunction = rasterFunction;
    }

    private static CoreRaster createCoreRasterFromPath(final String path) {
        // The null check runs before the CoreRaster is created, so a null path fails here instead
        // of in native code.
        Preconditions.checkNotNull(path, "path");
        final CoreRaster coreRaster = new CoreRaster(path);
        return coreRaster;
    }

    private static CoreRaster createCoreRasterFromFunction(final RasterFunction rasterFunction) {
        Preconditions.checkNotNull(rasterFunction, "rasterFunction");
        final CoreRaster coreRaster = new CoreRaster(rasterFunction.getInternal());
        return coreRaster;
    }

    public String getPath() {
        // If the core also returns null, mPath stays null and the core is asked again on the next
        // call.
        if (mPath == null) {
            mPath = mCoreRaster.getPath();
        }
        return mPath;
    }

    public RasterFunction getRasterFunction() {
        // createFromInternal gives null for a null core function, in which case the next call
        // queries the core again.
        if (mRasterFunction == null) {
            final RasterFunction rasterFunction = RasterFunction.createFromInternal(mCoreRaster.getFunction());
            mRasterFunction = rasterFunction;
        }
        return mRasterFunction;
    }

    @Override
    public LoadStatus getLoadStatus() {
        return mLoadableInner.getLoadStatus();
    }

    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableInner.getLoadError();
    }

    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }

    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }

    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }

    @Override
    public void addDoneLoadingListener(Runnable done) {
        mLoadableInner.addDoneLoadingListener(done);
    }

    @Override
    public boolean removeDoneLoadingListener(Runnable done) {
        return mLoadableInner.removeDoneLoadingListener(done);
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

    protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
        // Only subclasses that override this can supply futures; for a plain Raster, a core
        // request reaching the listener ends in this exception.
        throw new UnsupportedOperationException("Not implemented");
    }

    public CoreRaster getInternal() {
        return mCoreRaster;
    }

    public static Raster createFromInternal(CoreRaster coreRaster) {
        // A wrapper made here has neither mPath nor mRasterFunction set, so both getters fetch
        // from the core object.
        return (coreRaster != null) ? new Raster(coreRaster) : null;
    }

}
