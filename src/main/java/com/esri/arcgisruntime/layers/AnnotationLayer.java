package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreAnnotationLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * A layer that displays annotation, created from a portal item, a service URL or an {@link ArcGISFeatureTable}.
 *
 * @see ArcGISFeatureTable
 */
public final class AnnotationLayer extends Layer implements RemoteResource {

    /**
     * The native layer that backs this wrapper; almost every getter here reads from it.
     */
    private final CoreAnnotationLayer mCoreAnnotationLayer;

    /**
     * Used by the cache to wrap a native layer that has no wrapper yet; the wrapper takes its
     * table and item from the native layer and is not put in the cache again here.
     */
    private static final WrapperCache.Factory<CoreAnnotationLayer, AnnotationLayer> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreAnnotationLayer, AnnotationLayer>() {
        @Override
        public AnnotationLayer create(CoreAnnotationLayer coreObject) {
            return new AnnotationLayer(coreObject, null, null, false);
        }
    };
    private static final WrapperCache<CoreAnnotationLayer, AnnotationLayer> WRAPPER_CACHE = new WrapperCache<CoreAnnotationLayer, AnnotationLayer>(WRAPPER_CALLBACK);
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    private ArcGISFeatureTable mArcGISFeatureTable;

    /**
     * Returns null for a null input; otherwise the cache gives back the same wrapper for the same
     * native layer.
     */
    public static AnnotationLayer createFromInternal(CoreAnnotationLayer coreAnnotationLayer) {
        return coreAnnotationLayer != null ? WRAPPER_CACHE.get(coreAnnotationLayer): null;
    }

    /**
     * A table or portal item passed in is kept as given; when either is null, its value is read
     * from the native layer instead.
     */
    private AnnotationLayer(CoreAnnotationLayer coreAnnotationLayer, ArcGISFeatureTable featureTable, PortalItem portalItem, boolean shouldStoreInCache) {
        super(coreAnnotationLayer);
        mCoreAnnotationLayer = coreAnnotationLayer;

        if (featureTable == null) {
            mArcGISFeatureTable = (ArcGISFeatureTable) ValueConverter.fromInternal(mCoreAnnotationLayer.getFeatureTable());
        } else {
            mArcGISFeatureTable = featureTable;
        }

        if (portalItem == null) {
            mItem = ValueConverter.convert(mCoreAnnotationLayer.getItem());
        } else {
            // If PortalItem is provided
            mItem = portalItem;
        }

        if (shouldStoreInCache) {
            // Registering the wrapper lets createFromInternal return this same object for the
            // native layer instead of building a second one.
            WRAPPER_CACHE.put(this, mCoreAnnotationLayer);
        }
    }

    /**
     * Creates an annotation layer from a PortalItem and layer identifier.
     *
     * @param portalItem annotation layer portal item.
     * @param layerId    layer identifier for an annotation sublayer.
     */
    public AnnotationLayer(PortalItem portalItem, long layerId) {
        // The native layer is built in a static helper because it has to exist before the
        // this(...) call, and the helper checks the argument for null first.
        this(createCoreLayerFromPortalItem(portalItem, layerId), null, portalItem, true);
    }

    private static CoreAnnotationLayer createCoreLayerFromPortalItem(PortalItem portalItem, long layerId) {
        Preconditions.checkNotNull(portalItem, "portalItem");
        return new CoreAnnotationLayer(portalItem.getInternal(), layerId);
    }

    /**
     * Creates an annotation layer from a url.
     *
     * @param url annotation layer Uri.
     */
    public AnnotationLayer(String url) {
        // The URL is checked for null before the native layer is created, so a null URL fails
        // before any native object is made.
        this(createCoreLayerFromUrl(url), null, null, true);
    }

    private static CoreAnnotationLayer createCoreLayerFromUrl(String url) {
        Preconditions.checkNotNull(url, "url");
        return new CoreAnnotationLayer(url);
    }

    /**
     * Creates an annotation layer from an ArcGIS Feature Table.
     *
     * @param featureTable annotation feature table.
     */
    public AnnotationLayer(ArcGISFeatureTable featureTable) {
        // The caller's table is passed on so that getFeatureTable returns that same object rather
        // than a new wrapper.
        this(createCoreLayerFromTable(featureTable), featureTable, null, true);
    }

    private static CoreAnnotationLayer createCoreLayerFromTable(ArcGISFeatureTable featureTable) {
        Preconditions.checkNotNull(featureTable, "featureTable");
        return new CoreAnnotationLayer(featureTable.getInternal());
    }

    @Override
    public CoreAnnotationLayer getInternal() {
        return mCoreAnnotationLayer;
    }

    /**
     * Sets the {@link Credential} that is needed to access the AnnotationLayer.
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
     * Returns the Uri of the service that backs the AnnotationLayer.
     *
     * @return The uri.
     */
    @Override
    public String getUri () {
        return mCoreAnnotationLayer.getUri();
    }

    /**
     * Returns the annotation ArcGISFeatureTable.
     *
     * @return the {@link ArcGISFeatureTable} from the annotation layer.
     */
    public ArcGISFeatureTable getFeatureTable() {
        // Read from the native layer the first time it is still null, then kept for later calls.
        if (mArcGISFeatureTable == null) {
            mArcGISFeatureTable = (ArcGISFeatureTable) ValueConverter.fromInternal(mCoreAnnotationLayer.getFeatureTable());
        }
        return mArcGISFeatureTable;
    }

    /**
     * Returns the layer identifier.
     *
     * @return The layer identifier.
     */
    public long getLayerId() {
        return mCoreAnnotationLayer.getLayerId();
    }


    /**
     * Returns the reference scale for all annotations.
     *
     * @return the reference scale.
     */
    public double getReferenceScale() {
        return mCoreAnnotationLayer.getReferenceScale();
    }

    /**
     * Copies this instance of {@link AnnotationLayer}.
     *
     * @return a copy of this instance.
     */
    public AnnotationLayer copy() {
        // The copy comes from the native layer's template through the wrapper cache; credential
        // and request configuration are not carried over.
        return createFromInternal((CoreAnnotationLayer) mCoreAnnotationLayer.copy());
    }

    /**
     * Only RequestHandle requests are served here; any other type, or any failure while building
     * the future, completes the request with the error and returns null.
     */
    @Override
    protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
        ListenableFuture<?> future = null;
        try {
            if (!(request instanceof RequestHandle)) {
                throw new UnsupportedOperationException("Not implemented");
            }
            future = RequestHandler.handleRequest(request, this);
        } catch (Exception e) {
            request.handleResponse(null, e);
        }
        return future;
    }
}
