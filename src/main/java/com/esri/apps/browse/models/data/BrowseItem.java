package com.esri.apps.browse.models.data;

import android.databinding.Bindable;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.DownloadConfig;
import com.esri.apps.browse.DownloadInfo;
import com.esri.apps.browse.SyncInfo;
import com.esri.apps.mvvm.BaseObservable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.mapping.MobileMapPackage;
import com.esri.arcgisruntime.portal.PortalItem;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * App model class that stores information about an item, reconciling information from a
 * {@code PortalItem} or an offline file. {@code BrowseItem} also stores a payload whose type
 * depends on the source or contents of the item.
 * <p>
 * The following apply:
 *
 * <ul>
 *
 * <li>{@code isUpdateAvailable()} returns false until {@code setUpdateAvailable} is called</li>
 *
 * <li>{@code isSelectable()} can be manually set to false</li>
 *
 * </ul>
 */
public class BrowseItem extends BaseObservable {

    private Calendar mCreateDate;
    private String mDescription;
    private boolean mDownloadable;
    private DownloadConfig mDownloadConfig;
    private boolean mDownloaded;
    private DownloadInfo mDownloadInfo;
    private Envelope mExtent;
    private boolean mFavorite;
    /**
     * This starts true, so no file size is generated until setFileSizeGenerated(false) is called.
     */
    private boolean mFileSizeGenerated = true;
    private Runnable mFileSizeGenerator;
    private long mFileSizeBytes;
    private String mFilePath;
    private String mItemId;
    private Calendar mModifyDate;
    private String mOwner;
    private Object mPayload;
    private String mSnippet;
    private Bitmap mDefaultThumbnail;
    private Bitmap mGeneratedThumbnail = null;
    private boolean mGeneratingThumbnail = false;
    private Runnable mThumbnailGenerator;
    private String mTitle;
    private Map<String, Object> mUnsupportedJson;
    private boolean mUpdateAvailable;
    private boolean mSelectable = true;
    private PortalItem.Type mPortalItemType = null;
    private List<String> typeKeywords = null;
    /**
     * This starts true, so the item counts as loaded until setPayloadLoaded(false) is called.
     */
    private boolean mPayloadLoaded = true;
    private boolean mSyncable;
    private SyncInfo mSyncInfo;

    /**
     * Creates a {@code BrowseItem} with the specified item ID and title.
     */
    public BrowseItem(String itemId, String title) {
        mItemId = itemId;
        mTitle = title;
    }

    /**
     * Get creation date.
     */
    @Bindable
    public Calendar getCreateDate() {
        return mCreateDate;
    }

    /**
     * Set creation date.
     */
    public void setCreateDate(Calendar createDate) {
        Calendar old = mCreateDate;
        mCreateDate = createDate;
        notifyPropertyChanged(old, createDate, BR.createDate);
    }

    /**
     * Get description.
     */
    @Bindable
    public String getDescription() {
        return mDescription;
    }

    /**
     * Set description.
     */
    public void setDescription(String description) {
        String old = mDescription;
        mDescription = description;
        notifyPropertyChanged(old, description, BR.description);
    }

    /**
     * Get whether item is downloadable or not.
     */
    @Bindable
    public boolean isDownloadable() {
        return mDownloadable;
    }

    /**
     * Set whether item is downloadable.
     */
    public void setDownloadable(boolean downloadable) {
        // The values are boxed so they can use the same old/new notifyPropertyChanged overload as
        // the object-typed setters.
        Boolean old = mDownloadable;
        mDownloadable = downloadable;
        notifyPropertyChanged(old, downloadable, BR.downloadable);
    }

    /**
     * Get configuration used to download the item.
     */
    @Bindable
    public DownloadConfig getDownloadConfig() {
        return mDownloadConfig;
    }

    /**
     * Set configuration used to download the item.
     */
    public void setDownloadConfig(DownloadConfig downloadConfig) {
        DownloadConfig old = mDownloadConfig;
        mDownloadConfig = downloadConfig;
        notifyPropertyChanged(old, downloadConfig, BR.downloadConfig);
    }

    /**
     * Get whether item is downloaded or not.
     */
    @Bindable
    public boolean isDownloaded() {
        return mDownloaded;
    }

    /**
     * Set whether item is downloaded or not.
     */
    public void setDownloaded(boolean downloaded) {
        Boolean old = mDownloaded;
        mDownloaded = downloaded;
        notifyPropertyChanged(old, downloaded, BR.downloaded);
    }

    /**
     * Gets the {@code DownloadInfo} object tied to this item.
     */
    @Bindable
    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    /**
     * Associates a {@code DownloadInfo} object to this item. This object is used for data binding.
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        // Unlike the other setters, this one notifies even when the same instance is set again.
        mDownloadInfo = downloadInfo;
        notifyPropertyChanged(BR.downloadInfo);
    }

    /**
     * Get whether item is syncable or not.
     */
    @Bindable
    public boolean isSyncable() {
        return mSyncable;
    }

    /**
     * Set whether item is syncable.
     */
    public void setSyncable(boolean syncable) {
        Boolean old = mSyncable;
        mSyncable = syncable;
        notifyPropertyChanged(old, syncable, BR.syncable);
    }

    /**
     * Get the sync status for the item.
     */
    @Bindable
    public SyncInfo getSyncInfo() {
        return mSyncInfo;
    }

    /**
     * Set the sync status for the item.
     */
    public void setSyncInfo(SyncInfo syncInfo) {
        SyncInfo old = mSyncInfo;
        mSyncInfo = syncInfo;
        notifyPropertyChanged(old, syncInfo, BR.syncInfo);
    }

    /**
     * Get geographical extent.
     */
    @Bindable
    public Envelope getExtent() {
        return mExtent;
    }

    /**
     * Set geographical extent.
     */
    public void setExtent(Envelope extent) {
        Envelope old = mExtent;
        mExtent = extent;
        notifyPropertyChanged(old, extent, BR.extent);
    }

    /**
     * Get whether this item is marked as a favorite.
     */
    @Bindable
    public boolean isFavorite() {
        return mFavorite;
    }

    /**
     * Set whether this item is marked as a favorite.
     */
    public void setFavorite(boolean favorite) {
        Boolean old = mFavorite;
        mFavorite = favorite;
        notifyPropertyChanged(old, favorite, BR.favorite);
    }

    /**
     * Get whether file size has been calculated or not.
     */
    public boolean isFileSizeGenerated() {
        return mFileSizeGenerated;
    }

    /**
     * Set whether file size has been calculated or not.
     */
    public void setFileSizeGenerated(boolean fileSizeGenerated) {
        mFileSizeGenerated = fileSizeGenerated;
    }

    /**
     * Set file size generation runnable.
     */
    public void setFileSizeGenerator(Runnable runnable) {
        mFileSizeGenerator = runnable;
    }

    /**
     * Get file size in bytes.
     */
    @Bindable
    public long getFileSizeBytes() {
        // The flag is set before the generator runs, so a generator that calls back into
        // getFileSizeBytes does not run again. The size returned here is whatever was stored
        // before the generator finished.
        if (!isFileSizeGenerated() && mFileSizeGenerator != null) {
            setFileSizeGenerated(true);

            // run file size generator
            mFileSizeGenerator.run();
        }

        return mFileSizeBytes;
    }

    /**
     * Set file size in bytes.
     */
    public void setFileSizeBytes(long fileSizeBytes) {
        Long old = mFileSizeBytes;
        mFileSizeBytes = fileSizeBytes;
        notifyPropertyChanged(old, fileSizeBytes, BR.fileSizeBytes);
    }

    /**
     * Get file system path.
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Set file system path.
     */
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * Get item ID.
     */
    public String getItemId() {
        return mItemId;
    }

    /**
     * Get calendar date when this item was last modified.
     */
    @Bindable
    public Calendar getModifyDate() {
        return mModifyDate;
    }

    /**
     * Set calendar date when this item was last modified.
     */
    public void setModifyDate(Calendar modifyDate) {
        Calendar old = mModifyDate;
        mModifyDate = modifyDate;
        notifyPropertyChanged(old, modifyDate, BR.modifyDate);
    }

    /**
     * Get the owner name of this item.
     */
    @Bindable
    public String getOwner() {
        return mOwner;
    }

    /**
     * Set owner name.
     */
    public void setOwner(String owner) {
        String oldOwner = mOwner;
        mOwner = owner;
        notifyPropertyChanged(oldOwner, owner, BR.owner);
    }

    /**
     * Get the resource payload of this item, e.g. a {@code MobileMapPackage}.
     */
    @Bindable
    public Object getPayload() {
        return mPayload;
    }

    /**
     * Set the resource payload of this item, e.g. a {@code MobileMapPackage}.
     */
    public void setPayload(Object payload) {
        Object old = mPayload;
        mPayload = payload;
        notifyPropertyChanged(old, payload, BR.payload);
    }

    /**
     * Get summary of the item.
     */
    @Bindable
    public String getSnippet() {
        return mSnippet;
    }

    /**
     * Set summary of the item.
     */
    public void setSnippet(String snippet) {
        String old = mSnippet;
        mSnippet = snippet;
        notifyPropertyChanged(old, snippet, BR.snippet);
    }

    /**
     * Gets the thumbnail for this item: the generated thumbnail if one has been set, otherwise the
     * default thumbnail. The first call without a generated thumbnail starts the thumbnail
     * generator, if one is set.
     */
    @Bindable
    public Bitmap getThumbnail() {
        // mGeneratingThumbnail is never reset here, so the generator runs at most once per item
        // even if it fails. Until setGeneratedThumbnail is called, the default thumbnail is
        // returned.
        if (mGeneratedThumbnail != null) {
            // return the generated thumbnail
            return mGeneratedThumbnail;
        } else if (!mGeneratingThumbnail && getThumbnailGenerator() != null) {
            // begin thumbnail generator
            mGeneratingThumbnail = true;
            getThumbnailGenerator().run();
        }

        return mDefaultThumbnail;
    }

    /**
     * Get the runnable that generates the thumbnail for this item.
     */
    public Runnable getThumbnailGenerator() {
        return mThumbnailGenerator;
    }

    /**
     * Set the runnable that generates the thumbnail for this item.
     */
    public void setThumbnailGenerator(Runnable generator) {
        mThumbnailGenerator = generator;
    }

    /**
     * Set the default thumbnail to display when no generated thumbnail is available.
     */
    public void setDefaultThumbnail(Bitmap defaultBitmap) {
        // The notification uses BR.thumbnail because bindings read getThumbnail, not the default
        // bitmap directly.
        Bitmap old = mDefaultThumbnail;
        mDefaultThumbnail = defaultBitmap;

        // change thumbnail image if default changes
        notifyPropertyChanged(old, defaultBitmap, BR.thumbnail);
    }

    /**
     * Gets the default thumbnail as set in {@code setDefaultThumbnail()}.
     */
    public Bitmap getDefaultThumbnail() {
        return mDefaultThumbnail;
    }

    /**
     * Sets the generated thumbnail.
     */
    public void setGeneratedThumbnail(Bitmap generatedBitmap) {
        Bitmap old = mGeneratedThumbnail;
        mGeneratedThumbnail = generatedBitmap;

        // change thumbnail image if generated thumbnail changes
        notifyPropertyChanged(old, generatedBitmap, BR.thumbnail);
    }

    /**
     * Get title.
     */
    @Bindable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Set title.
     */
    public void setTitle(String title) {
        String old = mTitle;
        mTitle = title;
        notifyPropertyChanged(old, title, BR.title);
    }

    /**
     * Get extra unsupported JSON data.
     */
    @Bindable
    public Map<String, Object> getUnsupportedJson() {
        return mUnsupportedJson;
    }

    /**
     * Set extra unsupported JSON data.
     */
    public void setUnsupportedJson(Map<String, Object> unsupportedJson) {
        Map<String, Object> old = mUnsupportedJson;
        mUnsupportedJson = unsupportedJson;
        notifyPropertyChanged(old, unsupportedJson, BR.unsupportedJson);
    }

    /**
     * Get whether an update is available for this item.
     */
    @Bindable
    public boolean isUpdateAvailable() {
        return mUpdateAvailable;
    }

    /**
     * Set whether an update is available for this item.
     */
    public void setUpdateAvailable(boolean updateAvailable) {
        Boolean old = mUpdateAvailable;
        mUpdateAvailable = updateAvailable;
        notifyPropertyChanged(old, updateAvailable, BR.updateAvailable);
    }

    /**
     * Get whether this item can be selected or not.
     */
    @Bindable
    public boolean isSelectable() {
        return mSelectable;
    }

    /**
     * Set whether this item can be selected or not.
     */
    public void setSelectable(boolean selectable) {
        Boolean old = mSelectable;
        mSelectable = selectable;
        notifyPropertyChanged(old, selectable, BR.selectable);
    }

    /**
     * Get whether this item's payload has been loaded or not.
     */
    @Bindable
    public boolean isPayloadLoaded() {
        return mPayloadLoaded;
    }

    /**
     * Sets whether this item's payload has been loaded or not.
     */
    public void setPayloadLoaded(boolean payloadLoaded) {
        Boolean old = mPayloadLoaded;
        mPayloadLoaded = payloadLoaded;
        notifyPropertyChanged(old, payloadLoaded, BR.payloadLoaded);
    }

    /**
     * Get the portal item type of this BrowseItem. Default is null if it has not been stored.
     */
    @Nullable
    public PortalItem.Type getPortalItemType() {
        return mPortalItemType;
    }

    /**
     * Stores the portal item type of this BrowseItem.
     */
    public void setPortalItemType(PortalItem.Type portalItemType) {
        mPortalItemType = portalItemType;
    }

    /**
     * Get the portal item type keywords of this BrowseItem. Default is null if they have not been
     * stored.
     */
    @Nullable
    public List<String> getTypeKeywords() {
        return typeKeywords;
    }

    /**
     * Stores the portal item type keywords of this BrowseItem.
     */
    public void setTypeKeywords(List<String> typeKeywords) {
        this.typeKeywords = typeKeywords;
    }

    /**
     * Closes the payload and clears it if it is of type {@code MobileMapPackage}.
     */
    public void close() {
        // Only a MobileMapPackage payload is closed and cleared. Any other payload is left in
        // place. No property change is notified here.
        if (mPayload instanceof MobileMapPackage) {
            ((MobileMapPackage) mPayload).close();
            mPayload = null;
        }
    }

    /**
     * Returns true if the parameter object has the same {@code getItemId()} or, if this item has no
     * item ID, the same {@code getPayload()}.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BrowseItem that = (BrowseItem) o;

        // Once this item has an ID, that ID alone decides equality, so an item with an ID never
        // equals one without an ID. Payloads and titles are ignored.
        if (mItemId != null) {
            // compare by item ID
            return mItemId.equals(that.getItemId());
        }
        if (mPayload != null) {
            return mPayload.equals(that.getPayload());
        }

        // With no ID and no payload, equality falls back to the superclass.
        return super.equals(o);
    }

    /**
     * Uses {@code getItemId()} if non-null, if not uses {@code getPayload()}.
     */
    @Override
    public int hashCode() {
        int result = 0;
        // This mirrors equals: the ID takes precedence, then the payload, then the superclass. For
        // example, an ID hashing to 2 gives 62.
        if (mItemId != null) {
            result = mItemId.hashCode();
        } else if(mPayload != null) {
            result = mPayload.hashCode();
        } else {
            return super.hashCode();
        }

        result = 31 * result;
        return result;
    }

    /**
     * Gets the {@code BrowseItem}'s item ID and title.
     */
    @Override
    public String toString() {
        return "BrowseItem{" +
                "mItemId='" + mItemId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }
}
