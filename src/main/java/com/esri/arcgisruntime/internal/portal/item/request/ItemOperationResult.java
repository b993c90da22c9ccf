package com.esri.arcgisruntime.internal.portal.item.request;

import com.google.gson.annotations.SerializedName;

/**
 * The portal's answer to an item add or update: whether it succeeded and the item's id.
 */
public final class ItemOperationResult {

	@SerializedName("success")
	private boolean mSuccess;

	@SerializedName("id")
	private String mId;

	public boolean isSuccess() {
		return mSuccess;
	}

	public String getId() {
		return mId;
	}
}
