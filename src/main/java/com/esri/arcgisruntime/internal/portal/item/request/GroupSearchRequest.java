/*
 * Searches portal groups. The caller's map of search parameters is added to the common parameters
 * and sent to the community groups endpoint without forcing POST, and the reply is parsed into
 * GroupSearchResult.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class GroupSearchRequest extends PortalRequest<GroupSearchResult> {

	private static final String GROUPS_ENDPOINT = "%s/sharing/rest/community/groups";

	private final Map<String, String> mSearchParams;

	public GroupSearchRequest(Portal portal, Map<String, String> searchParams) {
		super(portal, GroupSearchResult.class);
		mSearchParams = searchParams;
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();
		// addParams skips an entry whose key fails StringUtil.isNotEmpty or whose value is null,
		// and a null map adds nothing.
		addParams(mSearchParams, params);
		return createRequest(params, false);
	}

	@Override
	public String getUrl() {
		return String.format(GROUPS_ENDPOINT, baseUrl);
	}
}
