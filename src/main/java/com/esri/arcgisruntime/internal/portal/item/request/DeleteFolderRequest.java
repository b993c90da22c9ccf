/*
 * Builds the portal call that deletes one folder from a user's content. The folder id travels in
 * the URL path after the username, so send adds nothing beyond the common parameters.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;
import java.util.List;

public final class DeleteFolderRequest extends PortalRequest<FolderResult> {

	private static final String DELETE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/delete";

	private final String mUsername;
	private final String mFolderId;

	public DeleteFolderRequest(Portal portal, String username, String folderId) {
		super(portal, FolderResult.class);
		mUsername = username;
		mFolderId = folderId;
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();
		return createRequest(params, true);
	}

	@Override
	public String getUrl() {
		// Example: base URL B, user u and folder f give B/sharing/rest/content/users/u/f/delete.
		return String.format(DELETE_FOLDER_ENDPOINT, baseUrl, mUsername, mFolderId);
	}
}
