package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreWebTiledLayer;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

/**
 * A layer of cached map images accessed via a URL template.
 */
public class WebTiledLayer extends ServiceImageTiledLayer {

    private static final WrapperCache.Factory<CoreWebTiledLayer, WebTiledLayer> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreWebTiledLayer, WebTiledLayer>() {

        @Override
        public WebTiledLayer create(CoreWebTiledLayer internalObject) {
            // False: the cache itself registers wrappers it creates, so the constructor must not
            // add them again.
            return new WebTiledLayer(internalObject, false);
        }
    };

    private static final WrapperCache<CoreWebTiledLayer, WebTiledLayer> WRAPPER_CACHE = new WrapperCache<CoreWebTiledLayer, WebTiledLayer>(WRAPPER_CALLBACK);

    private final CoreWebTiledLayer mCoreWebTiledLayer;

    private List<String> mSubDomains;

    /**
     * Returns a new wrapper instance by using the specified internal object. This returns the same wrapper object for the life of this instance.
     * <p>
     * IMPORTANT: Do not use this method!
     * </p>
     *
     * @param internal the internal object to wrap
     * @return the wrapper
     */
    public static WebTiledLayer createFromInternal(CoreWebTiledLayer internal) {
        return (internal != null) ? WRAPPER_CACHE.get(internal) : null;
    }

    /**
     * Constructs a WebTiledLayer using a service URI template.
     * 
     * @param templateUri the URI template for a web tiled layer, containing placeholders such as {level}, {row} and {col}
     */
    public WebTiledLayer(String templateUri) {
        // True registers the new wrapper in the cache so createFromInternal later returns this
        // same instance.
        this(createCoreLayer(templateUri), true);
    }

    /**
     * Constructs a WebTiledLayer using a service URI template and a list of subdomains.
     * 
     * @param templateUri the URI template for a web tiled layer containing "{subDomain}" placeholder, for example:
     *            <p>
     *            "https://{subDomain}.tiles.example/tile/{level}/{row}/{col}.png"
     * @param subDomains subdomain strings used to form tile service URIs, for example:
     *            <p>
     *            ("a", "b", "c")
     */
    public WebTiledLayer(String templateUri, Iterable<String> subDomains) {
        this(createCoreLayerWithSubDomains(templateUri, subDomains), true);
    }

    /**
     * Constructs a WebTiledLayer using a service URI template and a tileInfo object.
     * 
     * @param templateUri the URI template for the web tiled layer. Example: "https://{subDomain}.tiles.example/tile/{level}/{row}/{col}.png".
     * @param tileInfo the tile information that controls how tiles are requested
     * @param fullExtent defines the full extent of the tiled layer. Can be null.
     */
    public WebTiledLayer(String templateUri, TileInfo tileInfo, Envelope fullExtent) {
        this(createCoreLayerWithTileInfo(templateUri, tileInfo, fullExtent), true);
    }

    /**
     * Constructs a WebTiledLayer using a service URI template plus a tileInfo object.
     * 
     * @param templateUri the URI template for the web tiled layer. Example: "https://{subDomain}.tiles.example/tile/{level}/{row}/{col}.png".
     * @param subDomains subdomain strings used to form tile service URIs. Example: ("a", "b", "c").
     * @param tileInfo the tile information that controls how tiles are requested
     * @param fullExtent defines the full extent of the tiled layer. Can be null.
     */
    public WebTiledLayer(String templateUri, Iterable<String> subDomains, TileInfo tileInfo, Envelope fullExtent) {
        this(createCoreLayerWithSubDomainsAndTileInfo(templateUri, subDomains, tileInfo, fullExtent), true);
    }

    /**
     * Returns an internal constructed on the {@code templateUri} parameter.
     * 
     * @param templateUri the URI template for the web tiled layer.
     * @return an internal object.
     */
    private static CoreWebTiledLayer createCoreLayer(String templateUri) {
        Preconditions.checkNotEmpty(templateUri, "templateUri");
        return new CoreWebTiledLayer(templateUri);
    }

    /**
     * Returns an internal constructed on the {@code templateUri, subDomains} parameters.
     * 
     * @param templateUri the URI template for the web tiled layer containing "{subDomain}" placeholder
     * @param subDomains subdomain strings used to form tile service URIs
     * @return an internal object.
     */
    private static CoreWebTiledLayer createCoreLayerWithSubDomains(String templateUri, Iterable<String> subDomains) {
        // Only the template is checked; subDomains goes unchecked to the array converter.
        Preconditions.checkNotEmpty(templateUri, "templateUri");
        return new CoreWebTiledLayer(templateUri, ListConverter.toCoreVector(subDomains, String.class));
    }

    /**
     * Returns an internal constructed on the {@code templateUri, tileInfo, fullExtent} parameters.
     * 
     * @param templateUri the URI template for the web tiled layer.
     * @param tileInfo the tile information that controls how tiles are requested
     * @param fullExtent defines the full extent of the tiled layer
     * @return an internal object.
     */
    private static CoreWebTiledLayer createCoreLayerWithTileInfo(String templateUri, TileInfo tileInfo, Envelope fullExtent) {
        Preconditions.checkNotEmpty(templateUri, "templateUri");
        // tileInfo and fullExtent may be null and are passed to the core as null.
        return new CoreWebTiledLayer(templateUri, tileInfo == null ? null : tileInfo.getInternal(),
                fullExtent != null ? fullExtent.getInternal() : null);
    }

    /**
     * Returns an internal constructed on the {@code templateUri, subDomains, tileInfo, fullExtent} parameters.
     * 
     * @param templateUri the URI template for the web tiled layer.
     * @param subDomains subdomain strings used to form tile service URIs. Example: ("a", "b", "c").
     * @param tileInfo the tile information that controls how tiles are requested
     * @param fullExtent defines the full extent of the tiled layer
     * @return an internal object.
     */
    private static CoreWebTiledLayer createCoreLayerWithSubDomainsAndTileInfo(String templateUri, Iterable<String> subDomains, TileInfo tileInfo, Envelope fullExtent) {
        Preconditions.checkNotEmpty(templateUri, "templateUri");
        return new CoreWebTiledLayer(templateUri, ListConverter.toCoreVector(subDomains, String.class), tileInfo == null ? null : tileInfo.getInternal(),
                fullExtent != null ? fullExtent.getInternal() : null);
    }

    /**
     * Constructs a wrapper instance by using the specified internal object.
     *
     * @param coreWebTiledLayer the internal object to wrap
     */
    protected WebTiledLayer(CoreWebTiledLayer coreWebTiledLayer, boolean managePeerLifetime) {
        // The base is told not to manage the peer; this class registers with its own cache below
        // when asked.
        super(coreWebTiledLayer, false);
        this.mCoreWebTiledLayer = coreWebTiledLayer;
        // Public constructors pass true and cache-created wrappers pass false, so each core layer
        // is registered once.
        if (managePeerLifetime) {
            WRAPPER_CACHE.put(this, this.mCoreWebTiledLayer);
        }
    }

    /**
     * Sets the attribution text to display for a tiled layer.
     * 
     * @param attribution the copyright string.
     */
    public void setAttribution(String attribution) {
        this.mCoreWebTiledLayer.setAttribution(attribution);
    }

    /**
     * Gets the templateUri for the Layer.
     * 
     * @return the URI template for the tiles in this layer.
     */
    public String getTemplateUri() {
        return this.mCoreWebTiledLayer.getTemplateUri();
    }

    /**
     * The subdomains available for the layer. Subdomains are substituted into the template URI and can be used for servers requesting domain restricted
     * access.
     * 
     * @return the subdomains used in formation the template Uri.
     */
    public List<String> getSubDomains() {
        // Converted once and cached, so later core-side changes are not reflected.
        if (this.mSubDomains == null) {
            this.mSubDomains = ListConverter.toList(this.mCoreWebTiledLayer.getSubDomains());
        }
        return this.mSubDomains;
    }

    /**
     * Not supported for this layer.
     */
    @Override
    public String getUri() {
        throw new UnsupportedOperationException("Not implemented" );
    }

    /**
     * Not supported for this layer.
     */
    @Override
    protected String getTileUrl(TileKey tileKey ) {
        throw new UnsupportedOperationException("Not implemented" );
    }

    /**
     * Creates and returns a new object that is a copy of this layer.
     * 
     * @return a new copy of this layer
     */
    public WebTiledLayer copy() {
        // The copy is registered through the cache, and base-class state is then copied onto it.
        final WebTiledLayer layerInfoClone = createFromInternal((CoreWebTiledLayer) this.mCoreWebTiledLayer.copy());
        super.copyTo(layerInfoClone);
        return layerInfoClone;
    }
    
    /**
     * Returns the internal object wrapped by this wrapper object.
     */
    @Override
    public CoreWebTiledLayer getInternal() {
        return this.mCoreWebTiledLayer;
    }
}
