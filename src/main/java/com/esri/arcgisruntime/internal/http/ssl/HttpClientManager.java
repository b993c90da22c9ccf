/*
 * Keeps one process-wide client from the cz.msebera HttpClient library, together with the static
 * state it is built from: route planner, user agent, client key store and password, trust store,
 * and per-host credential providers and request contexts. Each setter that changes the TLS stores,
 * the proxy or the user agent ends by calling rebuildClient, which makes a new socket registry,
 * pooled connection manager and client from the current fields; getClient builds one lazily if
 * none exists yet. execute takes a per-host context from sContextCache, so cookies, auth cache and
 * credentials carry over between requests to the same host. setCredentials fills sHttpCredCache
 * with Basic and NTLM credentials keyed by the bare host name.
 */
package com.esri.arcgisruntime.internal.http.ssl;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import cz.msebera.android.httpclient.auth.Credentials;
import cz.msebera.android.httpclient.auth.NTCredentials;
import cz.msebera.android.httpclient.client.CredentialsProvider;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.conn.socket.ConnectionSocketFactory;
import cz.msebera.android.httpclient.impl.auth.NTLMSchemeFactory;
import cz.msebera.android.httpclient.conn.routing.HttpRoutePlanner;
import cz.msebera.android.httpclient.impl.conn.PoolingHttpClientConnectionManager;
import cz.msebera.android.httpclient.impl.conn.SystemDefaultRoutePlanner;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpResponse;
import com.esri.arcgisruntime.internal.http.CredentialWrapper;
import com.esri.arcgisruntime.internal.security.ClientCertificateInfo;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProxySelector;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

import lombok.SneakyThrows;

public class HttpClientManager {

  /**
   * Credential providers keyed by bare host name; the lock on this map also guards the
   * get-or-create step in getContext.
   */
  private static final ConcurrentHashMap<String, CredentialsProvider> sHttpCredCache = new ConcurrentHashMap(4, 0.75F, 4);
  private static final ConcurrentHashMap<String, cz.msebera.android.httpclient.client.protocol.HttpClientContext> sContextCache = new ConcurrentHashMap(4, 0.75F, 4);
  private static cz.msebera.android.httpclient.conn.ssl.SSLConnectionSocketFactory sSslConnectionSocketFactory;
  private static cz.msebera.android.httpclient.config.Registry<ConnectionSocketFactory> sSslSocketConnectionRegistry;
  private static PoolingHttpClientConnectionManager sConnectionManager;
  private static cz.msebera.android.httpclient.impl.client.CloseableHttpClient sClient;
  /**
   * Default credentials provider for the client, assigned by setCredentials only while
   * sIsProxySecured is true and read only when rebuildClient runs.
   */
  private static CredentialsProvider sProxyCredProvider;
  private static String sUserAgent;
  private static HttpRoutePlanner sRoutePlanner;
  /**
   * Becomes true once setProxy receives a credential; only the static initializer sets it to
   * false.
   */
  private static boolean sIsProxySecured;
  private static KeyStore sClientStore;
  /**
   * Password handed to the key manager factory for sClientStore; null after resetSslStores.
   */
  private static String sClientPass;
  private static KeyStore sTrustStore;

  static {
    // Until setProxy picks a fixed proxy, routes follow the JVM-wide ProxySelector.
    sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
    sIsProxySecured = false;
    sUserAgent = ArcGISRuntimeEnvironment.getUserAgent();
  }

  /**
   * Builds the client on first use, so execute works even if no setter has run.
   */
  private static HttpClient getClient() {
    if (sClient == null) {
      rebuildClient();
    }

    return sClient;
  }

  static void rebuildClient() {
    if (sClientStore == null) {
      sClientStore = createEmptyKeyStore();
    }

    // The client store is never null here, so the SSL context always gets key managers, even when
    // they hold no keys.
    SSLContext context = com.esri.arcgisruntime.internal.http.ssl.SslContextFactory.createSslContext(sClientStore, sClientPass, sTrustStore);
    sSslConnectionSocketFactory = new cz.msebera.android.httpclient.conn.ssl.SSLConnectionSocketFactory(context, new SslHostnameVerifier());
    sSslSocketConnectionRegistry = cz.msebera.android.httpclient.config.RegistryBuilder.<ConnectionSocketFactory>create()
                                                                        .register("http", cz.msebera.android.httpclient.conn.socket.PlainConnectionSocketFactory.getSocketFactory())
                                                                        .register("https", sSslConnectionSocketFactory)
                                                                        .build();
    sConnectionManager = new PoolingHttpClientConnectionManager(sSslSocketConnectionRegistry);
    // Total and per-route limits are both 50, so requests to one host can use the whole pool.
    sConnectionManager.setMaxTotal(50);
    sConnectionManager.setDefaultMaxPerRoute(50);

    // Expect-continue is turned off, so request bodies are sent without first waiting for a 100
    // Continue reply.
    cz.msebera.android.httpclient.client.config.RequestConfig requestConfig = cz.msebera.android.httpclient.client.config.RequestConfig.custom().setExpectContinueEnabled(false).build();
    //@formatter:off
    sClient = cz.msebera.android.httpclient.impl.client.HttpClientBuilder.create()
                                                        .setDefaultRequestConfig(requestConfig)
                                                        .setSSLSocketFactory(sSslConnectionSocketFactory)
                                                        .disableConnectionState()
                                                        .setConnectionManager(sConnectionManager)
                                                        .setRedirectStrategy(HttpRedirectStrategy.getInstance())
                                                        .setUserAgent(sUserAgent)
                                                        .setDefaultAuthSchemeRegistry(createAuthRegistry())
                                                        .setRoutePlanner(sRoutePlanner)
                                                        .setDefaultCredentialsProvider(sProxyCredProvider)
                                                        .build();
    //@formatter:on
  }

  public static void setProxy(String host, int port, String type, UserCredential credential) {
    if (StringUtil.isEmpty(type)) {
      type = "http";
    }

    if (StringUtil.isEmpty(host)) {
      sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
    } else {
      HttpHost httpHost = new HttpHost(host, port, type);
      sRoutePlanner = new cz.msebera.android.httpclient.impl.conn.DefaultProxyRoutePlanner(httpHost);
    }
    if (credential != null) {
      sIsProxySecured = true;
      // This has to run before rebuildClient below, because setCredentials sets sProxyCredProvider
      // and the rebuild is what installs it as the default provider.
      setCredentials(String.format("%s://%s:%d", new Object[]{type, host, Integer.valueOf(port)}), credential);
    }
    rebuildClient();
  }

  /**
   * A per-request RequestConfig goes only on the context for this call; the client default applies
   * otherwise.
   */
  public static HttpResponse execute(HttpRequest request) throws IOException {
    cz.msebera.android.httpclient.client.protocol.HttpClientContext context = getContext(request.getRequest().getURI().getHost());
    cz.msebera.android.httpclient.client.config.RequestConfig config = request.getConfig();
    if (config != null) {
      context.setRequestConfig(config);
    }
    return getClient().execute(request.getRequest(), context);
  }

  /**
   * Gets or creates the context for a host using double-checked locking. A newly created context
   * starts with that host's credential provider, if one exists. A cached one is replaced by a copy
   * that shares only its cookie store, credentials provider and auth cache. The copy is stored
   * back, so settings such as a request config placed on one returned context are not carried into
   * the next copy.
   */
  private static cz.msebera.android.httpclient.client.protocol.HttpClientContext getContext(String str) {
    // A request URI with no host, such as a relative one, fails here before any lookup.
    Preconditions.checkNotNull((Object) str, "hostname");
    cz.msebera.android.httpclient.client.protocol.HttpClientContext context = sContextCache.get(str);
    boolean isCached = true;
    if (context == null) {

      synchronized (sHttpCredCache) {
        context = sContextCache.get(str);
        if (context == null) {
          context = cz.msebera.android.httpclient.client.protocol.HttpClientContext.create();
          CredentialsProvider provider = getCredentialProvider(str);
          if (provider != null) {
            context.setCredentialsProvider(provider);
          }
          isCached = false;
        }
      }
    }

    // A cached context is not handed out again; a fresh copy of it is used instead.
    if (isCached) {
      cz.msebera.android.httpclient.client.protocol.HttpClientContext fromContext = cz.msebera.android.httpclient.client.protocol.HttpClientContext.create();
      fromContext.setCookieStore(context.getCookieStore());
      fromContext.setCredentialsProvider(context.getCredentialsProvider());
      fromContext.setAuthCache(context.getAuthCache());
      context = fromContext;
    }

    sContextCache.put(str, context);
    return context;
  }

  /**
   * Returns null when no credentials were ever set for the host.
   */
  public static CredentialsProvider getCredentialProvider(String str) {
    CredentialsProvider provider = sHttpCredCache.get(str);
    if (provider == null) {
      synchronized (sHttpCredCache) {
        provider = sHttpCredCache.get(str);
      }
    }
    return provider;
  }

  @SneakyThrows
  public static boolean setCredentials(String server, Credential credentials) {
    if (credentials == null) {
      throw new IllegalArgumentException("Credentials cannot be null");
    }
    UserCredential userCredential;
    if ((credentials instanceof UserCredential)) {
      userCredential = (UserCredential)credentials;
    } else {
      if ((credentials instanceof CredentialWrapper)) {
        Credential credential = ((CredentialWrapper)credentials).getWrappedCredential();
        if ((credential instanceof UserCredential)) {
          userCredential = (UserCredential)credential;
        } else {
          userCredential = null;
        }
      } else {
        userCredential = null;
      }
    }

    if (userCredential == null) {
      return false;
    }

    URL serverUrl = new URL(server);
    String host = serverUrl.getHost();
    int port = serverUrl.getPort();
    if (port == -1) {
      port = -1;
    }

    boolean basicAuthOnly = false;
    int hostPort = basicAuthOnly ? -1 : port;
    // One scope matches any scheme and carries username and password; the second is limited to
    // NTLM and carries NTCredentials with the host as workstation and no domain.
    cz.msebera.android.httpclient.auth.AuthScope basicAuthScope = new cz.msebera.android.httpclient.auth.AuthScope(host, hostPort, cz.msebera.android.httpclient.auth.AuthScope.ANY_REALM, cz.msebera.android.httpclient.auth.AuthScope.ANY_SCHEME);
    cz.msebera.android.httpclient.auth.AuthScope ntlmAuthScope = new cz.msebera.android.httpclient.auth.AuthScope(host, basicAuthOnly ? -1 : port, cz.msebera.android.httpclient.auth.AuthScope.ANY_REALM, "ntlm");
    cz.msebera.android.httpclient.auth.UsernamePasswordCredentials upCred = new cz.msebera.android.httpclient.auth.UsernamePasswordCredentials(userCredential.getUsername(), userCredential.getPassword());
    NTCredentials ntlmCred = new NTCredentials(userCredential.getUsername(), userCredential.getPassword(), host, null);

    CredentialsProvider provider = sHttpCredCache.get(host);
    if (provider == null) {
      provider = createCredentialProvider();
    } else {
      // If the same user and password are already stored under the any-scheme scope, the method
      // returns true and leaves the provider, context and auth cache as they are.
      Credentials existingCred = provider.getCredentials(basicAuthScope);

      if ((existingCred != null) && (existingCred.getUserPrincipal().equals(upCred.getUserPrincipal())) && (existingCred.getPassword().equals(upCred.getPassword()))) {
        return true;
      }
    }

    // Clearing first removes every other scope held for this host, so only the two new entries
    // remain.
    provider.clear();

    provider.setCredentials(basicAuthScope, upCred);

    provider.setCredentials(ntlmAuthScope, ntlmCred);
    // The provider only becomes the client default at the next rebuild; setProxy rebuilds right
    // after this call.
    if (sIsProxySecured) {
      sProxyCredProvider = provider;
    }

    sHttpCredCache.put(host, provider);
    cz.msebera.android.httpclient.client.protocol.HttpClientContext context = getContext(host);
    context.setCredentialsProvider(provider);
    // Clearing the auth cache stops schemes already negotiated with the old credentials from being
    // reused for this host.
    if (context.getAuthCache() != null) {
      context.getAuthCache().clear();
    }

    return true;
  }

  /**
   * Drops every host's credentials and contexts, then rebuilds, which replaces the client and its
   * connection pool.
   */
  public static void clearCaches() {
    sHttpCredCache.clear();
    sContextCache.clear();
    rebuildClient();
  }

  /**
   * Removes the bare host key, which setCredentials and getContext store under, and the keys with
   * a scheme prefix.
   */
  public static void evictHost(String host) {
    String httpHost = "http://" + host;
    String httpsHost = "https://" + host;

    sHttpCredCache.remove(host);
    sContextCache.remove(host);
    sHttpCredCache.remove(httpHost);
    sHttpCredCache.remove(httpsHost);
    sContextCache.remove(httpHost);
    sContextCache.remove(httpsHost);
  }

  /**
   * A null client store is replaced by an empty one when rebuildClient runs; the new stores take
   * effect only through that rebuild.
   */
  public static void setSslStores(KeyStore clientStore, String clientPass, KeyStore trustStore) {
    sClientStore = clientStore;
    sClientPass = clientPass;
    sTrustStore = trustStore;
    rebuildClient();
  }

  public static void resetSslStores() {
    sClientStore = null;
    sClientPass = null;
    sTrustStore = null;
    rebuildClient();
  }

  /**
   * Discards every imported client key while keeping the current trust store and password.
   */
  public static void resetClientStore() {
    sClientStore = createEmptyKeyStore();
    rebuildClient();
  }

  /**
   * A null alias is ignored; key store errors are rethrown as IOException.
   */
  public static void deleteClientEntry(String aliasName) throws IOException {
    if (aliasName != null) try {
      sClientStore.deleteEntry(aliasName);
    } catch (GeneralSecurityException ex) {
      throw new IOException(ex.getMessage(), ex);
    }
  }

  @SneakyThrows
  public static void importClientCertificate(ClientCertificateInfo cert) {
    try {
      if (!cert.isImported() && !cert.isCanceled()) {
        if (cert.getCertificatePath() != null && cert.getKeyStorePassword() == null) {
          KeyStore ks = KeyStore.getInstance("PKCS12");
          char[] pass = null;
          FileInputStream stream = null;

          KeyStore.PasswordProtection password;
          try {
            stream = new FileInputStream(cert.getCertificatePath());
            if (cert.getCertificatePassword() != null) {
              pass = cert.getCertificatePassword().toCharArray();
            }

            // A null password is accepted here, which covers files saved without one.
            password = new KeyStore.PasswordProtection(pass);
            ks.load(stream, password.getPassword());
          } finally {
            if (stream != null) {
              stream.close();
            }

          }

          Enumeration aliases = ks.aliases();

          // Only the first alias holding a private key is imported.
          do {
            if (!aliases.hasMoreElements()) {
              return;
            }

            String alias = (String)aliases.nextElement();
            if (ks.getEntry(alias, password) instanceof KeyStore.PrivateKeyEntry) {
              PrivateKey key = (PrivateKey)ks.getKey(alias, pass);
              java.security.cert.Certificate[] certs = ks.getCertificateChain(alias);
              cert.setAlias(alias);
              cert.setPrivateKey(key);
              cert.setCertificateChain(certs);
              // The rebuild inside storeClientKey makes the new key available to later TLS
              // handshakes.
              storeClientKey(alias, key, certs);
              cert.setImported(true);
              break;
            }
          } while(true);
        } else {
          setSslStores(cert.getKeyStore(), cert.getKeyStorePassword(), cert.getTrustStore());
          cert.setImported(true);
        }
      }

    } catch (Exception ex) {
      if (ex instanceof IOException) {
        throw (IOException)ex;
      } else {
        throw new IOException(ex.getMessage(), ex);
      }
    }
  }

  /**
   * Adds or replaces the entry under the alias, creating an empty store first if needed, then
   * rebuilds the client to use it.
   */
  public static void storeClientKey(String aliasName, Key key, java.security.cert.Certificate[] certs) throws IOException {
    try {
      if (sClientStore == null) {
        sClientStore = createEmptyKeyStore();
      }
      sClientStore.setKeyEntry(aliasName, key, null, certs);
      rebuildClient();
    } catch (Exception ex) {
      if (ex instanceof IOException) {
        throw (IOException)ex;
      } else {
        throw new IOException(ex.getMessage(), ex);
      }
    }
  }

  @SneakyThrows
  private static KeyStore createEmptyKeyStore() {
    try {
      KeyStore keyStore = KeyStore.getInstance("PKCS12");
      keyStore.load(null, null);
      return keyStore;
    } catch (GeneralSecurityException ex) {
      throw new IOException(ex.getMessage(), ex);
    }
  }

  /**
   * Always starts from the base agent, so repeated calls replace the suffix rather than append to
   * it; base B with suffix S gives "B S", and an empty suffix restores B.
   */
  public static void setUserAgentSuffix(String suffix) {
    sUserAgent = ArcGISRuntimeEnvironment.getUserAgent();
    if (StringUtil.isNotEmpty(suffix)) {
      sUserAgent = sUserAgent + " " + suffix;
    }

    rebuildClient();
  }

  /**
   * Only Basic, Digest and NTLM are registered, so challenges using other schemes find no handler.
   */
  private static cz.msebera.android.httpclient.config.Registry<cz.msebera.android.httpclient.auth.AuthSchemeProvider> createAuthRegistry() {
    return cz.msebera.android.httpclient.config.RegistryBuilder.<cz.msebera.android.httpclient.auth.AuthSchemeProvider>create()
        .register("Basic", new cz.msebera.android.httpclient.impl.auth.BasicSchemeFactory())
        .register("Digest", new cz.msebera.android.httpclient.impl.auth.DigestSchemeFactory())
        .register("NTLM", new NTLMSchemeFactory())
        .build();
  }

  private static CredentialsProvider createCredentialProvider() {
    return new cz.msebera.android.httpclient.impl.client.BasicCredentialsProvider();
  }
}
