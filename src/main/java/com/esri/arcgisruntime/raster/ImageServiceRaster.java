package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.arcgisservices.ArcGISImageServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreImageServiceRaster;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * Raster dataset from an image service that can be used in a {@link RasterLayer}.
 */
public final class ImageServiceRaster extends Raster implements RemoteResource {

    private final CoreImageServiceRaster mCoreImageServiceRaster;

    /**
     * The credential and request configuration are held only in this wrapper. This class never
     * passes them to the core raster.
     */
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    private RenderingRule mRenderingRule;
    private ArcGISImageServiceInfo mServiceInfo;



    /**
     * Constructs an image service raster from the given URL.
     *
     * @param url the image service URL
     */
    public ImageServiceRaster(String url) {
        // Only null is rejected. The URL's format is not checked here.
        this(createCoreRasterFromPath(url));
    }

    /**
     * Creates an image service raster object from the core image service raster.
     *
     * @param coreImageServiceRaster the core image service raster object
     */
    private ImageServiceRaster(CoreImageServiceRaster coreImageServiceRaster) {
        super(coreImageServiceRaster);
        mCoreImageServiceRaster = coreImageServiceRaster;
    }

    /**
     * Helper method to create a CoreImageServiceRaster from a URL.
     */
    private static CoreImageServiceRaster createCoreRasterFromPath(String url) {
        Preconditions.checkNotNull(url, "url");
        return new CoreImageServiceRaster(url);
    }

    /**
     * Gets the image service raster's rendering rule.
     *
     * @return the rendering rule
     */
    public RenderingRule getRenderingRule() {
        // Cached on first read. setRenderingRule replaces the cache directly, so a later get
        // returns the instance that was set.
        if (mRenderingRule == null) {
            mRenderingRule = RenderingRule.createFromInternal(mCoreImageServiceRaster.getRenderingRule());
        }
        return mRenderingRule;
    }

    /**
     * Sets the image service raster's rendering rule.
     *
     * @param renderingRule the rendering rule
     * @throws NullPointerException if {@code renderingRule} is null
     */
    public void setRenderingRule(RenderingRule renderingRule) {
        // Null is rejected, so this setter cannot clear a rendering rule.
        Preconditions.checkNotNull(renderingRule, "renderingRule");

        // The core is updated first, so if that call throws, the cached rule keeps its previous
        // value.
        mCoreImageServiceRaster.setRenderingRule(renderingRule.getInternal());
        mRenderingRule = renderingRule;
    }

    /**
     * Gets the image service raster's service info.
     *
     * @return ArcGISImageServiceInfo
     */
    public ArcGISImageServiceInfo getServiceInfo() {
        // Cached only once a non-null result comes back. Until then, each call asks the core
        // again.
        if (mServiceInfo == null) {
            mServiceInfo = ArcGISImageServiceInfo.createFromInternal(mCoreImageServiceRaster.getServiceInfo());
        }
        return mServiceInfo;
    }

    /**
     * Sets the credential for accessing the raster.
     *
     * @param credential credentials for accessing the secured image server resource
     */
    @Override
    public void setCredential(Credential credential) {
        this.mCredential = credential;
    }

    /**
     * Gets the credential for accessing the raster.
     *
     * @return the credential for accessing the raster
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

    /**
     * Sets request configuration. This allows additional data to be sent with
     * each request to the server.
     *
     * @param requestConfiguration the request configuration
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        this.mRequestConfiguration = requestConfiguration;
    }

    /**
     * Gets the request configuration.
     *
     * @return the request configuration
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    /**
     * Gets the image service URL.
     *
     * @return the image service URL
     */
    @Override
    public String getUri() {
        return mCoreImageServiceRaster.getUrl();
    }

    @Override
    protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
        // If dispatch throws, the error is handed to the core request and null is returned instead
        // of a future, so the exception does not reach the caller.
        ListenableFuture<?> future = null;
        try {
            future = RequestHandler.handleRequest(coreRequest, this);
        } catch (Exception ex) {
            coreRequest.handleResponse(null, ex);
        }
        return future;
    }

    /**
     * Gets the internal object associated with this implementation.
     *
     * @return the internal CoreImageServiceRaster object
     */
    @Override
    public CoreImageServiceRaster getInternal() {
        return mCoreImageServiceRaster;
    }

    /**
     * Gets an ImageServiceRaster object from CoreImageServiceRaster object.
     *
     * @return ImageServiceRaster object from CoreImageServiceRaster object
     */
    public static ImageServiceRaster createFromInternal(CoreImageServiceRaster coreImageServiceRaster) {
        // A null core raster yields null rather than a wrapper.
        return coreImageServiceRaster != null ? new ImageServiceRaster(coreImageServiceRaster) : null;
    }
}
