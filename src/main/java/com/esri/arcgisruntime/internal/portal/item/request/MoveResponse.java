package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalItemMoveError;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The portal's answer to moving several items: one result per item.
 */
public final class MoveResponse {

	@SerializedName("results")
	private List<ItemResult> mResults;

	public List<ItemResult> getResults() {
		return mResults;
	}

	/**
	 * Whether one item moved, and the error when it did not.
	 */
	public static final class ItemResult {

		@SerializedName("itemId")
		private String mItemId;

		@SerializedName("success")
		private boolean mSuccess;

		@SerializedName("error")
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
}
