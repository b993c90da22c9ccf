/*
 * A WebView that runs an OAuth authorization page for a portal. At construction it checks the
 * portal URL and client ID, enables JavaScript, DOM storage and zoom settings, installs an
 * OAuthViewWebViewClient and loads the authorization URL built by OAuthTokenCredentialRequest.
 * Settings come either from constructor arguments or from layout attributes. Completion and load
 * listeners may be set after construction; the setters store them and pass them on to the client
 * already installed.
 */
package com.esri.apps.authentication.signin.oauth;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredentialRequest;

public final class OAuthView extends WebView {
    private static final String CLIENT_ID = "clientid";
    private static final String PORTAL_URL = "portalurl";
    private static final String REDIRECT_URI = "redirect_uri";
    private static final String EXPIRATION = "expiration";

    private static final String EMPTY_CLIENT_ID = "Client ID cannot be null or empty.";
    private static final String EMPTY_PORTAL_URL = "Portal URL cannot be null or empty.";
    /**
     * Used as the expiration when none is given; the attribute path casts it to int to serve as
     * the default.
     */
    private static final long DEFAULT_EXPIRATION = -1;

    private final Activity mActivity;
    private final String mPortalUrl;
    private final String mClientId;
    private final String mRedirectUri;
    private final long mExpiration;
    private OAuthViewWebViewClient mWebViewClient;
    private OAuthCompletedEventListener mListener = null;
    private OAuthViewWebViewClient.LoadListener mLoadListener = null;
    private Credential mExistingCredential;

    /**
     * The two shorter constructors delegate here. Throws IllegalArgumentException when
     * StringUtils.isEmpty reports portalUrl or clientId empty, checking the portal URL first. init
     * runs last so every field it reads is already assigned.
     */
    public OAuthView(Activity activity, String portalUrl, String clientId,
                     String redirectUri, long expiration, Credential existingCredential) {
        super(activity);
        if (StringUtils.isEmpty(portalUrl)) {
            throw new IllegalArgumentException(EMPTY_PORTAL_URL);
        }
        mPortalUrl = portalUrl;
        if (StringUtils.isEmpty(clientId)) {
            throw new IllegalArgumentException(EMPTY_CLIENT_ID);
        }
        mClientId = clientId;
        mRedirectUri = redirectUri;
        mExpiration = expiration;
        mActivity = activity;
        mExistingCredential = existingCredential;
        init();
    }

    /**
     * Layout-inflation constructor: attrs is scanned once by name, and when a name occurs twice
     * the later index wins. A null attrs counts as zero attributes, so it fails on the missing
     * client ID. The context must be an Activity for the cast below, and no existing credential is
     * set on this path.
     */
    public OAuthView(Context context, AttributeSet attrs) {
        super(context);

        int clientIdPosition = -1;
        int portalUrlPosition = -1;
        int redirectUriPosition = -1;
        int expirationPosition = -1;

        final int capacity;
        if (attrs != null) {
            capacity = attrs.getAttributeCount();
        } else {
            capacity = 0;
        }
        for (int iter = 0; iter < capacity; ++ iter) {
            final String temp = attrs.getAttributeName(iter);
            if (CLIENT_ID.compareToIgnoreCase(temp) == 0) {
                clientIdPosition = iter;
            } else if (PORTAL_URL.compareToIgnoreCase(temp) == 0) {
                portalUrlPosition = iter;
            } else if (REDIRECT_URI.compareToIgnoreCase(temp) == 0) {
                redirectUriPosition = iter;
            } else if (EXPIRATION.compareToIgnoreCase(temp) == 0) {
                expirationPosition = iter;
            }
        }

        // Configure the client ID.
        if (clientIdPosition == -1) {
            throw new IllegalArgumentException(EMPTY_CLIENT_ID);
        }
        mClientId = attrs.getAttributeValue(clientIdPosition);

        // Configure the portal URL.
        if (portalUrlPosition == -1) {
            throw new IllegalArgumentException(EMPTY_PORTAL_URL);
        }
        mPortalUrl = attrs.getAttributeValue(portalUrlPosition);

        // Configure the redirect URI.
        final String redirectUri;
        if (redirectUriPosition != -1) {
            // Use the one configured in the layout.xml file.
            redirectUri = attrs.getAttributeValue(redirectUriPosition);
        } else {
            // Use the default.
            redirectUri = null;
        }
        mRedirectUri = redirectUri;

        //  Configure the expiration date.
        mExpiration = expirationPosition != -1
                ? attrs.getAttributeIntValue(expirationPosition, (int) DEFAULT_EXPIRATION)
                : DEFAULT_EXPIRATION;

        mActivity = (Activity) context;

        init();
    }

    public OAuthView(Activity activity, String portalUrl, String clientId) {
        this(activity, portalUrl, clientId, null, DEFAULT_EXPIRATION, null);
    }

    public OAuthView(Activity activity, String portalUrl, String clientId,
                     String redirectUri, Credential existingCredential) {
        this(activity, portalUrl, clientId, redirectUri, DEFAULT_EXPIRATION, existingCredential);
    }

    /**
     * Rejects every child passed through this overload, whatever its layout parameters.
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException(
                "Additional views cannot be added to the OAuthView for security reasons.");
    }

    /**
     * mListener is still null when the client is created here, since no constructor sets it;
     * setOAuthCompletedEventListener supplies it afterwards. The existing credential is passed
     * before the client is installed and before the first load.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);
        setFocusable(true);

        mWebViewClient = new OAuthViewWebViewClient(this, mActivity, mPortalUrl, mClientId, mRedirectUri,
                mExpiration, mListener);
        mWebViewClient.setExistingCredential(mExistingCredential);
        setWebViewClient(mWebViewClient);

        final String url = OAuthTokenCredentialRequest.getAuthorizationUrl(mPortalUrl, mClientId, mRedirectUri,
                mExpiration);
        load(url);
    }

    /**
     * Sets the listener for the OAuth output
     *
     * @param listener An OAuthCompletedEventListener that will be notified when the OAuth operation completes.
     */
    public void setOAuthCompletedEventListener(OAuthCompletedEventListener listener) {
        // A null listener is refused rather than clearing the current one.
        if (listener == null) {
            throw new IllegalArgumentException("Listener was null");
        }
        mListener = listener;
        // Every constructor runs init, so the client exists by now and receives the listener
        // directly.
        if (mWebViewClient != null) {
            mWebViewClient.setOAuthCompletedEventListener(mListener);
        }
    }


    /**
     * Unlike the completion listener, null is accepted here and forwarded to the client.
     */
    public void setLoadListener(OAuthViewWebViewClient.LoadListener loadListener) {
        mLoadListener = loadListener;
        if (mWebViewClient != null) {
            mWebViewClient.setLoadListener(mLoadListener);
        }
    }

    void load(String url) {
        loadUrl(url);
    }

    /**
     * Returns to the start of the flow: the URL is rebuilt from the same final fields used in
     * init, whatever page is showing.
     */
    public void reloadOriginalUrl() {
        final String url = OAuthTokenCredentialRequest.getAuthorizationUrl(mPortalUrl, mClientId, mRedirectUri,
                mExpiration);
        load(url);
    }
}
