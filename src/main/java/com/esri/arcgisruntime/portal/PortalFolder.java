package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.internal.support.RequestHelper;

import java.util.Calendar;

/**
 * Folder in the user's My Content on ArcGIS Online or ArcGIS Portal.
 */
public final class PortalFolder {

    private String mId;
    private String mTitle;
    private String mUsername;
    /**
     * Long.MIN_VALUE acts as the marker for a creation time that was never set; it is handed to
     * RequestHelper.toCalendar unchanged.
     */
    private long mCreated = Long.MIN_VALUE;

    private PortalFolder() {

    }

    /**
     * Gets the folder id.
     *
     * @return the folder id
     */
    public String getFolderId() {
        return mId;
    }

    /**
     * Gets the title shown for the folder.
     *
     * @return the title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Gets the name of the user who owns the folder.
     *
     * @return the name of the user owner
     */
    public String getUsername() {
        return mUsername;
    }

    /**
     * Gets the date/time that the folder was created.
     *
     * @return the date/time that the folder was created
     * @see Calendar
     */
    public Calendar getCreated() {
        // A new Calendar is produced from the stored value on each call, so callers receive no
        // reference to the folder's own state.
        return RequestHelper.toCalendar(mCreated);
    }
}
