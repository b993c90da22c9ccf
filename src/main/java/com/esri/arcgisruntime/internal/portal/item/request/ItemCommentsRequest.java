package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

/**
 * A {@link PortalRequest PortalRequest} that retrieves comments on a {@link PortalItem PortalItem}.
 */
public final class ItemCommentsRequest extends PortalRequest<CommentList> {

    /**
     * The two placeholders take the portal base URL and then the item id, in that order.
     */
    private static final String COMMENTS_ENDPOINT = "%s/sharing/rest/content/items/%s/comments";
    private final String mItemId;

    /**
     * Creates a new instance.
     *
     * @param portal the portal being requested
     * @param itemId the item whose comments are being requested
     */
    public ItemCommentsRequest(Portal portal, String itemId) {
        super(portal, CommentList.class);
        mItemId = itemId;
    }

    @Override
    public HttpRequest send() throws IOException {
        // The false flag is passed for this read-only lookup, unlike the delete, move and share
        // requests, which pass true.
        return execute(getParams(), false);
    }

    @Override
    public String getUrl() {
        return String.format(COMMENTS_ENDPOINT, baseUrl, mItemId);
    }
}
