package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

/**
 * A {@link PortalRequest PortalRequest} that unshares a {@link PortalItem PortalItem} from the given groups.
 */
public final class ItemUnshareRequest extends PortalRequest<UnshareResponse> {

    /**
     * Formatted with the base URL, the item owner, an optional folder id and the item id.
     */
    private static final String ITEM_UNSHARE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/unshare";
    private static final String ITEM_UNSHARE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/unshare";
    private final PortalItem mPortalItem;
    private final Iterable<String> mGroupIds;

    /**
     * Creates a new instance.
     *
     * @param portal     the portal being requested
     * @param portalItem the item to be unshared
     * @param groupIds   the groups with which the item is to be unshared
     */
    public ItemUnshareRequest(Portal portal, PortalItem portalItem, Iterable<String> groupIds) {
        super(portal, UnshareResponse.class);
        mPortalItem = portalItem;
        mGroupIds = groupIds;
    }

    @Override
    public HttpRequest send() throws IOException {
        List<RequestParam> params = getParams();
        // Group ids are the only parameter; this request has no everyone or org flags.
        params.add(RequestHelper.createGroupIdsParam(mGroupIds));
        return execute(params, true);
    }

    @Override
    public String getUrl() {
        String folderId = mPortalItem.getFolderId();
        // Treats both null and empty folder ids as the root folder.
        if (StringUtil.isEmpty(folderId)) {
            return String.format(ITEM_UNSHARE_ROOT_ENDPOINT, baseUrl, mPortalItem.getOwner(), mPortalItem.getItemId());
        } else {
            return String.format(ITEM_UNSHARE_FOLDER_ENDPOINT, baseUrl, mPortalItem.getOwner(), folderId, mPortalItem.getItemId());
        }
    }
}
