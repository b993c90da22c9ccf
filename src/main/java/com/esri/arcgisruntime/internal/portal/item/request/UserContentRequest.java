/*
 * Lists a user's content, either at the root or within one folder, and parses it into
 * PortalUserContent. The default Gson is replaced by one with a PortalItem adapter tied to this
 * portal, so the listed items are built against that portal.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.support.PortalItemTypeAdapter;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalUserContent;

import java.io.IOException;
import java.util.List;

public final class UserContentRequest extends PortalRequest<PortalUserContent> {

	private static final String USER_CONTENT_ENDPOINT = "%s/sharing/rest/content/users/%s%s";

	private final String mUsername;
	private final String mFolderId;

	public UserContentRequest(Portal portal, String username, String folderId) {
		super(portal, PortalUserContent.class);
		mUsername = username;
		// The folder is stored with its leading slash, so the template needs no branch. A null
		// folder gives .../users/u, folder f gives .../users/u/f, and an empty string gives
		// .../users/u/ with a trailing slash.
		mFolderId = (folderId == null) ? "" : "/" + folderId;
		// Must run after the super call, because it reads the portal field set there.
		initGson();
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();
		return createRequest(params, false);
	}

	@Override
	public String getUrl() {
		return String.format(USER_CONTENT_ENDPOINT, baseUrl, mUsername, mFolderId);
	}

	private void initGson() {
		setGson(RequestHelper.createGsonBuilder()
				.registerTypeAdapter(PortalItem.class, new PortalItemTypeAdapter(portal))
				.create());
	};
}
