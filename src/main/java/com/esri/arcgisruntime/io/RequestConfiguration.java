package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.internal.http.ssl.HttpClientManager;
import com.esri.arcgisruntime.security.UserCredential;

import java.util.HashMap;
import java.util.Map;

/**
 * Initializes a new instance of the {@link RequestConfiguration} class, which controls various aspects of http(s)
 * requests.
 * <p>
 * A global {@link RequestConfiguration} instance is returned by {@link #getGlobalRequestConfiguration()} and can
 * be set using {@link #setGlobalRequestConfiguration(RequestConfiguration)}.
 */
public final class RequestConfiguration {

    /**
     * Shared by every caller until replaced; setGlobalRequestConfiguration swaps the reference and
     * rejects null, so this field is never null.
     */
    private static RequestConfiguration sGlobalRequestConfiguration = new RequestConfiguration();
    /**
     * Stays null until setAdditionalUserAgentInfo is called, and every value set here is also
     * passed on to HttpClientManager.
     */
    private static String sAdditionalUserAgentInfo;

    /**
     * Timeouts are in milliseconds: 10000 is 10 seconds to connect and 30000 is 30 seconds for the
     * socket.
     */
    private int mConnectionTimeout = 10000;
    private int mSocketTimeout = 30000;
    private int mMaxNumberOfAttempts = 5;
    /**
     * Final so that getHeaders always returns the same live map, and setHeaders replaces its
     * contents rather than the map itself.
     */
    private final Map<String, String> mHeaders = new HashMap<>();
    private boolean mForcePost = false;
    private boolean mIssueAuthenticationChallenge = true;

    /**
     * Initializes a new instance of the {@link RequestConfiguration} class with the following
     * default values:
     * <ul>
     * <li>Connection timeout = 10 secs.</li>
     * <li>Socket timeout = 30 secs.</li>
     * <li>Maximum number of attempts = 5.</li>
     * <li>No additional http(s) headers.</li>
     * <li>Force post method = false.</li>
     * <li>Authentication challenges are issued = true.</li>
     * </ul>
     */
    public RequestConfiguration() {
    }

    /**
     * Initializes a new instance of the {@link RequestConfiguration} class with the specified parameters.
     *
     * @param connectionTimeout                  connection timeout in milliseconds.
     * @param socketTimeout                      socket timeout in milliseconds.
     * @param maxNumberOfAttempts                maximum number of attempts to ensure successful communication.
     * @param headers                            one or more custom HTTP Headers as a collection of key-value pairs.
     * @param forcePost                          when <b>true</b>, the service should always send a <b>POST</b>
     * request, rather than a
     * <b>GET</b>, if the service currently supports both.
     * @param issueAuthenticationChallengeBeforeInitialRequest when <b>true</b>, authentication challenges are issued.
     */
    public RequestConfiguration(int connectionTimeout, int socketTimeout, int maxNumberOfAttempts,
                                Map<String, String> headers, boolean forcePost,
                                boolean issueAuthenticationChallengeBeforeInitialRequest) {
        // No range checks are made, so zero or negative timeouts and attempt counts are stored
        // exactly as given.
        mConnectionTimeout = connectionTimeout;
        mSocketTimeout = socketTimeout;
        mMaxNumberOfAttempts = maxNumberOfAttempts;
        mForcePost = forcePost;
        mIssueAuthenticationChallenge = issueAuthenticationChallengeBeforeInitialRequest;

        // The caller's map is copied, so later changes to it do not reach this configuration; a
        // null map leaves no headers.
        if (headers != null) {
            mHeaders.putAll(headers);
        }
    }

    /**
     * Gets the connection timeout in milliseconds. The default value is 10 seconds.
     *
     * @return connection timeout in milliseconds.
     */
    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    /**
     * Sets the connection timeout in milliseconds.
     *
     * @param connectionTimeout connection timeout in milliseconds.
     * @return this instance of {@link RequestConfiguration} for further modification.
     */
    public RequestConfiguration setConnectionTimeout(int connectionTimeout) {
        // Returns this so setters can be chained, for example new
        // RequestConfiguration().setConnectionTimeout(5000).setMaxNumberOfAttempts(3).
        mConnectionTimeout = connectionTimeout;
        return this;
    }

    /**
     * Gets the socket timeout in milliseconds. The default value is 30 seconds.
     *
     * @return socket timeout in milliseconds.
     */
    public int getSocketTimeout() {
        return mSocketTimeout;
    }

    /**
     * Sets the socket timeout in milliseconds.
     * <p>
     * <b>Setting this value may cause requests to time out if it is set too low or unpredictable behavior if it is set
     * too high.</b>
     *
     * @param socketTimeout socket timeout in milliseconds.
     * @return this instance of {@link RequestConfiguration} for further modification.
     */
    public RequestConfiguration setSocketTimeout(int socketTimeout) {
        mSocketTimeout = socketTimeout;
        return this;
    }

    /**
     * Gets the maximum number of attempts to ensure successful communication. The default value is 5.
     *
     * @return maximum number of attempts to ensure successful communication.
     */
    public int getMaxNumberOfAttempts() {
        return mMaxNumberOfAttempts;
    }

    /**
     * Sets the maximum number of attempts to ensure successful communication.
     *
     * @param maxNumberOfAttempts maximum number of attempts to ensure successful communication. Default is 5.
     * @return this instance of {@link RequestConfiguration} for further modification.
     */
    public RequestConfiguration setMaxNumberOfAttempts(int maxNumberOfAttempts) {
        mMaxNumberOfAttempts = maxNumberOfAttempts;
        return this;
    }

    /**
     * Gets a collection containing one or more custom HTTP headers controlling
     * various aspects of http(s) requests.
     *
     * @return collection containing HTTP headers.
     */
    public Map<String, String> getHeaders() {
        // This is the internal map itself, so a caller who edits it changes the headers of this
        // configuration.
        return mHeaders;
    }

    /**
     * Sets the custom HTTP headers to be included with each http(s) request.
     *
     * @param headers a map of one or more headers and their values.
     * @return this instance of {@link RequestConfiguration} for further modification.
     */
    public RequestConfiguration setHeaders(Map<String, String> headers) {
        // The map is cleared first so old headers never survive a call; passing null leaves the
        // headers empty. Passing the internal map itself keeps its current entries.
        if (headers == mHeaders) {
            return this;
        }
        mHeaders.clear();
        if (headers != null) {
            mHeaders.putAll(headers);
        }
        return this;
    }

    /**
     * Gets whether the force POST method (as supported by some services) is currently in use.
     *
     * @return {@code true}, if the force POST method is currently in use.
     */
    public boolean isForcePost() {
        return mForcePost;
    }

    /**
     * Sets whether the service should always send a <b>POST</b> request, rather than a <b>GET</b>, if the service
     * supports both.
     *
     * @param forcePost {@code true} if POST requests should always be used. False if GET requests should be used.
     * @return this instance of {@link RequestConfiguration} for further modification.
     */
    public RequestConfiguration setForcePost(boolean forcePost) {
        mForcePost = forcePost;
        return this;
    }

    /**
     * Gets whether authentication challenges are issued.
     *
     * @return {@code true} if authentication challenges are issued.
     */
    public boolean isIssueAuthenticationChallenge() {
        return mIssueAuthenticationChallenge;
    }

    /**
     * Sets whether authentication challenges are issued.
     *
     * @param issueAuthenticationChallenge when {@code true}, authentication challenges are issued.
     * @return this instance of {@link RequestConfiguration} for further modification.
     */
    public RequestConfiguration setIssueAuthenticationChallenge(boolean issueAuthenticationChallenge) {
        mIssueAuthenticationChallenge = issueAuthenticationChallenge;
        return this;
    }

    /**
     * Sets the proxy host and port for ALL secure and unsecure requests, using the <em>http</em> scheme.
     *
     * @param host the proxy host.
     * @param port the proxy port.
     */
    public static void setProxyInfo(String host, int port) {
        // All proxy overloads end in the four-argument form, which uses http when no scheme is
        // given and null when no credential is given.
        setProxyInfo(host, port, "http");
    }

    /**
     * Sets the proxy host, port and scheme for ALL secure and unsecure requests.
     *
     * @param host   the proxy host.
     * @param port   the proxy port.
     * @param scheme proxy scheme.
     */
    public static void setProxyInfo(String host, int port, String scheme) {
        setProxyInfo(host, port, scheme, null);
    }

    /**
     * Sets the proxy host and port for ALL secure and unsecure requests, providing a credential that can
     * satisfy an authentication challenge. The scheme is <em>http</em>.
     *
     * @param host       the proxy host.
     * @param port       the proxy port.
     * @param credential credential to satisfy authentication challenges.
     * @see #setIssueAuthenticationChallenge
     */
    public static void setProxyInfo(String host, int port, UserCredential credential) {
        setProxyInfo(host, port, "http", credential);
    }

    /**
     * Sets the proxy host, port and scheme for ALL secure and unsecure requests, providing a credential that can
     * satisfy an authentication challenge.
     *
     * @param host       proxy host.
     * @param port       proxy port.
     * @param scheme     proxy scheme.
     * @param credential credential to satisfy authentication challenges.
     * @see #setIssueAuthenticationChallenge
     */
    public static void setProxyInfo(String host, int port, String scheme, UserCredential credential) {
        // The proxy belongs to HttpClientManager for the whole process, not to this instance or to
        // the global configuration.
        HttpClientManager.setProxy(host, port, scheme, credential);
    }

    /**
     * Gets the currently active global request configuration.
     *
     * @return the global request configuration.
     */
    public static RequestConfiguration getGlobalRequestConfiguration() {
        return sGlobalRequestConfiguration;
    }

    /**
     * Sets the global request configuration.
     *
     * @param globalRequestConfiguration the global request configuration, must not be null.
     */
    public static void setGlobalRequestConfiguration(RequestConfiguration globalRequestConfiguration) {
        // A null global configuration is rejected here, so readers of
        // getGlobalRequestConfiguration never have to check for null.
        if (globalRequestConfiguration == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "globalRequestConfiguration"));
        }
        sGlobalRequestConfiguration = globalRequestConfiguration;
    }

    /**
     * Gets additional user-agent information to be included in http requests, also see
     * {@link #setAdditionalUserAgentInfo(String)}.
     *
     * @return additional user-agent information.
     */
    public static String getAdditionalUserAgentInfo() {
        return sAdditionalUserAgentInfo;
    }

    /**
     * Sets additional user-agent information to be included in http requests.
     *
     * @param userAgent additional user-agent information to be included in http requests.
     */
    public static void setAdditionalUserAgentInfo(String userAgent) {
        // The value is stored before being forwarded, so the getter returns exactly what was last
        // passed in, null included.
        sAdditionalUserAgentInfo = userAgent;
        HttpClientManager.setUserAgentSuffix(sAdditionalUserAgentInfo);
    }

    /**
     * Copies this instance of {@link RequestConfiguration}.
     *
     * @return a copy of this instance with its own copy of the headers.
     */
    public RequestConfiguration copy() {
        // The headers are copied into a new HashMap and then copied again by the constructor, so
        // the copy and this instance never share a header map.
        return new RequestConfiguration(mConnectionTimeout, mSocketTimeout, mMaxNumberOfAttempts,
                new HashMap<String, String>(mHeaders), mForcePost, mIssueAuthenticationChallenge);
    }
}
