/*
 * Base class for the portal REST calls in these files. The constructors record the portal, the
 * class that a JSON reply is parsed into, and two facts read once from the portal's info: whether
 * it supports OAuth, and its version. Subclasses build parameters with createParams and addParams,
 * supply getUrl, and build the request in send. execute then fetches the reply text and parses it
 * with the Gson instance, which subclasses may replace through setGson in their constructors.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.http.ssl.request.BaseRequest;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class PortalRequest<T> extends BaseRequest<T> {

	protected final Portal portal;

	/**
	 * May be null. execute then throws, so subclasses that pass null override execute.
	 */
	protected final Class<T> jsonClass;

	private final String mPortalVersion;
	private final boolean mSupportsOauth;

	/**
	 * The default parser. It has no PortalItem adapter, so subclasses that need one must call
	 * setGson.
	 */
	private Gson mGson = RequestHelper.createGsonBuilder().create();

	public PortalRequest(Portal portal, String token, Class<T> jsonClass) {
		super(portal, token);
		this.portal = portal;
		this.jsonClass = jsonClass;

		// When the portal's info is not loaded, OAuth is treated as unsupported and the version as
		// unknown.
		PortalInfo info = portal.getPortalInfo();
		if (info == null) {
			mSupportsOauth = false;
			mPortalVersion = null;
		} else {
			mSupportsOauth = info.isSupportsOAuth();
			// The version is taken from the unrecognised JSON kept on the info, and toString turns
			// the stored value into text.
			if (info.getUnknownJson().containsKey("currentVersion")) {
				mPortalVersion = info.getUnknownJson().get("currentVersion").toString();
			} else {
				mPortalVersion = null;
			}
		}
	}

	/**
	 * Creates a {@link PortalRequest} with a token provided by the calling class.
	 */
	public PortalRequest(RemoteResource resource, String token, boolean supportsOauth, Class<T> jsonClass) {
		super(resource, token);
		// This form has no Portal, so any code that reads portal gets null, and the OAuth flag is
		// taken as given.
		this.portal = null;
		this.mPortalVersion = null;
		this.jsonClass = jsonClass;
		this.mSupportsOauth = supportsOauth;
	}

	public PortalRequest(Portal portal, Class<T> jsonClass) {
		this(portal, null, jsonClass);
	}

	protected void setGson(Gson gson) {
		mGson = gson;
	}

	@Override
	public T execute() throws IOException {
		// Guards subclasses that pass a null jsonClass but forget to override execute.
		if (jsonClass == null) {
			throw new IllegalStateException(
					"You must either pass a jsonClass to the PortalRequest constructor or override PortalRequest"
							+ ".execute()");
		}

		String json = fetchText();
		return mGson.fromJson(json, jsonClass);
	}

	protected void addParams(Map<String, String> paramMap, List<RequestParam> outParams) {
		if (paramMap != null) {
			Set<Entry<String, String>> entrySet = paramMap.entrySet();
			for (Entry<String, String> entry : entrySet) {
				String key = entry.getKey();
				String value = entry.getValue();
				// A key must pass StringUtil.isNotEmpty and a value must be non-null. An empty
				// value is still sent.
				if (StringUtil.isNotEmpty(key) && (value != null)) {
					outParams.add(new NameValueParam(key, value));
				}
			}
		}
	}

	@Override
	public String getUrl() {
		// Subclasses in these files override this with a full endpoint. The bare base URL is only
		// the fallback.
		return baseUrl;
	}

	public boolean isSupportsOauth() {
		return mSupportsOauth;
	}

	public String getPortalVersion() {
		return mPortalVersion;
	}

	@Override
	public boolean requiresToken() {
		// Every portal request reports that it needs a token.
		return true;
	}
}
