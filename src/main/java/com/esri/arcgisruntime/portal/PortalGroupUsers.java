package com.esri.arcgisruntime.portal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data containing an array of the user names of the admins for the group and
 * an array of usernames of the members of the group.
 */
public final class PortalGroupUsers {

    /**
     * Both lists are final and start empty, so the getters return an empty list, never null, when
     * nothing was filled in.
     */
    private final List<String> mAdmins = new ArrayList<>();
    private final List<String> mUsers = new ArrayList<>();

    private PortalGroupUsers() {

    }

    /**
     * Gets the admin users of the group.
     *
     * @return list of admin users of the group
     */
    public List<String> getAdmins() {
        // Read-only view; changes made through it throw UnsupportedOperationException.
        return Collections.unmodifiableList(mAdmins);
    }

    /**
     * Gets the users of the group.
     *
     * @return list of users of the group
     */
    public List<String> getUsers() {
        return Collections.unmodifiableList(mUsers);
    }
}
