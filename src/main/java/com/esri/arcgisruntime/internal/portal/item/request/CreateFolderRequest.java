/*
 * Builds the portal call that creates a folder in a user's content. getUrl puts the base URL and
 * username into the endpoint, and send adds the folder title to the common parameters before
 * building the request. The reply is parsed into FolderResult.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;
import java.util.List;

public final class CreateFolderRequest extends PortalRequest<FolderResult> {

	private static final String CREATE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/createFolder";

	private final String mUsername;
	private final String mTitle;

	public CreateFolderRequest(Portal portal, String username, String title) {
		super(portal, FolderResult.class);
		mUsername = username;
		mTitle = title;
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();
		params.add(new NameValueParam("title", mTitle));
		// The second argument is the one TextRequest fills from its forcePost flag. It is true
		// here, as in the other write requests in these files.
		return createRequest(params, true);
	}

	@Override
	public String getUrl() {
		return String.format(CREATE_FOLDER_ENDPOINT, baseUrl, mUsername);
	}
}
