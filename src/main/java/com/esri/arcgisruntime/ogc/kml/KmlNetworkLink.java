package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * A {@link KmlNetworkLink} originates from a KML &lt;NetworkLink&gt; element and references a KML or KMZ file.
 */
public final class KmlNetworkLink extends KmlNode {

    /**
     * Wrappers come from a cache keyed by the core object, so one core network link maps to one
     * KmlNetworkLink. That keeps the cached child list and the listeners on a single object.
     */
    private static final WrapperCache.Factory<CoreKMLNetworkLink, KmlNetworkLink> WRAPPER_CALLBACK =
        new WrapperCache.Factory<CoreKMLNetworkLink, KmlNetworkLink>() {
            @Override
            public KmlNetworkLink create(CoreKMLNetworkLink core) {
                return new KmlNetworkLink(core);
            }
        };
    private static final WrapperCache<CoreKMLNetworkLink, KmlNetworkLink> WRAPPER_CACHE =
        new WrapperCache<>(WRAPPER_CALLBACK);
    private final CoreKMLNetworkLink mCoreKMLNetworkLink;

    /**
     * This is filled on first use and set back to null by onRefresh, so the next read after a
     * refresh rebuilds the list from the core object.
     */
    private List<KmlNode> mChildNodeList;

    /**
     * Constructs a KmlNetworkLink with the specified uri.
     *
     * @param url the uri of the network link
     */
    public KmlNetworkLink(String url) {

        this(createCoreNetworkLink(url));
    }

    /**
     * Creates CoreKMLNetworkLink
     *
     * @param url the uri of the network link
     */
    private static CoreKMLNetworkLink createCoreNetworkLink(String url) {

        // The error names "uri" although the parameter is url, to match the setUri check.
        Preconditions.checkNotNull(url, "uri");

        return new CoreKMLNetworkLink(url);
    }

    /**
     * Constructs a KmlNetworkLink from a CoreKMLNetworkLink
     *
     * @param coreKMLNetworkLink CoreKMLNetworkLink
     */
    private KmlNetworkLink(CoreKMLNetworkLink coreKMLNetworkLink) {

        // The superclass constructor registers the core callbacks. After a refresh they call
        // onRefresh on this instance.
        super(coreKMLNetworkLink);
        mCoreKMLNetworkLink = coreKMLNetworkLink;
    }

    /**
     * Gets the list item type for the kmlNetworkLink.
     *
     * @return the kmlListItemType
     */
    public KmlContainer.ListItemType getListItemType() {

        return ValueConverter.fromCoreListItemType(mCoreKMLNetworkLink.getListItemType());
    }

    /**
     * Sets the list item type for the kmlNetworkLink.
     *
     * @param kmlListItemType the new kmlListItemType to set
     */
    public void setListItemType(KmlContainer.ListItemType kmlListItemType) {

        Preconditions.checkNotNull(kmlListItemType, "listItemType");

        mCoreKMLNetworkLink.setListItemType(ValueConverter.toCoreListItemType(kmlListItemType));
    }

    /**
     * Gets the child nodes loaded from the linked file.
     *
     * @return the childNodes
     */
    public List<KmlNode> getChildNodes() {

        // The list is built only once per refresh cycle, so repeated calls return the same list
        // object until onRefresh clears it.
        if (mChildNodeList == null) {

            mChildNodeList = ListConverter.toList(mCoreKMLNetworkLink.getChildNodes());
        }

        return mChildNodeList;
    }

    /**
     * Gets an indicator of whether the item is initially expanded.
     *
     * @return open indicator
     */
    public boolean isOpen() {

        return mCoreKMLNetworkLink.isOpen();
    }

    /**
     * Sets an indicator of whether the item is initially expanded.
     *
     * @param open true indicates that the item is initially expanded
     */
    public void setOpen(boolean open) {

        mCoreKMLNetworkLink.setOpen(open);
    }

    /**
     * Gets a value indicating whether the KmlNetworkLink is partially visible.
     *
     * @return partiallyVisible indicator
     */
    public boolean isPartiallyVisible() {

        return mCoreKMLNetworkLink.isPartiallyVisible();
    }

    /**
     * Gets a value indicating whether the KmlNetworkLink can be flown to.
     *
     * @return canFlyToNode value
     */
    public boolean canFlyToNode() {

        return mCoreKMLNetworkLink.isCanFlyToNode();
    }

    /**
     * Sets a value indicating whether the KmlNetworkLink can be flown to.
     *
     * @param canFlyToNode value
     */
    public void setCanFlyToNode(boolean canFlyToNode) {

        mCoreKMLNetworkLink.setCanFlyToNode(canFlyToNode);
    }

    /**
     * Gets the refreshVisibility value of the KmlNetworkLink.
     *
     * @return refreshVisibility value
     */
    public boolean hasRefreshVisibility() {

        return mCoreKMLNetworkLink.hasRefreshVisibility();
    }

    /**
     * Sets the refreshVisibility value of the KmlNetworkLink.
     *
     * @param refreshVisibility value
     */
    public void setRefreshVisibility(boolean refreshVisibility) {

        mCoreKMLNetworkLink.setHasRefreshVisibility(refreshVisibility);
    }

    /**
     * Gets the uri associated with the KmlNetworkLink.
     *
     * @return the uri
     */
    public String getUri() {

        return mCoreKMLNetworkLink.getURI();
    }

    /**
     * Sets the uri associated with the KmlNetworkLink.
     *
     * @param uri the new uri to set
     */
    public void setUri(String uri) {

        Preconditions.checkNotNull(uri, "uri");

        mCoreKMLNetworkLink.setURI(uri);
    }

    /**
     * Refreshes the KmlNetworkLink.
     */
    public void refresh() {

        // This does not clear mChildNodeList itself; it is cleared only when the core object fires
        // the refresh status callback, which calls onRefresh.
        mCoreKMLNetworkLink.refresh();
        // onRefresh notification will reset the child list.
    }

    /**
     * Sets the refreshMode for the KmlNetworkLink.
     *
     * @param refreshMode the new KmlRefreshMode to set
     */
    public void setRefreshMode(KmlRefreshMode refreshMode) {

        Preconditions.checkNotNull(refreshMode, "refreshMode");

        mCoreKMLNetworkLink.setRefreshMode(ValueConverter.toCoreRefreshMode(refreshMode));
    }

    /**
     * Gets the refreshMode for the KmlNetworkLink.
     *
     * @return the kmlRefreshMode
     */
    public KmlRefreshMode getRefreshMode() {

        return ValueConverter.fromCoreRefreshMode(mCoreKMLNetworkLink.getRefreshMode());
    }

    /**
     * Sets the refresh interval for the KmlNetworkLink.
     *
     * @param refreshInterval the refresh interval
     */
    public void setRefreshInterval(long refreshInterval) {

        Preconditions.checkNotNegative(refreshInterval, "refreshInterval");

        mCoreKMLNetworkLink.setRefreshInterval(refreshInterval);
    }

    /**
     * Gets the refresh interval for the KmlNetworkLink.
     *
     * @return the refresh interval
     */
    public long getRefreshInterval() {

        return mCoreKMLNetworkLink.getRefreshInterval();
    }

    /**
     * Sets the view refresh mode.
     *
     * @param kmlViewRefreshMode the new KmlViewRefreshMode to set
     */
    public void setViewRefreshMode(KmlViewRefreshMode kmlViewRefreshMode) {

        Preconditions.checkNotNull(kmlViewRefreshMode, "viewRefreshMode");

        mCoreKMLNetworkLink.setViewRefreshMode(ValueConverter.toCoreViewRefreshMode(kmlViewRefreshMode));
    }

    /**
     * Gets the view refresh mode.
     *
     * @return the kmlViewRefreshMode
     */
    public KmlViewRefreshMode getViewRefreshMode() {

        return ValueConverter.fromCoreViewRefreshMode(mCoreKMLNetworkLink.getViewRefreshMode());
    }

    /**
     * Sets the view refresh time.
     *
     * @param viewRefreshTime the view refresh time
     */
    public void setViewRefreshTime(long viewRefreshTime) {

        Preconditions.checkNotNegative(viewRefreshTime, "viewRefreshTime");

        mCoreKMLNetworkLink.setViewRefreshTime(viewRefreshTime);
    }

    /**
     * Gets the view refresh time.
     *
     * @return the view refresh time
     */
    public long getViewRefreshTime() {

        return mCoreKMLNetworkLink.getViewRefreshTime();
    }

    /**
     * Creates and returns a KmlNetworkLink object for the specified internal KmlNetworkLink.
     *
     * @param coreKMLNetworkLink the internal KmlNetworkLink
     * @return the kmlNetworkLink or null if the input KmlNetworkLink is null
     */
    public static KmlNetworkLink createFromInternal(CoreKMLNetworkLink coreKMLNetworkLink) {

        if (coreKMLNetworkLink != null) {

            // The cache returns an existing wrapper for a known core object, or creates one
            // through WRAPPER_CALLBACK.
            return WRAPPER_CACHE.get(coreKMLNetworkLink);
        }
        else {

            return null;
        }
    }

    /**
     * Reset cached fields when the data is reloaded.
     */
    @Override
    protected void onRefresh() {

        // Clearing the list forces getChildNodes to read the reloaded children instead of
        // returning stale ones.
        mChildNodeList = null;
    }
}
