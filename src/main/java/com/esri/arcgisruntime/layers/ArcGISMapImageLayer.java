package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo;
import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.List;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * A layer behind an ArcGIS Map Service, created from a portal item or a service URL. It gives access to the
 * service's sublayers and tables and returns results as map images.
 */
public final class ArcGISMapImageLayer extends ImageAdjustmentLayer implements TimeAware, RemoteResource {

    /**
     * Built once from the native sublayer list in the constructor and kept for the lifetime of the
     * layer.
     */
    private final SublayerList mSublayers;
    private final CoreArcGISMapImageLayer mCoreArcGISMapImageLayer;
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    /**
     * Used by the cache to wrap a native layer that has no wrapper yet; the item is then read from
     * the native layer.
     */
    private static final WrapperCache.Factory<CoreArcGISMapImageLayer, ArcGISMapImageLayer> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreArcGISMapImageLayer, ArcGISMapImageLayer>() {
        @Override
        public ArcGISMapImageLayer create(CoreArcGISMapImageLayer coreObject) {
            return new ArcGISMapImageLayer(coreObject, null, false);
        }
    };
    private static final WrapperCache<CoreArcGISMapImageLayer, ArcGISMapImageLayer> WRAPPER_CACHE =
            new WrapperCache<CoreArcGISMapImageLayer, ArcGISMapImageLayer>(WRAPPER_CALLBACK);
    private final TimeAwareImpl mTimeAwareImpl;
    private ArcGISMapServiceInfo mMapServiceInfo;
    private List<ServiceFeatureTable> mServiceFeatureTables;

    /**
     * Returns null for a null input; otherwise the same wrapper is returned for the same native
     * layer.
     */
    public static ArcGISMapImageLayer createFromInternal(CoreArcGISMapImageLayer coreArcGISMapImageLayer) {
        return coreArcGISMapImageLayer != null ? WRAPPER_CACHE.get(coreArcGISMapImageLayer) : null;
    }

    /**
     * The wrapper is put in the cache before the sublayer list and time helper are built.
     */
    private ArcGISMapImageLayer(CoreArcGISMapImageLayer coreArcGISMapImageLayer, PortalItem portalItem, boolean shouldStoreInCache) {
        super(coreArcGISMapImageLayer);

        mCoreArcGISMapImageLayer = coreArcGISMapImageLayer;
        if (portalItem == null) {
            mItem = ValueConverter.convert(mCoreArcGISMapImageLayer.getItem());
        } else {
            // If PortalItem is provided
            mItem = portalItem;
        }

        if (shouldStoreInCache) {
            WRAPPER_CACHE.put(this, mCoreArcGISMapImageLayer);
        }

        mSublayers = new SublayerList(mCoreArcGISMapImageLayer.getMapImageSublayers());
        mTimeAwareImpl = new TimeAwareImpl(this, mCoreArcGISMapImageLayer);
    }

    /**
     * Creates an ArcGIS Map Image Layer.
     *
     * @param portalItem the portal item from which the map image layer is constructed.
     */
    public ArcGISMapImageLayer(PortalItem portalItem) {
        // The native layer is created in a static helper so the portal item is checked for null
        // before the this(...) call.
        this(createCoreLayerFromPortalItem(portalItem), portalItem, true);
    }

    private static CoreArcGISMapImageLayer createCoreLayerFromPortalItem(PortalItem portalItem){
        Preconditions.checkNotNull(portalItem, "portalItem");
        return new CoreArcGISMapImageLayer(portalItem.getInternal());
    }

    /**
     * Creates an ArcGIS Map Image Layer from a service URL.
     *
     * @param url the URI of the online service to display
     */
    public ArcGISMapImageLayer(String url) {
        this(createCoreLayerFromUrl(url), null, true);
    }

    private static CoreArcGISMapImageLayer createCoreLayerFromUrl(String url) {
        Preconditions.checkNotNull(url, "url");
        return new CoreArcGISMapImageLayer(url);
    }

    /**
     * Copies this instance of {@link ArcGISMapImageLayer}, including copies of its credential and request
     * configuration.
     *
     * @return a copy of this instance.
     */
    public ArcGISMapImageLayer copy() {
        // The native template is wrapped through the cache; the credential and request
        // configuration are then copied onto it so they are not shared with this layer.
        ArcGISMapImageLayer arcGISMapImageLayer = createFromInternal((CoreArcGISMapImageLayer) mCoreArcGISMapImageLayer.copy());
        arcGISMapImageLayer.mCredential = mCredential == null ? null : mCredential.copy();
        // A null request configuration stays null in the copy and does not fall back to the global
        // one.
        arcGISMapImageLayer.mRequestConfiguration = mRequestConfiguration != null ? mRequestConfiguration.copy() : null;

        return arcGISMapImageLayer;
    }

    @Override
    public CoreArcGISMapImageLayer getInternal() {
        return mCoreArcGISMapImageLayer;
    }

    /**
     * Sets the {@link Credential} that is needed to access the ArcGISMapImageLayer.
     *
     * @param credential the credential to be used.
     */
    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
    }

    /**
     * Returns the credential, null otherwise.
     *
     * @return the credential.
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

    /**
     * Sets the request configuration, which provides details about timeout, max number of
     * attempts and additional headers for requests of this layer.
     *
     * @param requestConfiguration an instance of {@link RequestConfiguration} to control
     *                             various aspects of http(s) requests.
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    /**
     * Returns the request configuration, or {@code null} if none is set.
     *
     * @return the request configuration for the layer.
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    /**
     * Returns the geodatabase version name to be used for this layer.
     *
     * @return The current geodatabase version name.
     */
    public String getGeodatabaseVersion() {
        return mCoreArcGISMapImageLayer.getGeodatabaseVersion();
    }

    /**
     * Sets the geodatabase version name to be used for this layer.
     *
     * @param geodatabaseVersion the geodatabase version name
     */
    public void setGeodatabaseVersion(String geodatabaseVersion) {
        mCoreArcGISMapImageLayer.setGeodatabaseVersion(geodatabaseVersion);
    }

    /**
     * Returns the URI of the ArcGIS Map Service that backs the layer.
     *
     * @return The URI.
     */
    @Override
    public String getUri() {
        return mCoreArcGISMapImageLayer.getURI();
    }

    /**
     * Returns the requested image format.
     *
     * @return the image format
     */
    public ImageFormat getImageFormat() {
        return ValueConverter.fromInternal(mCoreArcGISMapImageLayer.getImageFormat());
    }

    /**
     * Sets the requested image format.
     *
     * @param imageFormat the image format
     */
    public void setImageFormat(ImageFormat imageFormat) {
        mCoreArcGISMapImageLayer.setImageFormat(ValueConverter.toInternal(imageFormat));
    }

    /**
     * Gets the metadata related to the layer's parent service.
     *
     * @return detailed information on the ArcGIS Map Service.
     */
    public ArcGISMapServiceInfo getMapServiceInfo() {
        // Created the first time it is asked for and then cached, so later changes to the native
        // info are not read again.
        if (mMapServiceInfo == null) {
            mMapServiceInfo = ArcGISMapServiceInfo.createFromInternal(mCoreArcGISMapImageLayer.getMapServiceInfo());
        }
        return mMapServiceInfo;
    }

    /**
     * Gets the sublayers of this layer.
     *
     * @return the list of sublayers.
     */
    public SublayerList getSublayers() {
        return mSublayers;
    }

    /**
     * Resets the {@link ArcGISMapImageLayer}'s sublayers back to the defaults defined by the service.
     */
    public void resetSublayers() {
        mCoreArcGISMapImageLayer.resetSublayers();
    }

    /**
     * Gets the refresh interval in milliseconds.
     *
     * @return the refresh interval.
     */
    public long getRefreshInterval() {
        return mCoreArcGISMapImageLayer.getRefreshInterval();
    }

    /**
     * Sets the refresh interval in milliseconds for the map image layer.
     *
     * @param value refresh interval in milliseconds.
     */
    public void setRefreshInterval(long value) {
        // The interval is in milliseconds, for example 60000 for one minute, and Preconditions
        // checks the value before it reaches the native layer.
        Preconditions.checkNotNegative(value,"refreshIntervalMilliseconds");
        mCoreArcGISMapImageLayer.setRefreshInterval(value);
    }

    /**
     * Returns the {@link ServiceFeatureTable} items of the map service.
     *
     * @return List of {@link ServiceFeatureTable}.
     */
    public List<ServiceFeatureTable> getTables() {
        // The tables are converted once and cached, so the same list is returned on every later
        // call.
        if (mServiceFeatureTables == null) {
            mServiceFeatureTables = ValueConverter.fromInternal(mCoreArcGISMapImageLayer.getTables());
        }
        return mServiceFeatureTables;
    }

    /**
     * Loads the tables and layers associated with this MapImageLayer.
     */
    public ListenableFuture<Void> loadTablesAndLayersAsync() {
        // The future completes when the native load finishes and always gives null, since only
        // completion matters.
        return new TaskFuture<Void>(mCoreArcGISMapImageLayer.loadTablesAndLayers()) {
            @Override
            public Void convert(CoreElement coreElement) {
                return null;
            }
        };
    }

    /**
     * Gets a reference to a {@link TimeExtent} object with the full extent of the service
     */
    @Override
    public TimeExtent getFullTimeExtent() {
        return mTimeAwareImpl.getFullTimeExtent();
    }

    /**
     * Gets a reference to a {@link TimeValue} object representing the time interval of this service.
     */
    @Override
    public TimeValue getTimeInterval() {
        return mTimeAwareImpl.getTimeInterval();
    }

    /**
     * Gets a reference to a {@link TimeValue} object representing the offset time for all of the
     * layers in the service.
     */
    @Override
    public TimeValue getTimeOffset() {
        return mTimeAwareImpl.getTimeOffset();
    }

    /**
     * Returns {@code true} if time filtering is enabled for this service.
     */
    @Override
    public boolean isTimeFilteringEnabled() {
        return mTimeAwareImpl.isTimeFilteringEnabled();
    }

    /**
     * Indicates whether to use the time extent value to filter the layer.
     */
    @Override
    public void setIsTimeFilteringEnabled(boolean isTimeFilteringEnabled) {
        mTimeAwareImpl.setIsTimeFilteringEnabled(isTimeFilteringEnabled);
    }

    /**
     * Returns {@code true} if the service supports time filtering
     */
    @Override
    public boolean isTimeFilteringSupported() {
        return mTimeAwareImpl.isTimeFilteringSupported();
    }

    /**
     * Sets the time value representing the offset time for all of the layers in the service.
     */
    @Override
    public void setTimeOffset(TimeValue timeOffset) {
        mTimeAwareImpl.setTimeOffset(timeOffset);
    }

    /**
     * Adds a listener which will be notified when the full time extent changes.
     */
    @Override
    public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
        mTimeAwareImpl.addFullTimeExtentChangedListener(listener);

    }

    /**
     * Removes a previously added full time extent changed listener.
     */
    @Override
    public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
        return mTimeAwareImpl.removeFullTimeExtentChangedListener(listener);
    }


    /**
     * Only load and image requests are served; any other type, or any failure while building the
     * future, completes the request with the error and returns null.
     */
    @Override
    protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
        ListenableFuture<?> future = null;
        try {
            switch (request.getObjectType()) {
                case LOADREQUEST:
                case IMAGEREQUEST:
                    future = RequestHandler.handleRequest(request, this);
                    break;
                default:
                    throw new UnsupportedOperationException("Not implemented");
            }
        } catch (Exception e) {
            request.handleResponse(null, e);
        }
        return future;
    }

    /**
     * The image formats that can be requested from the map service.
     */
    public enum ImageFormat {
        DEFAULT,
        PNG,
        PNG8,
        PNG24,
        PNG32,
        JPG,
        JPG_PNG,
        BMP,
        GIF,
        TIFF,
        UNKNOWN
    }
}
