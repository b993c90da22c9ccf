/*
 * Fetches a portal user's profile: either a named user or, when the username is null, the
 * signed-in user through the self endpoint. The reply is parsed with a Gson that RequestHelper
 * builds around the given PortalUser.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalUser;

import java.io.IOException;
import java.util.List;

public final class UserRequest extends PortalRequest<PortalUser> {

	private static final String USER_ENDPOINT = "%s/sharing/rest/community/users/%s";
	private static final String SELF_ENDPOINT = "%s/sharing/rest/community/self";

	private final String mUsername;

	public UserRequest(Portal portal, String username, PortalUser user) {
		super(portal, PortalUser.class);
		mUsername = username;

		setGson(RequestHelper.createUserGsonBuilder(user).create());
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();
		return createRequest(params, false);
	}

	@Override
	public String getUrl() {
		// Only null selects self. An empty username still takes the named form and ends the URL at
		// .../community/users/.
		return (mUsername == null) ? String.format(SELF_ENDPOINT, baseUrl)
				: String.format(USER_ENDPOINT, baseUrl, mUsername);
	}
}
