package com.esri.arcgisruntime.internal.portal.item.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to an item share: the ids of the groups it could not be shared with.
 */
public final class ShareResponse {

    private List<String> mNotSharedWith;
    private String mItemId;

    public List<String> getNotSharedWith() {
        return mNotSharedWith != null ? mNotSharedWith : new ArrayList<String>(0);
    }

    public String getItemId() {
        return mItemId;
    }
}
