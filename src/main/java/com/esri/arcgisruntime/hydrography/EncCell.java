/*
 * Wraps a native ENC cell handle and makes it Loadable by passing each load-lifecycle call on to a
 * LoadableImpl built around that handle. The public constructors check a path or dataset and build
 * the native cell through static helpers. They then chain to the private constructor, which stores
 * the handle and creates the loadable helper. A dataset passed in is kept; otherwise it is fetched
 * lazily from the native cell on first request. createFromInternal maps a null native handle to a
 * null cell.
 */
package com.esri.arcgisruntime.hydrography;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreENCCell;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * An ENC cell that can be used to load ENC data from a file's path.
 */
public final class EncCell implements Loadable {

    private final CoreENCCell mCoreENCCell;
    private final LoadableImpl mLoadableInner;
    private EncDataset mEncDataset;

    /**
     * Constructs an EncCell from a file path.
     *
     * @param path absolute file path
     */
    public EncCell(String path) {
        // The null check sits in a static helper because a this(...) call must be the first
        // statement, so no validation can come before it in this constructor.
        this(createCoreCell(path));
    }

    /**
     * Constructs an EncCell from an EncDataset.
     *
     * @param dataset ENC dataset
     */
    public EncCell(EncDataset dataset) {
        this(createCoreCell(dataset));
        // Set after the chained constructor returns, so getDataset hands back this same wrapper
        // instead of building a new one from the native cell.
        this.mEncDataset = dataset;
    }

    private static CoreENCCell createCoreCell(String path) {
        Preconditions.checkNotNull(path, "path");
        return new CoreENCCell(path);
    }

    private static CoreENCCell createCoreCell(EncDataset dataset) {
        Preconditions.checkNotNull(dataset, "dataset");
        return new CoreENCCell(dataset.getInternal());
    }

    private EncCell(CoreENCCell coreEncCell) {
        mCoreENCCell = coreEncCell;

        // Must run after the handle is assigned, because createLoadableInner passes mCoreENCCell
        // to LoadableImpl; swapping the two lines would give it null.
        mLoadableInner = createLoadableInner();

    }

    /**
     * The ENC cell's file path.
     *
     * @return EncCell file path
     */
    public String getPath() {
        return mCoreENCCell.getPath();
    }

    /**
     * The ENC cell's dataset.
     *
     * @return EncDataset
     */
    public EncDataset getDataset() {
        // Wraps the native dataset once and caches it; if the native cell has no dataset,
        // createFromInternal yields null, nothing is cached and the lookup repeats on the next
        // call.
        if (mEncDataset == null) {
            mEncDataset = EncDataset.createFromInternal(mCoreENCCell.getDataset());
        }
        return mEncDataset;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LoadStatus getLoadStatus() {
        return mLoadableInner.getLoadStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableInner.getLoadError();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableInner.addDoneLoadingListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableInner.removeDoneLoadingListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

    private LoadableImpl createLoadableInner() {

        return new LoadableImpl(this, mCoreENCCell, new RequestListener2() {
            @Override
            public void notify(CoreRequest coreRequest) {
                throw new UnsupportedOperationException("Not implemented");
            }
        });
    }

    public CoreENCCell getInternal() {
        return mCoreENCCell;
    }

    /**
     * Builds a new wrapper on each call, so two calls with the same handle give distinct EncCell
     * objects, each with its own LoadableImpl and dataset cache.
     */
    public static EncCell createFromInternal(CoreENCCell coreCell) {
        if (coreCell != null) {
            return new EncCell(coreCell);
        }
        // null CoreENCCell handles
        return null;
    }
}
