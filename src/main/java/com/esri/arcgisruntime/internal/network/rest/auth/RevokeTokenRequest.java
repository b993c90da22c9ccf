/*
 * Sends the client id, the token and its type hint as request parameters to a URL built from
 * baseUrl. It then parses the reply as JSON to learn whether the revocation succeeded.
 */
package com.esri.arcgisruntime.internal.network.rest.auth;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.http.ssl.request.BaseRequest;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.io.RemoteResource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;

/**
 * Revokes a token at the portal's OAuth2 revokeToken endpoint; execute() returns the "success"
 * flag of the response.
 */
public final class RevokeTokenRequest extends BaseRequest<Boolean> {

  private static final String REVOKE_TOKEN_ENDPOINT = "%s/sharing/rest/oauth2/revokeToken";

  public enum TokenType {
    /**
     * The only type; its text is what goes out as token_type_hint.
     */
    REFRESH_TOKEN("refresh_token");

    private final String mValue;

    TokenType(String value) {
      mValue = value;
    }
  }

  private final String mClientId;
  private final String mToken;
  private final TokenType mTokenType;

  public RevokeTokenRequest(RemoteResource resource, String clientId, String token,
      TokenType tokenType) {
    super(resource, null);
    mClientId = clientId;
    mToken = token;
    mTokenType = tokenType;
  }

  @Override
  public HttpRequest send() throws IOException {
    // The base parameters come first, then the three revoke parameters.
    final List<RequestParam> params = createParams();
    params.add(new NameValueParam("client_id", mClientId));
    params.add(new NameValueParam("token", mToken));
    params.add(new NameValueParam("token_type_hint", mTokenType.mValue));
    return createRequest(params, true);
  }

  @Override
  public Boolean execute() throws IOException {
    JsonElement response = new JsonParser().parse(fetchText());
    // A reply that parses to a JSON array, primitive or null yields false rather than an
    // exception.
    if (!response.isJsonObject()) {
      return false;
    }
    JsonElement success = ((JsonObject) response).get("success");
    // A missing success field also yields false.
    return success != null && success.getAsBoolean();
  }

  @Override
  public String getUrl() {
    // baseUrl fills the %s, so the revokeToken path is appended to it.
    return String.format(REVOKE_TOKEN_ENDPOINT, baseUrl);
  }

  @Override
  public boolean requiresToken() {
    // Sent without an added token; the token to revoke travels as a parameter.
    return false;
  }
}
