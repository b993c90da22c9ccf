package com.esri.arcgisruntime.internal.portal.item.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to an item unshare: the ids of the groups it could not be unshared from.
 */
public final class UnshareResponse {

    private List<String> mNotUnsharedFrom;
    private String mItemId;

    public List<String> getNotUnsharedFrom() {
        return mNotUnsharedFrom != null ? mNotUnsharedFrom : new ArrayList<String>(0);
    }

    public String getItemId() {
        return mItemId;
    }
}
