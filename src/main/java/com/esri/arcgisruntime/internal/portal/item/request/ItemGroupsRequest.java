package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItemGroups;

import java.io.IOException;

/**
 * A {@link PortalRequest PortalRequest} that retrieves information about the groups in which the current user shares a
 * {@link PortalItem PortalItem}.
 */
public final class ItemGroupsRequest extends PortalRequest<PortalItemGroups> {
    /**
     * Formatted with the base URL and then the item id.
     */
    private static final String ITEM_GROUPS_ENDPOINT = "%s/sharing/rest/content/items/%s/groups";
    private final String mItemId;

    /**
     * Creates a new instance.
     *
     * @param portal the portal being requested
     * @param itemId the item whose groups are being requested
     */

    public ItemGroupsRequest(Portal portal, String itemId) {
        super(portal, PortalItemGroups.class);
        mItemId = itemId;
    }

    @Override
    public HttpRequest send() throws IOException {
        // A read-only lookup, so false is passed like the other GET-style requests.
        return execute(getParams(), false);
    }

    @Override
    public String getUrl() {
        return String.format(ITEM_GROUPS_ENDPOINT, baseUrl, mItemId);
    }
}
