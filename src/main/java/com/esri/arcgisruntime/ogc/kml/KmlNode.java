package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.cn;
import com.esri.arcgisruntime.internal.jni.ft;
import com.esri.arcgisruntime.internal.util.FileUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A KmlNode is a class-based representation of elements in a KML or KMZ file.
 */
public abstract class KmlNode {

    public enum RefreshStatus {
        NONE,
        IN_PROGRESS,
        COMPLETED,
        FAILED

    }

    /**
     * Copy-on-write lists let callbacks iterate while listeners are added or removed on other
     * threads, without a ConcurrentModificationException; each change copies the list.
     */
    private final List<ListenerRunner<IconUpdatedListener, IconUpdatedEvent>> mIconUpdatedRunners  = new CopyOnWriteArrayList<>();

    /**
     * The core object keeps this callback for as long as it has it registered. It clears the icon
     * cache first, so listeners that read getUxIcon during dispatch get fresh bytes.
     */
    private final cn mCoreIconUpdatedCallbackCallbackListener = new cn() {

        @Override
        public void a() {

            // discard cached value from last iteration of UX data
            mIconBytes = null;

            // The event object is created only when at least one listener is registered.
            if (!mIconUpdatedRunners.isEmpty()) {

                // Fire IconUpdatedEvent
                IconUpdatedEvent iconUpdatedEvent = new IconUpdatedEvent(KmlNode.this);

                // Iterate through IconUpdatedRunner collection
                for (final ListenerRunner<IconUpdatedListener, IconUpdatedEvent> iconUpdatedRunner : mIconUpdatedRunners) {

                    iconUpdatedRunner.dispatch(iconUpdatedEvent);
                }
            }
        }
    };

    private final List<ListenerRunner<RefreshStatusChangedListener, RefreshStatusChangedEvent>>   mRefreshStatusRunners = new CopyOnWriteArrayList<>();
    /**
     * onRefresh runs before any listener is notified, so subclass caches such as the network
     * link's child list are already cleared when listeners query the node.
     */
    private final ft mCoreRefreshStatusChangedCallbackCallbackListener = new ft() {

        @Override
        public void a() {

            // notify impl of the refresh event
            onRefresh();

            if (!mRefreshStatusRunners.isEmpty()) {

                // Fire RefreshStatusChangedEvent
                RefreshStatusChangedEvent refreshStatusChangedEvent = new RefreshStatusChangedEvent(KmlNode.this);

                // Iterate through RefreshStatusChangedRunner collection
                for (final ListenerRunner<RefreshStatusChangedListener, RefreshStatusChangedEvent> refreshStatusChangedRunner : mRefreshStatusRunners) {

                    refreshStatusChangedRunner.dispatch(refreshStatusChangedEvent);
                }
            }
        }
    };

    private final CoreKMLNode mCoreKMLNode;
    /**
     * These are lazy caches. Only mIconBytes is cleared by a callback, and onRefresh here does not
     * reset the others.
     */
    private Envelope mNodeExtent;
    private KmlViewpoint mKmlViewpoint;
    private KmlNode mParentKmlNode;
    private byte[] mIconBytes;
    private KmlStyle mKmlStyle;
    private KmlStyle mHighlightKmlStyle;

    /**
     * Constructor to set the CoreKMLNode and setup the CallbackListeners.
     *
     * @param coreKMLNode the internal KmlNode
     */
    protected KmlNode(CoreKMLNode coreKMLNode) {

        mCoreKMLNode = coreKMLNode;

        // Both callbacks are registered during construction, before subclass fields are assigned.
        // A callback fired this early would run onRefresh on a partly built subclass.
        mCoreKMLNode.setIconUpdateCallback(mCoreIconUpdatedCallbackCallbackListener);

        mCoreKMLNode.setRefreshStatusChangedEventCallback(mCoreRefreshStatusChangedCallbackCallbackListener);
    }

    /**
     * Gets the node's name as a plain text string. See the &lt;name&gt; element of KML and KMZ files.
     *
     * @return the node's name
     */
    public String getName() {

        return mCoreKMLNode.getName();
    }

    /**
     * Sets the node's name as a plain text string. See the &lt;name&gt; element of KML and KMZ files.
     *
     * @param name the node's name
     */
    public void setName(String name) {

        mCoreKMLNode.setName(name);
    }

    /**
     * Gets the node's description as a plain text string. See the &lt;description&gt; element of KML and KMZ files.
     *
     * @return the node's description
     */
    public String getDescription() {

        return mCoreKMLNode.getDescription();
    }

    /**
     * Sets the node's description as a plain text string. See the &lt;description&gt; element of KML and KMZ files.
     *
     * @param description the node's description
     */
    public void setDescription(String description) {

        mCoreKMLNode.setDescription(description);
    }

    /**
     * Gets the content displayed in the balloon.
     *
     * @return balloon content
     */
    public String getBalloonContent() {

        return mCoreKMLNode.getBalloonContent();
    }

    /**
     * Gets the background color of the balloon.
     *
     * @return the balloon background color
     */
    public int getBalloonBackgroundColor() {

        return ValueConverter.fromCoreColor(mCoreKMLNode.getBalloonBackgroundColor());
    }

    /**
     * Gets the visible value.
     *
     * @return the visible value
     */
    public boolean isVisible() {

        return mCoreKMLNode.isVisible();
    }

    /**
     * Sets the visible value.
     *
     * @param visible value
     */
    public void setVisible(boolean visible) {

        mCoreKMLNode.setVisible(visible);
    }

    /**
     * Gets the highlighted value.
     *
     * @return the highlighted value
     */
    public boolean isHighlighted() {

        return mCoreKMLNode.isHighlighted();
    }

    /**
     * Sets the highlighted value.
     *
     * @param highlighted value
     */
    public void setHighlighted(boolean highlighted) {

        mCoreKMLNode.setHighlighted(highlighted);
    }

    /**
     * Gets the envelope extent of the node.
     *
     * @return The envelope extent of the node.
     */
    public Envelope getExtent() {

        // Once set, the extent cache is never reset by this class, so later extent changes in the
        // core object are not seen.
        if (mNodeExtent == null) {

            mNodeExtent = Envelope.createFromInternal(mCoreKMLNode.getExtent());
        }

        return mNodeExtent;
    }

    /**
     * Gets the node's snippet as a plain text string.
     *
     * @return the node's snippet
     */
    public String getSnippet() {

        return mCoreKMLNode.getSnippet();
    }

    /**
     * Sets the node's snippet as a plain text string.
     *
     * @param snippet node's snippet as a plain text string
     */
    public void setSnippet(String snippet) {

        mCoreKMLNode.setSnippet(snippet);
    }

    /**
     * Gets the max number of lines of the snippet.
     *
     * @return The max number of lines of the snippet.
     */
    public long getSnippetMaxLines() {

        return mCoreKMLNode.getSnippetMaxLines();
    }

    /**
     * Sets the max number of lines of the snippet.
     *
     * @param snippetMaxLines The max number of lines of the snippet.
     */
    public void setSnippetMaxLines(int snippetMaxLines) {

        mCoreKMLNode.setSnippetMaxLines(snippetMaxLines);
    }

    /**
     * Gets the parent of this object.
     *
     * @return parent of this object.
     */
    public KmlNode getParentNode() {

        // A node with no core parent gives null, and the lookup is then repeated on every call.
        if (mParentKmlNode == null) {

            mParentKmlNode = ValueConverter.fromCoreNode(mCoreKMLNode.getParentNode());
        }

        return mParentKmlNode;
    }

    /**
     * Gets Viewpoint of this object.
     *
     * @return Viewpoint of this object.
     */
    public KmlViewpoint getViewpoint() {

        if (mKmlViewpoint == null) {

            mKmlViewpoint = KmlViewpoint.createFromInternal(mCoreKMLNode.getViewpoint());
        }

        return mKmlViewpoint;
    }

    /**
     * Sets Viewpoint of this object
     *
     * @param viewpoint the viewpoint to set
     */
    public void setViewpoint(KmlViewpoint viewpoint) {

        mKmlViewpoint = viewpoint;

        // The field is read back right after assignment, so the core object always gets the same
        // viewpoint that was just cached, or null.
        mCoreKMLNode.setViewpoint(mKmlViewpoint != null ? mKmlViewpoint.getInternal() : null);
    }

    /**
     * Gets the bytes of the icon associated with the node.
     *
     * @return icon bytes for associated node, or null if there is no icon
     */
    public byte[] getUxIcon() {

        // check if already cached
        if (mIconBytes == null) {

            // get icon bytes
            CoreImage coreImage = mCoreKMLNode.getUXIcon();

            // A null image leaves the cache empty, so a node without an icon asks the core object
            // on every call.
            if (coreImage != null) {

                // convert bytes
                mIconBytes = FileUtil.toBytes(coreImage);

                // free up core bytes
                coreImage.dispose();
            }
        }

        // The cached array itself is returned, not a copy, so a caller that changes it changes
        // what later callers get.
        return mIconBytes;
    }

    /**
     * Gets the uxIconColor.
     *
     * @return uxIconColor value
     */
    public int getUxIconColor() {

        // The core colour is converted to an int, the same form the style constructors accept.
        return ValueConverter.fromCoreColor( mCoreKMLNode.getUXIconColor());
    }

    /**
     * Gets the uxIconId.
     *
     * @return uxIconId value
     */
    public int getUxIconId() {

        return mCoreKMLNode.getUXIconId();
    }

    /**
     * Sets the id as a plain text string. See the id attribute of KML and KMZ files.
     *
     * @param id node's id
     */
    public void setId(String id) {

        mCoreKMLNode.setId(id);
    }

    /**
     * Gets the id as a plain text string. See the id attribute of KML and KMZ files.
     *
     * @return id of node
     */
    public String getId() {

        return mCoreKMLNode.getId();
    }

    /**
     * Gets the refresh status of {@link KmlNode}.
     *
     * @return refresh status of {@link KmlNode}.
     */
    public RefreshStatus getRefreshStatus() {

        return ValueConverter.fromCoreRefreshStatus(mCoreKMLNode.getRefreshStatus());
    }

    /**
     * Gets a nullable value for refresh error associated with attribute {@link KmlNode#getRefreshStatus()}
     *
     * @return a nullable value for refresh error associated with {@link RefreshStatus#FAILED} status
     */
    public ArcGISRuntimeException getRefreshError() {

        // This returns null when the core object has no error, as for any status other than
        // FAILED.
        return ArcGISRuntimeException.createFromInternal(mCoreKMLNode.getRefreshError());
    }

    /**
     * This method is notified when the data is reloaded.
     */
    protected void onRefresh() {

    }

    /**
     * Adds a listener for when the node's icon is updated.
     *
     * @param iconUpdatedListener referring to the IconUpdatedListener
     */
    public void addIconUpdatedEventListener(final IconUpdatedListener iconUpdatedListener) {

        Preconditions.checkNotNull(iconUpdatedListener, "listener");

        // Each listener is wrapped in an EventRunner; adding the same listener twice registers it
        // twice, so it is notified twice.
        mIconUpdatedRunners.add(new ListenerRunner<IconUpdatedListener, IconUpdatedEvent>(iconUpdatedListener) {

            @Override
            protected void onEvent(IconUpdatedEvent event) {
                iconUpdatedListener.onIconUpdated(event);
            }
        });
    }

    /**
     * Removes an IconUpdatedListener.
     *
     * @param iconUpdatedListener referring to the IconUpdatedListener
     * @return true if the listener was removed
     */
    public boolean removeIconUpdatedEventListener(IconUpdatedListener iconUpdatedListener) {

        // EventRunner.remove finds the runner by the listener it wraps, so callers pass the
        // original listener.
        return ListenerRunner.remove(mIconUpdatedRunners, iconUpdatedListener);
    }

    /**
     * Adds a RefreshStatusChangedListener
     *
     * @param listener referring to the RefreshStatusChangedListener
     */
    public void addRefreshStatusChangedListener(final RefreshStatusChangedListener listener) {

        Preconditions.checkNotNull(listener, "listener");

        mRefreshStatusRunners.add(new ListenerRunner<RefreshStatusChangedListener, RefreshStatusChangedEvent>(listener) {

            @Override
            protected void onEvent(RefreshStatusChangedEvent event) {
                listener.onRefreshStatusChanged(event);
            }
        });
    }

    /**
     * Removes RefreshStatusChangedListener
     *
     * @param listener referring to the RefreshStatusChangedListener
     * @return true if the listener was removed
     */
    public boolean removeRefreshStatusChangedListener(RefreshStatusChangedListener listener) {

        return ListenerRunner.remove(mRefreshStatusRunners, listener);
    }

    /**
     * Saves the KML node data to the given file path.
     *
     * @param kmzPath file path for where to save KML node data
     * @return a Future that resolves when save is complete.
     */
    public ListenableFuture<Void> saveAsAsync(String kmzPath) {

        Preconditions.checkNotNull(kmzPath, "filepath");

        // The save produces no value, so the future resolves to null on success.
        return new TaskFuture<Void>(mCoreKMLNode.saveAs(kmzPath)) {
            @Override
            public Void convert(CoreElement element) {
                return convertElement(element);
            }

            protected Void convertElement(CoreElement element) {
                return null;
            }
        };
    }

    /**
     * Sets the style for the KmlNode that is used when it is highlighted.
     *
     * @param highlightKmlStyle the highlightKmlStyle to set
     */
    public void setHighlightStyle(KmlStyle highlightKmlStyle) {

        // updateNativeHandle
        mHighlightKmlStyle = highlightKmlStyle;

        // The cache and the core object change together; passing null clears the highlight style
        // in both.
        mCoreKMLNode.setHighlightStyle(mHighlightKmlStyle != null ? mHighlightKmlStyle.getInternal() : null);
    }

    /**
     * Gets the style for the KmlNode that is used when it is highlighted.
     *
     * @return the highlightKmlStyle
     */
    public KmlStyle getHighlightStyle() {

        // A cache that stays null, because there is no core style, causes a lookup on every call.
        if (mHighlightKmlStyle == null) {

            mHighlightKmlStyle = KmlStyle.createFromInternal(mCoreKMLNode.getHighlightStyle());
        }

        return mHighlightKmlStyle;
    }

    /**
     * Sets the style for the KmlNode that is used when it is shown without highlighting.
     *
     * @param kmlStyle the new kmlStyle to set
     */
    public void setStyle(KmlStyle kmlStyle) {

        // updateNativeHandle
        mKmlStyle = kmlStyle;

        mCoreKMLNode.setStyle(mKmlStyle != null ? mKmlStyle.getInternal() : null);
    }

    /**
     * Gets the style for the KmlNode that is used when it is shown without highlighting.
     *
     * @return the kmlStyle
     */
    public KmlStyle getStyle() {

        if (mKmlStyle == null) {

            mKmlStyle = KmlStyle.createFromInternal(mCoreKMLNode.getStyle());
        }

        return mKmlStyle;
    }

    public CoreKMLNode getInternal() {

        return mCoreKMLNode;
    }
}
