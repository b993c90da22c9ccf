/*
 * Fetches one tile over HTTP. send turns the optional parameter map into request parameters for
 * the tile URL. execute runs that request, reads the whole body, rejects error statuses and
 * returns the headers together with the bytes.
 */
package com.esri.arcgisruntime.internal.network.http.tile;

import com.esri.arcgisruntime.internal.http.ssl.HttpClientManager;
import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.http.ssl.request.BaseRequest;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Downloads one tile for a layer, with the layer's credential, and keeps the answer's headers with its body.
 */
public final class TileRequestExecutor extends BaseRequest<TileResponse> {

  private final String mTileUrl;
  private final Map<String, String> mParameters;

  public TileRequestExecutor(RemoteResource resource, String tileUrl, Map<String, String> parameters) {
    super(resource, null);
    mTileUrl = tileUrl;
    mParameters = parameters;
  }

  @Override
  public HttpRequest send() throws IOException {
    List<RequestParam> params = new ArrayList<>();
    // A null map sends the request with no parameters.
    if (mParameters != null) {
      for (Map.Entry<String, String> parameter : mParameters.entrySet()) {
        params.add(new NameValueParam(parameter.getKey(), parameter.getValue()));
      }
    }
    return createRequest(params, false);
  }

  @Override
  public String getUrl() {
    return mTileUrl;
  }

  /**
   * Tiles of a secured service are asked for with a token of the layer's credential.
   */
  @Override
  public boolean requiresToken() {
    return true;
  }

  /**
   * @throws HttpResponseException when the server answers with an HTTP error
   */
  @Override
  public TileResponse execute() throws IOException {
    HttpResponse response = HttpClientManager.execute(send());
    try {
      HttpEntity entity = response.getEntity();
      // A response with no entity gives an empty body rather than null.
      byte[] content = entity != null ? EntityUtils.toByteArray(entity) : new byte[0];
      int statusCode = response.getStatusLine().getStatusCode();
      // Any status of 400 or more, such as 404, throws with the status, the reason phrase and the
      // body read above; lower statuses return a TileResponse.
      if (statusCode >= 400) {
        throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase(), content);
      }
      return new TileResponse(response.getAllHeaders(), content);
    } finally {
      // Runs both after a normal return and after the thrown error, so the entity is always
      // consumed and the connection released.
      EntityUtils.consumeQuietly(response.getEntity());
    }
  }
}
