package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLIcon;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * An Icon of a KML feature.
 */
public final class KmlIcon {

    /**
     * Every getter and setter passes straight through to this core object, so this wrapper holds
     * no state of its own and never goes out of sync with it.
     */
    private final CoreKMLIcon mCoreKMLIcon;

    /**
     * Creates a KmlIcon from a URI which identifies the resource containing the image data of the icon.
     *
     * @param uri of this KmlIcon
     */
    public KmlIcon(String uri) {

        // The URI is handed to the core object unchecked, so a null here is not rejected at this
        // layer.
        this.mCoreKMLIcon = new CoreKMLIcon(uri);
    }

    /**
     * Constructs a KmlIcon
     *
     * @param coreKMLIcon the internal KmlIcon
     */
    private KmlIcon(CoreKMLIcon coreKMLIcon) {

        mCoreKMLIcon = coreKMLIcon;
    }

    /**
     * Gets the refresh interval.
     *
     * @return the refreshInterval
     */
    public long getRefreshInterval() {

        return mCoreKMLIcon.getRefreshInterval();
    }

    /**
     * Sets the refresh interval.
     *
     * @param refreshInterval the new refreshInterval to set
     */
    public void setRefreshInterval(long refreshInterval) {

        // The value is validated before it reaches the core object, so a rejected value leaves the
        // previous interval unchanged.
        Preconditions.checkNotNegative(refreshInterval, "refreshInterval");

        mCoreKMLIcon.setRefreshInterval(refreshInterval);
    }

    /**
     * Gets the KML refresh mode.
     *
     * @return the kmlRefreshMode
     */
    public KmlRefreshMode getRefreshMode() {

        return ValueConverter.fromCoreRefreshMode(mCoreKMLIcon.getRefreshMode());
    }

    /**
     * Sets the KML refresh mode.
     *
     * @param kmlRefreshMode the new kmlRefreshMode to set
     */
    public void setRefreshMode(KmlRefreshMode kmlRefreshMode) {

        Preconditions.checkNotNull(kmlRefreshMode, "kmlRefreshMode");

        // The enum is converted to its core equivalent, and a null is rejected first so the
        // converter never sees one.
        mCoreKMLIcon.setRefreshMode(ValueConverter.toCoreRefreshMode(kmlRefreshMode));
    }

    /**
     * Gets the URI which identifies the resource containing the image data.
     *
     * @return the URI
     */
    public String getURI() {

        return mCoreKMLIcon.getUri();
    }

    /**
     * Gets the KML view refresh mode.
     *
     * @return the viewRefreshMode
     */
    public KmlViewRefreshMode getViewRefreshMode() {

        return ValueConverter.fromCoreViewRefreshMode(mCoreKMLIcon.getViewRefreshMode());
    }

    /**
     * Sets the KML view refresh mode.
     *
     * @param viewRefreshMode the new viewRefreshMode to set
     */
    public void setViewRefreshMode(KmlViewRefreshMode viewRefreshMode) {

        Preconditions.checkNotNull(viewRefreshMode, "viewRefreshMode");

        mCoreKMLIcon.setViewRefreshMode(ValueConverter.toCoreViewRefreshMode(viewRefreshMode));
    }

    /**
     * Gets the view refresh time.
     *
     * @return the viewRefreshTime
     */
    public long getViewRefreshTime() {

        return mCoreKMLIcon.getViewRefreshTime();
    }

    /**
     * Sets the view refresh time.
     *
     * @param viewRefreshTime the new viewRefreshTime to set
     */
    public void setViewRefreshTime(long viewRefreshTime) {

        Preconditions.checkNotNegative(viewRefreshTime, "viewRefreshTime");

        mCoreKMLIcon.setViewRefreshTime(viewRefreshTime);
    }

    /**
     * Creates and returns a KmlIcon object for the specified internal KmlIcon.
     *
     * @param coreKMLIcon the internal KmlIcon
     * @return the KmlIcon or null if the input KmlIcon is null
     */
    public static KmlIcon createFromInternal(CoreKMLIcon coreKMLIcon) {

        // A null core icon maps to a null wrapper, so callers such as KmlIconStyle.getIcon can
        // return null when no icon is set.
        if (coreKMLIcon != null) {

            // Each call creates a new wrapper, so two wrappers of the same core icon are different
            // objects even though they share state.
            return new KmlIcon(coreKMLIcon);
        }
        else {

            return null;
        }
    }

    /**
     * Returns the internal KmlIcon.
     *
     * @return the internal KmlIcon representation
     */
    public CoreKMLIcon getInternal() {

        return mCoreKMLIcon;
    }
}
