package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalItemComment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The comments of a portal item, as the portal lists them.
 */
public final class CommentList {

	@SerializedName("comments")
	private List<PortalItemComment> mComments;

	public List<PortalItemComment> getComments() {
		return mComments;
	}
}
