package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreOfflineMapUpdatesInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Contains information about the availability of updates for an offline map.
 */
public final class OfflineMapUpdatesInfo {

    /**
     * The wrapped core object is fixed at construction. Every getter reads from it, so this
     * wrapper never holds state of its own beyond cached conversions.
     */
    private final CoreOfflineMapUpdatesInfo mCoreOfflineMapUpdatesInfo;
    private OfflineUpdateAvailability mDownloadAvailability;
    private OfflineUpdateAvailability mUploadAvailability;

    private OfflineMapUpdatesInfo(CoreOfflineMapUpdatesInfo coreInstance) {

        mCoreOfflineMapUpdatesInfo = coreInstance;
    }

    /**
     * Gets the availability of downloads for this offline map.
     */
    public OfflineUpdateAvailability getDownloadAvailability() {

        // The converted enum is cached on first read. Later calls return that same value even if
        // the core object would now report something different.
        if (mDownloadAvailability == null) {

            mDownloadAvailability = ValueConverter.convert(mCoreOfflineMapUpdatesInfo.getDownloadAvailability());
        }

        return mDownloadAvailability;
    }

    /**
     * If true, the mobile map package needs to be reopened.
     */
    public boolean isMobileMapPackageReopenRequired() {

        return mCoreOfflineMapUpdatesInfo.isMobileMapPackageReopenRequired();
    }

    /**
     * Gets the total download size of the scheduled updates.
     */
    public long getScheduledUpdatesDownloadSize() {

        return mCoreOfflineMapUpdatesInfo.getScheduledUpdatesDownloadSize();
    }

    /**
     * Gets the availability of uploads for this offline map.
     */
    public OfflineUpdateAvailability getUploadAvailability() {

        // Cached like the download availability, so the first conversion is reused for the life of
        // this wrapper.
        if (mUploadAvailability == null) {

            mUploadAvailability = ValueConverter.convert(mCoreOfflineMapUpdatesInfo.getUploadAvailability());
        }

        return mUploadAvailability;
    }

    public CoreOfflineMapUpdatesInfo getInternal() {

        return mCoreOfflineMapUpdatesInfo;
    }

    /**
     * Creates an instance using an internal instance of CoreOfflineMapUpdatesInfo.
     */
    public static OfflineMapUpdatesInfo createFromInternal(
            CoreOfflineMapUpdatesInfo coreInstance) {

        // A null core instance yields null rather than a wrapper, so callers must check the
        // result.
        return coreInstance != null ?
                new OfflineMapUpdatesInfo(coreInstance) :
                null;
    }
}
