package com.esri.arcgisruntime.internal.portal.item.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The portal's answer to an item unshare: the ids of the groups the item could not be unshared from.
 */
public final class UnshareResponse {

	@SerializedName("notUnsharedFrom")
	private List<String> mNotUnsharedFrom;

	public List<String> getNotUnsharedFrom() {
		return mNotUnsharedFrom;
	}
}
