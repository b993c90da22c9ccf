package com.esri.arcgisruntime.internal.portal.item.request;

/**
 * The answer to an item add or update: whether it succeeded and the item's id.
 */
public final class ItemOperationResult {

	private boolean mSuccess;
	/**
	 * The id stays null when the answer has none.
	 */
	private String mId;

	public boolean isSuccess() {
		return mSuccess;
	}

	public String getId() {
		return mId;
	}
}
