package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalItemMoveError;

import java.util.List;

/**
 * The answer to a move of several items: one result per item.
 */
public final class MoveResponse {

    /**
     * Whether one item moved, and the error if it didn't.
     */
    public static final class ItemResult {
        private String mItemId;
        private boolean mSuccess;
        /**
         * Without a value set, success reads false.
         */
        private PortalItemMoveError mError;

        public String getItemId() {
            return mItemId;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        public PortalItemMoveError getError() {
            return mError;
        }
    }

    private List<ItemResult> mResults;

    /**
     * The item results, or null when the answer has none.
     */
    public List<ItemResult> getResults() {
        // This can be null rather than empty, so callers must check for null.
        return mResults;
    }
}
