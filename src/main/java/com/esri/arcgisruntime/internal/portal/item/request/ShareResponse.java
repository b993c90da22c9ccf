package com.esri.arcgisruntime.internal.portal.item.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The portal's answer to an item share: the ids of the groups the item could not be shared with.
 */
public final class ShareResponse {

	@SerializedName("notSharedWith")
	private List<String> mNotSharedWith;

	public List<String> getNotSharedWith() {
		return mNotSharedWith;
	}
}
