package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreOfflineSettings;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;

/**
 * OfflineSettings holds the options used when taking content offline.
 */
public final class OfflineSettings {

    /**
     * No values are kept here. Every getter reads the core object, so the results always match its
     * current state.
     */
    private final CoreOfflineSettings mCoreOfflineSettings;

    /**
     * Creates a new offline settings.
     * @param coreOfflineSettings the internal core offline settings object
     */
    private OfflineSettings(CoreOfflineSettings coreOfflineSettings) {
        // This is reached only through createFromInternal, which never passes null.
        mCoreOfflineSettings = coreOfflineSettings;
    }

    /**
     * Gets the filename to be used for the reference basemap.
     *
     * @return the filename to be used for the reference basemap
     */
    public String getReferenceBasemapFilename() {
        return mCoreOfflineSettings.getReferenceBasemapFilename();
    }

    /**
     * Gets the option to control the sync direction of attachments.
     *
     * @return the option to control the sync direction of attachments
     */
    public GenerateGeodatabaseParameters.AttachmentSyncDirection getAttachmentSyncDirection() {
        // The core value is converted on each call and not cached.
        return ValueConverter.toAttachmentSyncDirection(mCoreOfflineSettings.getAttachmentSyncDirection());
    }

    /**
     * Gets the option to return attachments information.
     *
     * @return the option to return attachments information
     */
    public GenerateOfflineMapParameters.ReturnLayerAttachmentOption getReturnLayerAttachmentOption() {
        // The core value is converted on each call and not cached.
        return ValueConverter.toReturnLayerAttachmentOption(mCoreOfflineSettings.getReturnLayerAttachmentOption());
    }

    /**
     * Gets a value for whether or not only the schema should be returned
     * for editable layers.
     *
     * @return the value for whether or not only the schema should be returned
     * for editable layers.
     */
    public boolean getReturnSchemaOnlyForEditableLayers() {
        return mCoreOfflineSettings.isReturnSchemaOnlyForEditableLayers();
    }

    /**
     * Creates an OfflineSettings from an internal core class.
     *
     * @param coreOfflineSettings the internal core offline settings parameters object
     * @return an offline settings parameters object to control downloading parameters
     */
    public static OfflineSettings createFromInternal(CoreOfflineSettings coreOfflineSettings) {
        // A null core object gives null back rather than settings.
        return coreOfflineSettings != null ? new OfflineSettings(coreOfflineSettings) : null;
    }
}
