package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.http.ssl.request.HttpUtil;
import com.esri.arcgisruntime.internal.http.ssl.request.MultipartBody;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.internal.util.JsonUtil;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Updates an existing item; sent as a form post, or as multi-part once a thumbnail or JSON text
 * must go along.
 */
public final class ItemUpdateRequest extends PortalRequest {

	private static final String ITEM_UPDATE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/update";
	private static final String ITEM_UPDATE_FOLDER_ENDPOINT =
			"%s/sharing/rest/content/users/%s/%s/items/%s/update";

	private final PortalItem mPortalItem;
	/**
	 * Set only by send(), and only on the multi-part path; stays null until then or when no
	 * thumbnail was added.
	 */
	private String mUploadedThumbnailFileName;
	private final String mJsonText;

	public ItemUpdateRequest(Portal portal, PortalItem portalItem, String jsonText) {
		super(portal, null);
		mPortalItem = portalItem;
		mJsonText = jsonText;
	}

	public ItemOperationResult fetchResponse() throws IOException {
		return JsonUtil.fromJson(fetchText(), ItemOperationResult.class);
	}

	public String getUploadedThumbnailFileName() {
		return mUploadedThumbnailFileName;
	}

	@Override
	public HttpRequest send() throws IOException {
		final List<RequestParam> params = createParams();

		// The true flag is passed on to ItemParams, where ItemAddRequest passes false for the same
		// item fields.
		ItemParams.addItemParams(params, mPortalItem, true);

		// Asks the server to clear item fields that are sent with empty values.
		params.add(new NameValueParam("clearEmptyFields", "true"));

		// Only attach the token as a parameter if it isn't sent in the authorization header
		final String token = getToken();
		// The token goes either in the body or in the header, never in both.
		if (token != null && !useAuthorizationHeader()) {
			params.add(new NameValueParam("token", token));
		}

		// If we have a thumbnail file to upload, or the Json text parameter is specified, make sure we send a
		// multi-part request instead of a regular form submission.
		final HttpRequest request;
		final String url = getUrl();
		final byte[] bytes = mPortalItem.getThumbnailData();

		// With no thumbnail bytes and no JSON text, a plain UTF-8 form body is enough.
		if (bytes == null && mJsonText == null) {
			// Make a regular request
			request = HttpRequest.createForm(url).setFormParams(params, Charset.forName("UTF-8"));
		} else {
			// One of the parameters we are trying to send may be a byte[]. If we are uploading
			// a thumbnail for the item update, or the Json text parameter is specified, we
			// send the request as multi-part.
			if (mJsonText != null) {
				// The text parameter is added before the body is built, since MultipartBody is
				// built from the list at that point.
				params.add(new NameValueParam("text", mJsonText));
			}

			final MultipartBody multipartBody = new MultipartBody(params);
			// May run with null bytes when only JSON text is present; the file name it returns is
			// kept for the caller.
			mUploadedThumbnailFileName = RequestHelper.addThumbnail(bytes, multipartBody, mPortalItem);
			request = HttpRequest.createMultipart(url, multipartBody);
		}

		if (token != null && useAuthorizationHeader()) {
			// Use the OAuth2 authorization header in the request
			request.addHeader("X-Esri-Authorization", String.format("Bearer %s", token));
		}

		if (!HttpUtil.isRelativeUrl(url)) {
			// Only add the referer if the URL isn't relative
			request.addHeader("referer",
					HttpUtil.createReferer(credentials.getCredential(), getRequestUrl()));
		}

		return request.withRequestUrl(getRequestUrl());
	}

	@Override
	public String getUrl() {
		// A null folder id means the item sits in the owner's root folder; an empty string takes
		// the folder path.
		if (mPortalItem.getFolderId() == null) {
			return String.format(ITEM_UPDATE_ROOT_ENDPOINT, baseUrl, mPortalItem.getOwner(),
					mPortalItem.getItemId());
		} else {
			return String.format(ITEM_UPDATE_FOLDER_ENDPOINT, baseUrl, mPortalItem.getOwner(),
					mPortalItem.getFolderId(), mPortalItem.getItemId());
		}
	}

	@Override
	public Object execute() throws IOException {
		return fetchResponse();
	}
}
