/*
 * Fetches a binary file such as a thumbnail and returns its bytes without JSON parsing. send
 * builds the request with an empty parameter list, not the common ones, and the subclasses here
 * only override getUrl.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;
import java.util.ArrayList;

public class ThumbnailRequest extends PortalRequest<byte[]> {

	protected final String fileName;

	public ThumbnailRequest(Portal portal, String fileName) {
		super(portal, null);
		this.fileName = fileName;
	}

	@Override
	public HttpRequest send() throws IOException {
		// A fresh empty list is passed, so createParams is never called for these downloads.
		return createRequest(new ArrayList<RequestParam>(), false);
	}

	public byte[] getBytes() throws IOException {
		return fetchBytes();
	}

	@Override
	public byte[] execute() throws IOException {
		return getBytes();
	}
}
