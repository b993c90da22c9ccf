/*
 * Fetches the members of one portal group, with the group id in the URL path, and parses the reply
 * into PortalGroupUsers. send adds nothing beyond the common parameters from createParams and
 * passes false as the forcePost-style argument, as the other read requests do.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroupUsers;

import java.io.IOException;
import java.util.List;

public final class GroupUsersRequest extends PortalRequest<PortalGroupUsers> {

	private static final String GROUP_USERS_ENDPOINT = "%s/sharing/rest/community/groups/%s/users";
	private final String mGroupId;

	public GroupUsersRequest(Portal portal, String groupId) {
		super(portal, PortalGroupUsers.class);
		mGroupId = groupId;
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();

		return createRequest(params, false);
	}

	@Override
	public String getUrl() {
		return String.format(GROUP_USERS_ENDPOINT, baseUrl, mGroupId);
	}
}
