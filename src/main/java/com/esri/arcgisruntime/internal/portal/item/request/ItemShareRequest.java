package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

/**
 * A {@link PortalRequest PortalRequest} that shares a {@link PortalItem PortalItem} with everyone, with the
 * organization, or with the given groups.
 */
public final class ItemShareRequest extends PortalRequest<ShareResponse> {

    /**
     * The owner comes from the item itself rather than a username argument, unlike the delete and
     * move requests.
     */
    private static final String ITEM_SHARE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/share";
    private static final String ITEM_SHARE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/share";
    private final boolean mEveryone;
    private final boolean mOrganization;
    private final Iterable<String> mGroupIds;
    private final PortalItem mPortalItem;

    /**
     * Creates a new instance.
     *
     * @param portal       the portal being requested
     * @param portalItem   the item to be shared
     * @param everyone     specify whether to share with everyone
     * @param organization specify whether to share with the organization
     */
    public ItemShareRequest(Portal portal, PortalItem portalItem, boolean everyone,
                            boolean organization) {
        super(portal, ShareResponse.class);
        mPortalItem = portalItem;
        mEveryone = everyone;
        mOrganization = organization;
        // A null group list marks this as an everyone/organization share in send().
        mGroupIds = null;
    }

    /**
     * Creates a new instance.
     *
     * @param portal     the portal being requested
     * @param portalItem the item to be shared
     * @param groupIds   the groups with which the item is to be shared
     */
    public ItemShareRequest(Portal portal, PortalItem portalItem, Iterable<String> groupIds) {
        super(portal, ShareResponse.class);
        mPortalItem = portalItem;
        // Both flags are false on the group path; send() does not send them when group ids are
        // present.
        mEveryone = false;
        mOrganization = false;
        mGroupIds = groupIds;
    }

    @Override
    public HttpRequest send() throws IOException {
        List<RequestParam> params = getParams();

        // The group ids and the everyone/org flags are never sent together; the constructor used
        // decides which one goes out.
        if (mGroupIds != null) {
            params.add(RequestHelper.createGroupIdsParam(mGroupIds));
        } else {
            // Booleans are sent as "true" or "false" text.
            params.add(new NameValueParam("everyone", String.valueOf(mEveryone)));
            params.add(new NameValueParam("org", String.valueOf(mOrganization)));
        }
        return execute(params, true);
    }

    @Override
    public String getUrl() {
        String folderId = mPortalItem.getFolderId();
        // Both null and empty folder ids select the root path, which is broader than the null-only
        // check in the delete and move requests.
        if (StringUtil.isEmpty(folderId)) {
            return String.format(ITEM_SHARE_ROOT_ENDPOINT, baseUrl, mPortalItem.getOwner(), mPortalItem.getItemId());
        } else {
            return String.format(ITEM_SHARE_FOLDER_ENDPOINT, baseUrl, mPortalItem.getOwner(), folderId, mPortalItem.getItemId());
        }
    }
}
