/*
 * Fetches the portal's description from the portals/self endpoint and parses it into PortalInfo.
 * It can be built from a Portal, with an optional culture, a token and a secure flag, or from a
 * bare RemoteResource with only a token. The second form sends no culture and reports no OAuth
 * support.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;

import java.io.IOException;
import java.util.List;

public final class PortalInfoRequest extends PortalRequest<PortalInfo> {

	private static final String INFO_ENDPOINT = "%s/sharing/rest/portals/self";
	private final String mCulture;

	public PortalInfoRequest(Portal portal, String culture, boolean secure, String token) {
		super(portal, PortalInfo.class);
		mCulture = culture;
		// Token and secure flag are set on the base request after the super call, which reads them
		// from the portal's info.
		setToken(token);
		setSecure(secure);
	}

	public PortalInfoRequest(RemoteResource resource, String token) {
		super(resource, token, false, PortalInfo.class);
		this.mCulture = null;
	}

	@Override
	public HttpRequest send() throws IOException {
		List<RequestParam> params = createParams();

		// Culture is sent only when one was given, and the RemoteResource constructor always
		// leaves it null.
		if (mCulture != null) {
			params.add(new NameValueParam("culture", mCulture));
		}
		return createRequest(params, false);
	}

	@Override
	public String getUrl() {
		return String.format(INFO_ENDPOINT, baseUrl);
	}
}
