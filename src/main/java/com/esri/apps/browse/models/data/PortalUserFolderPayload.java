package com.esri.apps.browse.models.data;

import android.support.annotation.NonNull;

import com.esri.arcgisruntime.portal.PortalFolder;
import com.esri.arcgisruntime.portal.PortalUser;

/**
 * Stores a {@code PortalUser} and optionally one of its {@code PortalFolder}s. If the
 * {@code PortalFolder} is null, this indicates the user's home folder.
 */
public class PortalUserFolderPayload {

    private PortalUser mPortalUser;
    private PortalFolder mPortalFolder;

    /**
     * Passing a folder marks this payload as not the home folder.
     */
    public PortalUserFolderPayload(@NonNull PortalUser portalUser, @NonNull PortalFolder portalFolder) {
        mPortalUser = portalUser;
        mPortalFolder = portalFolder;
    }

    /**
     * With no folder, mPortalFolder stays null, so isHomeFolder returns true and getPortalFolder
     * returns null.
     */
    public PortalUserFolderPayload(@NonNull PortalUser portalUser) {
        mPortalUser = portalUser;
    }

    public boolean isHomeFolder() {
        return mPortalFolder == null;
    }

    public PortalUser getPortalUser() {
        return mPortalUser;
    }

    public PortalFolder getPortalFolder() {
        return mPortalFolder;
    }
}
