package com.esri.arcgisruntime.internal.portal.item.request;

import com.google.gson.annotations.SerializedName;

/**
 * The portal's answer to an item delete or move: whether it succeeded.
 */
public final class ItemResponse {

	@SerializedName("success")
	private boolean mSuccess;

	public boolean isSuccess() {
		return mSuccess;
	}
}
