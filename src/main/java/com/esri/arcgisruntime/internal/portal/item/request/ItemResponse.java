package com.esri.arcgisruntime.internal.portal.item.request;

/**
 * The answer to an item delete or move: whether it succeeded, for which item.
 */
public final class ItemResponse {

    private boolean mSuccess;
    /**
     * Without a value set, success reads false and the id reads null.
     */
    private String mItemId;

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getItemId() {
        return mItemId;
    }
}
