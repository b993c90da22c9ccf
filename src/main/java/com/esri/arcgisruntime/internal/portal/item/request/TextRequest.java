/*
 * Takes a full URL from the caller instead of building one from the base URL. It sends only the
 * common parameters and lets the caller force POST. Because no jsonClass is given, execute is
 * overridden to return the raw text.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

/**
 * Requests the given url with the portal's credential and returns the response as plain text.
 */
public final class TextRequest extends PortalRequest {

	private final String mUrl;
	private final boolean mForcePost;

	public TextRequest(Portal portal, String url, boolean forcePost) {
		super(portal, null, null);
		mUrl = url;
		mForcePost = forcePost;
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public HttpRequest send() throws IOException {
		return createRequest(createParams(), mForcePost);
	}

	public String getText() throws IOException {
		return fetchText();
	}

	@Override
	public Object execute() throws IOException {
		return getText();
	}
}
