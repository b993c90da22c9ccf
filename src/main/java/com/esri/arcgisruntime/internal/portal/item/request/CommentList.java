/*
 * Holds an item's comments and hands them out without nulls.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalItemComment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an item.
 */
public final class CommentList {

    private List<PortalItemComment> mComments;

    public List<PortalItemComment> getComments() {
        // Without comments, each call returns a fresh empty list that is never stored in the
        // field.
        return mComments != null ? mComments : new ArrayList<PortalItemComment>(0);
    }
}
