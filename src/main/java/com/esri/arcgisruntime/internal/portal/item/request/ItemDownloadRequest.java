package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

/**
 * A {@link PortalRequest PortalRequest} that downloads a {@link PortalItem PortalItem} from a {@link Portal Portal}.
 */
public final class ItemDownloadRequest extends PortalRequest<byte[]> {

    /**
     * Unlike ItemDataRequest, this hits the item path itself, without a "/data" suffix.
     */
    private static final String ITEM_ENDPOINT = "%s/sharing/rest/content/items/%s";
    private final String mItemId;

    /**
     * Creates a new instance.
     *
     * @param portal the portal being requested
     * @param itemId the item to retrieve
     */
    public ItemDownloadRequest(Portal portal, String itemId) {
        super(portal, byte[].class);
        mItemId = itemId;
    }

    @Override
    public HttpRequest send() throws IOException {
        return execute(getParams(), false);
    }

    @Override
    public String getUrl() {
        return String.format(ITEM_ENDPOINT, baseUrl, mItemId);
    }

    public byte[] getBytes() throws IOException {
        // Reads the whole response into memory, so large items are held entirely as a byte array.
        return readBytes();
    }

    @Override
    public Object getData() throws IOException {
        return getBytes();
    }

}
