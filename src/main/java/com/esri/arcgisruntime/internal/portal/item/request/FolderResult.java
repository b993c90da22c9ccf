package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalFolder;
import com.google.gson.annotations.SerializedName;

/**
 * The portal's answer to a folder create or delete: whether it succeeded and the folder.
 */
public final class FolderResult {

	@SerializedName("success")
	private boolean mSuccess;

	@SerializedName("folder")
	private PortalFolder mFolder;

	public boolean isSuccess() {
		return mSuccess;
	}

	public PortalFolder getFolder() {
		return mFolder;
	}
}
