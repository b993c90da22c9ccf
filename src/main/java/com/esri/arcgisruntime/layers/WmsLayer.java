package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreWMSLayer;
import com.esri.arcgisruntime.internal.jni.NativeRequest2;
import com.esri.arcgisruntime.internal.jni.ServiceRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.ogc.wms.WmsLayerInfo;
import com.esri.arcgisruntime.ogc.wms.WmsVersion;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The WMSLayer is a sub class of Layer. To load a map image layer from a WMS service, you must know the available layer names of the
 * service. You can specify one or more layers when you create a WMSLayer. By default, all sub layers of the service are combined into a
 * single layer and displayed in the map.
 */
public final class WmsLayer extends ImageAdjustmentLayer implements TimeAware, RemoteResource {

    private static final WrapperCache.Factory<CoreWMSLayer, WmsLayer> WRAPPER_CALLBACK =
        new WrapperCache.Factory<CoreWMSLayer, WmsLayer>() {

        @Override
        public WmsLayer create(CoreWMSLayer internalObject) {
            // The cache registers this wrapper itself, so the constructor is told not to add it.
            return new WmsLayer(internalObject, false);
        }
    };

    private static final WrapperCache<CoreWMSLayer, WmsLayer> WRAPPER_CACHE = new WrapperCache<CoreWMSLayer, WmsLayer>(WRAPPER_CALLBACK);

    private Credential mCredential;

    private final CoreWMSLayer mCoreWmsLayer;

    private MapAdapter<String, String> mCustomParameters;

    private RequestConfiguration mRequestConfiguration;

    private ListenableList<WmsSublayer> mSublayerList;

    private final TimeAwareImpl mTimeAwareImpl;
    
    /**
     * Returns a new wrapper instance by using the specified internal object.
     * This returns the same wrapper object for the life of this instance.
     *
     * @param internal
     *          the internal object to wrap
     * @return the wrapper
     */
    public static WmsLayer createFromInternal(CoreWMSLayer internal) {
        return (internal != null) ? WRAPPER_CACHE.get(internal) : null;
    }

    /**
     * Constructs a wrapper instance by using the specified internal object.
     *
     * @param coreWmsLayer
     *          the internal object to wrap
     */
    private WmsLayer(CoreWMSLayer coreWmsLayer, boolean managePeerLifetime) {
        super(coreWmsLayer);
        this.mCoreWmsLayer = coreWmsLayer;
        // Only public constructors register here; cache-built wrappers are already registered.
        if (managePeerLifetime) {
            WRAPPER_CACHE.put(this, mCoreWmsLayer);
        }
        // Created after the core field is set, since the delegate reads it.
        mTimeAwareImpl = new TimeAwareImpl(this, mCoreWmsLayer);
    }

    /**
     * Constructs the WmsLayer using the WMS service URL, an iterable specifying the layer names you want to show.
     * 
     * @param url the WMS service URL.
     * @param layerNames the layer names you choose to show in the map.
     */
    public WmsLayer(String url, Iterable<String> layerNames) {
        this(createFromLayerNames(url, layerNames), true);
    }

    /**
     * Constructs the WmsLayer using an iterable of WmsLayerInfo.
     * 
     * @param layerInfos an iterable of WmsLayerInfo which specifies the layers you choose to show in the map.
     */
    public WmsLayer(Iterable<WmsLayerInfo> layerInfos) {
        this(createFromLayerInfos(layerInfos), true);
    }

    /**
     * Returns an internal constructed on the {@code url, layerNames} parameters.
     * 
     * @param url The WMS service URL.
     * @param layerNames the layer names you choose to show in the map.
     * @return an internal object.
     */
    private static CoreWMSLayer createFromLayerNames(String url, Iterable<String> layerNames) {
        Preconditions.checkNotEmpty(url, "url");
        Preconditions.checkNotNull(layerNames, "layerNames");
        return new CoreWMSLayer(url, ListConverter.toCoreVector(layerNames, String.class));
    }

    /**
     * Returns an internal constructed on the layerInfos parameter.
     * 
     * @param layerInfos an iterable of WmsLayerInfo which specifies the layers you choose to show in the map.
     * @return an internal object.
     */
    private static CoreWMSLayer createFromLayerInfos(Iterable<WmsLayerInfo> layerInfos) {
        Preconditions.checkNotNull(layerInfos, "layerInfos");
        return new CoreWMSLayer(ListConverter.toCoreVector(layerInfos, WmsLayerInfo.class));
    }

    /**
     * Set the Credential to be used to access the resource.
     * 
     * @param credential the Credential object
     */
    @Override
    public void setCredential(Credential credential ) {
        // Kept only on the wrapper, not pushed to the core; request execution reads it from here.
        this.mCredential = credential;
    }

    /**
     * Get the Credential used to access the resource.
     * 
     * @return the credential object from this RemoteResource.
     */
    @Override
    public Credential getCredential() {
        return this.mCredential;
    }

    /**
     * Set the request configuration specific to this remote resource.
     * 
     * @param requestConfiguration the RequestConfiguration object
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        this.mRequestConfiguration = requestConfiguration;
    }

    /**
     * Get the request configuration specific to this remote resource.
     * 
     * @return the RequestConfiguration object
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return this.mRequestConfiguration;
    }

    /**
     * Returns the URI to access the remote resource.
     * 
     * @return uri the Uri of the resource
     */
    @Override
    public String getUri() {
        return this.mCoreWmsLayer.getUrl();
    }

    /**
     * A key/value map which contains customized parameters appended to the query sent to the host. This is used to send parameters which are
     * not part of the WMS standard.
     * 
     * @return a map object that contains the custom parameters.
     */
    public Map<String, String> getCustomParameters() {
        // One adapter is created lazily and reused; writes go through to the core map.
        if (this.mCustomParameters == null) {
            this.mCustomParameters = new MapAdapter<String, String>(this.mCoreWmsLayer.getCustomParameters());
        }
        return this.mCustomParameters;
    }

    /**
     * Returns an List of the WmsLayer names in the service to be displayed on the map.
     * 
     * @return the layer names of the service that specified during initialization. If the layers are initialized using WmsSublayers, the result includes
     *         only the names whose showInMap is true. Returned list is empty if no layers are selected.
     */
    public List<String> getLayerNames() {
        // A fresh read-only view on each call; callers cannot change the names through it.
        return Collections.unmodifiableList(new VectorListAdapter<String>(this.mCoreWmsLayer.getLayerNames()));
    }

    /**
     * Returns an List of the WmsLayerInfoes in the service to be displayed on the map. The readonly WmsLayerInfo provides the information of the available
     * layers on the WMS service.
     * 
     * @return the layer infos of the service that specified during initialization. If the layers are initialized using WmsSublayers, the result includes
     *         only the names whose showInMap is true. Returned list is empty if no layers are selected.
     */
    public List<WmsLayerInfo> getLayerInfos() {
        return Collections.unmodifiableList(new VectorListAdapter<WmsLayerInfo>(this.mCoreWmsLayer.getLayerInfos()));
    }

    /**
     * Specifies the preferred image format to request from the WMS server. The WMS service may or may not support the preferred format.
     * 
     * @param imageFormat a ImageFormat enum specifying the preferred image format.
     */
    public void setPreferredImageFormat(ArcGISMapImageLayer.ImageFormat imageFormat) {
        Preconditions.checkNotNull(imageFormat, "imageFormat");
        this.mCoreWmsLayer.setPreferredImageFormat(ValueConverter.toCoreImageFormat(imageFormat));
    }

    /**
     * Return the preferred image format.
     * 
     * @return the preferred image format, a ImageFormat.
     */
    public ArcGISMapImageLayer.ImageFormat getPreferredImageFormat() {
        return ValueConverter.toImageFormat(this.mCoreWmsLayer.getPreferredImageFormat());
    }

    /**
     * Returns a WmsSublayer list. Each WmsSublayer provides access to its Legend, and also provides options to initialize the WmsLayer. The list is
     * populated after the WmsLayer is loaded.
     * 
     * @return WMSSublayer The WmsSublayerList. Users can add/remove a sublayer from the list. Each WmsSublayer provides access to its Legend.
     */
    public ListenableList<WmsSublayer> getSublayers() {
        if (this.mSublayerList == null) {
            // Created once and reused, so listeners attached to the list stay in place.
            this.mSublayerList = new ListenableListImpl<WmsSublayer>(null, this.mCoreWmsLayer.getSublayers());
        }
        return this.mSublayerList;
    }

    /**
     * Creates and returns a new object that is a copy of this layer, including copies of its credential and request configuration.
     * 
     * @return a new copy of this layer
     */
    public WmsLayer copy() {
        // The credential and request configuration live only in the wrapper, so they are copied by
        // hand after the core copy.
        final WmsLayer layerInfoClone = createFromInternal((CoreWMSLayer) this.mCoreWmsLayer.copy());
        layerInfoClone.mCredential = this.mCredential == null ? null : this.mCredential.copy();
        layerInfoClone.mRequestConfiguration = this.mRequestConfiguration == null ? null : this.mRequestConfiguration.copy();
        return layerInfoClone;
    }

    /**
     * Gets the refresh interval, in milliseconds, at which the layer is redrawn.
     * 
     * @return the refresh interval in milliseconds; 0 means no periodic refresh
     */
    public long getRefreshInterval() {
        return this.mCoreWmsLayer.getRefreshInterval();
    }

    /**
     * Sets the refresh interval, in milliseconds, at which the layer is redrawn.
     * 
     * @param refreshInterval the refresh interval in milliseconds; a value of 0 means no periodic refresh
     */
    public void setRefreshInterval(long refreshInterval) {
        // Negative values throw; 0 disables periodic refresh.
        Preconditions.checkNotNegative(refreshInterval, "refreshIntervalMilliseconds");
        this.mCoreWmsLayer.setRefreshInterval(refreshInterval);
    }

    /**
     * Return the WMS version. Applies only after the service URI has been loaded.
     * 
     * @return the wms version, a WmsVersion
     */
    public WmsVersion getVersion() {
        return ValueConverter.toWmsVersion(this.mCoreWmsLayer.getVersion());
    }

    @Override
    public TimeExtent getFullTimeExtent() {
        return this.mTimeAwareImpl.getFullTimeExtent();
    }

    @Override
    public TimeValue getTimeInterval() {
        return this.mTimeAwareImpl.getTimeInterval();
    }

    @Override
    public TimeValue getTimeOffset() {
        return this.mTimeAwareImpl.getTimeOffset();
    }

    @Override
    public boolean isTimeFilteringEnabled() {
        return this.mTimeAwareImpl.isTimeFilteringEnabled();
    }

    @Override
    public void setIsTimeFilteringEnabled(boolean isTimeFilteringEnabled) {
        this.mTimeAwareImpl.setIsTimeFilteringEnabled(isTimeFilteringEnabled);
    }

    @Override
    public boolean isTimeFilteringSupported() {
        return this.mTimeAwareImpl.isTimeFilteringSupported();
    }

    @Override
    public void setTimeOffset(TimeValue timeOffset) {
        this.mTimeAwareImpl.setTimeOffset(timeOffset);
    }

    @Override
    public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
        this.mTimeAwareImpl.addFullTimeExtentChangedListener(listener);
    }

    @Override
    public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
        return this.mTimeAwareImpl.removeFullTimeExtentChangedListener(listener);
    }

    @Override
    protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
        try {
            // Only WMS image and service requests are executed; any other type throws, and that is
            // caught below.
            if (request instanceof NativeRequest2 || request instanceof ServiceRequest ) {
                return RequestHandler.handleRequest(request, this);
            } else {
                throw new UnsupportedOperationException("Not implemented" );
            }
        } catch (Exception e) {
            // Failures are reported on the request itself, so the caller gets null instead of an
            // exception.
            request.handleResponse(null, e);
            return null;
        }
    }
}
