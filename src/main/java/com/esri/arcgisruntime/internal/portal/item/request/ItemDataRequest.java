package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.http.ssl.portal.ResponseListener;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A {@link PortalRequest PortalRequest} that retrieves the data of a {@link PortalItem PortalItem} from a {@link
 * Portal Portal}
 */
public final class ItemDataRequest extends PortalRequest {
    private static final String ITEM_DATA_ENDPOINT = "%s/sharing/rest/content/items/%s/data";
    private final String mItemId;

    /**
     * Creates a new instance.
     *
     * @param portal the portal being requested
     * @param itemId the item to retrieve
     */
    public ItemDataRequest(Portal portal, String itemId) {
        // No response class is given because the caller reads the raw stream rather than a parsed
        // object.
        super(portal, null);
        mItemId = itemId;
    }

    @Override
    public Object getData() throws IOException {
        // Returns the open stream itself, so the caller is responsible for closing it.
        return getStream();
    }

    public InputStream getStream() throws IOException {
        // A null listener is passed, so the response comes back as a stream instead of being
        // handed to a callback.
        return executeWithListener((ResponseListener) null);
    }

    @Override
    public HttpRequest send() throws IOException {
        // Sends an empty parameter list rather than getParams(), so none of the base parameters
        // are added to this request.
        return execute(new ArrayList<RequestParam>(), false);
    }

    @Override
    public String getUrl() {
        return String.format(ITEM_DATA_ENDPOINT, baseUrl, mItemId);
    }
}
