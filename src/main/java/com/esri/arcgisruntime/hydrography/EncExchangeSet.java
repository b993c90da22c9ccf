package com.esri.arcgisruntime.hydrography;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreENCExchangeSet;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.List;

/**
 * An ENC exchange set is made up of one or more ENC datasets.
 */
public final class EncExchangeSet implements Loadable {
    private final LoadableImpl mLoadableInner;
    private final CoreENCExchangeSet mCoreEncExchangeSet;
    /**
     * Filled on the first getPaths call and reused. Later changes in the core are not reflected.
     */
    private List<String> mPaths;
    /**
     * Filled on the first getDatasets call and reused, so later calls return the same list.
     */
    private List<EncDataset> mDatasets;

    /**
     * Static so it can run inside the this(...) call, before any instance field is assigned.
     */
    private static CoreENCExchangeSet toCoreExchangeSet(Iterable<String> paths){
        // A null paths argument fails here, before any core vector or exchange set is built.
        Preconditions.checkNotNull((Object) paths, "paths");
        CoreVector vector = ListConverter.toCoreVector(paths, String.class);
        return new CoreENCExchangeSet(vector);
    }

    /**
     * Constructor.
     *
     * @param paths List of paths where the ENC datasets are located
     */
    public EncExchangeSet(Iterable<String> paths) {
        // Delegating lets the null check and conversion run before the private constructor assigns
        // the fields.
        this(toCoreExchangeSet(paths));
    }
    private EncExchangeSet(CoreENCExchangeSet coreENCExchangeSet) {
        mCoreEncExchangeSet = coreENCExchangeSet;
        // Must come after mCoreEncExchangeSet is assigned, because the loadable is built around
        // that core object.
        mLoadableInner = createLoadableInner();
    }

    /**
     * Gets the paths used to construct this exchange set.
     *
     * @return List of the paths used to construct this exchange set
     */
    public List<String> getPaths() {
        if (mPaths == null) {
            // Converted once. Repeated calls return the same list instance.
            mPaths = ListConverter.toList(mCoreEncExchangeSet.getPaths());
        }
        return mPaths;
    }

    /**
     * The readme file associated with the ENC exchange set.
     *
     * @return The readme file associated with the ENC exchange set
     */
    public String getReadme() {
        return mCoreEncExchangeSet.getReadme();
    }

    /**
     * Gets the datasets contained within this exchange set.
     *
     * @return List of the datasets contained within this exchange set
     */
    public List<EncDataset> getDatasets() {
        if (mDatasets == null) {
            // Converted once from the core datasets. Later calls return this same list.
            mDatasets = ListConverter.toList(mCoreEncExchangeSet.getDatasets());
        }
        return mDatasets;
    }

    @Override
    public LoadStatus getLoadStatus() {
        // All Loadable methods delegate to mLoadableInner, which tracks status, errors and
        // listeners.
        return mLoadableInner.getLoadStatus();
    }

    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableInner.getLoadError();
    }

    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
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
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableInner.addDoneLoadingListener(listener);
    }

    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableInner.removeDoneLoadingListener(listener);
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

    private LoadableImpl createLoadableInner() {
        // Ties this wrapper and its core exchange set together for load status and errors.
        return new LoadableImpl(this, mCoreEncExchangeSet, new RequestListener2() {
            @Override
            public void notify(CoreRequest coreRequest) {
                throw new UnsupportedOperationException("Not implemented");
            }
        });
    }

}
