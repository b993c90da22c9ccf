package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalFolder;

/**
 * The answer to a folder create or delete: whether it succeeded and the folder.
 */
public final class FolderResult {

	/**
	 * Without a value set, success reads false and the folder reads null.
	 */
	private boolean mSuccess;
	private PortalFolder mFolder;

	public boolean isSuccess() {
		return mSuccess;
	}

	public PortalFolder getFolder() {
		return mFolder;
	}
}
