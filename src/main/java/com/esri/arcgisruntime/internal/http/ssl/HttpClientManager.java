package com.esri.arcgisruntime.internal.http.ssl;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.d.a.k;
import com.esri.arcgisruntime.internal.d.a.n;
import com.esri.arcgisruntime.internal.d.b.e_2;
import com.esri.arcgisruntime.internal.d.b.h;
import com.esri.arcgisruntime.internal.d.b.i;
import com.esri.arcgisruntime.internal.d.e.b.a;
import com.esri.arcgisruntime.internal.d.i.a.l;
import com.esri.arcgisruntime.internal.d.i.c.j;
import com.esri.arcgisruntime.internal.d.i.c.p;
import com.esri.arcgisruntime.internal.d.i.c.r;
import com.esri.arcgisruntime.internal.d.n_2;
import com.esri.arcgisruntime.internal.d.s;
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

  private static final ConcurrentHashMap<String, h> sHttpCredCache = new ConcurrentHashMap(4, 0.75F, 4);
  private static final ConcurrentHashMap<String, com.esri.arcgisruntime.internal.d.b.f.a> sContextCache = new ConcurrentHashMap(4, 0.75F, 4);
  private static com.esri.arcgisruntime.internal.d.e.c.f sSslConnectionSocketFactory;
  private static com.esri.arcgisruntime.internal.d.d.d<a> sSslSocketConnectionRegistry;
  private static p sConnectionManager;
  private static com.esri.arcgisruntime.internal.d.i.b.e sClient;
  private static h sProxyCredProvider;
  private static String sUserAgent;
  private static j sRoutePlanner;
  private static boolean sIsProxySecured;
  private static KeyStore sClientStore;
  private static String sClientPass;
  private static KeyStore sTrustStore;

  static {
    sRoutePlanner = new r(ProxySelector.getDefault());
    sIsProxySecured = false;
    sUserAgent = ArcGISRuntimeEnvironment.getUserAgent();
  }

  /**
   * Builds the client lazily on first use; later calls return the same instance until something
   * calls rebuildClient.
   */
  private static i getClient() {
    if (sClient == null) {
      rebuildClient();
    }

    return sClient;
  }

  /**
   * Replaces the shared client and its connection manager; the client's settings are read from the
   * static fields at call time, so every setter that changes one of those fields calls this
   * afterwards. A null client store is replaced with an empty PKCS12 store first, so the SSL
   * context is always built with a key manager.
   */
  static void rebuildClient() {
    if (sClientStore == null) {
      sClientStore = createEmptyKeyStore();
    }

    SSLContext context = com.esri.arcgisruntime.internal.http.ssl.SslContextFactory.createSslContext(sClientStore, sClientPass, sTrustStore);
    sSslConnectionSocketFactory = new com.esri.arcgisruntime.internal.d.e.c.f(context, new SslHostnameVerifier());
    sSslSocketConnectionRegistry = com.esri.arcgisruntime.internal.d.d.e.a()
                                                                        .a("http", com.esri.arcgisruntime.internal.d.e.b.c.a())
                                                                        .a("https", sSslConnectionSocketFactory)
                                                                        .b();
    sConnectionManager = new p(sSslSocketConnectionRegistry);
    // Pool limits of 50 connections overall and 50 per route, so a single host may use the whole
    // pool.
    sConnectionManager.a(50);
    sConnectionManager.b(50);

    com.esri.arcgisruntime.internal.d.i.b.a.f requestConfig = com.esri.arcgisruntime.internal.d.i.b.a.f.o().a(false).a();
    //@formatter:off
    sClient = com.esri.arcgisruntime.internal.d.i.b.a.r.a()
                                                        .a(requestConfig)
                                                        .a(sSslConnectionSocketFactory)
                                                        .a()
                                                        .a(sConnectionManager)
                                                        .a(HttpRedirectStrategy.getInstance())
                                                        .a(sUserAgent)
                                                        .a(createAuthRegistry())
                                                        .a(sRoutePlanner)
                                                        .a(sProxyCredProvider)
                                                        .b();
    //@formatter:on
  }

  /**
   * An empty type defaults to "http". An empty host goes back to the system ProxySelector;
   * otherwise every request goes through the given proxy. The client is rebuilt either way, so the
   * change applies to later requests.
   */
  public static void setProxy(String host, int port, String type, UserCredential credential) {
    if (StringUtil.isEmpty(type)) {
      type = "http";
    }

    if (StringUtil.isEmpty(host)) {
      sRoutePlanner = new r(ProxySelector.getDefault());
    } else {
      n_2 httpHost = new n_2(host, port, type);
      sRoutePlanner = new com.esri.arcgisruntime.internal.d.i.c.i(httpHost);
    }
    // Once a proxy credential has been set, the flag stays true, and each later setCredentials
    // call makes its provider the proxy provider.
    if (credential != null) {
      sIsProxySecured = true;
      setCredentials(String.format("%s://%s:%d", new Object[]{type, host, Integer.valueOf(port)}), credential);
    }
    rebuildClient();
  }

  /**
   * Gets the per-host context and applies any request config to it before the request is sent
   * through the shared client.
   */
  public static s execute(HttpRequest request) throws e_2, InterruptedIOException {
    com.esri.arcgisruntime.internal.d.b.f.a context = getContext(request.getRequest().i().getHost());
    com.esri.arcgisruntime.internal.d.b.b.a config = request.getConfig();
    if (config != null) {
      context.a(config);
    }
    return getClient().a(request.getRequest(), context);
  }

  /**
   * The lookup is double-checked under the sHttpCredCache lock, so two threads never build a first
   * context for the same host. Every call puts its result back into the cache, so the cached entry
   * is always the most recently returned context.
   */
  private static com.esri.arcgisruntime.internal.d.b.f.a getContext(String str) {
    Preconditions.checkNotNull((Object) str, "hostname");
    com.esri.arcgisruntime.internal.d.b.f.a context = sContextCache.get(str);
    boolean isCached = true;
    if (context == null) {

      synchronized (sHttpCredCache) {
        context = sContextCache.get(str);
        if (context == null) {
          context = com.esri.arcgisruntime.internal.d.b.f.a.a();
          h provider = getCredentialProvider(str);
          if (provider != null) {
            context.a(provider);
          }
          isCached = false;
        }
      }
    }

    // A cached context is not handed out again; a fresh copy of it is used instead.
    if (isCached) {
      // Copies three values from the cached context; anything else set on it is not carried into
      // the new one.
      com.esri.arcgisruntime.internal.d.b.f.a fromContext = com.esri.arcgisruntime.internal.d.b.f.a.a();
      fromContext.a(context.h());
      fromContext.a(context.i());
      fromContext.a(context.d());
      context = fromContext;
    }

    sContextCache.put(str, context);
    return context;
  }

  /**
   * Returns null when no credentials are stored for the host. The key must be a bare host name,
   * the same key setCredentials uses.
   */
  public static h getCredentialProvider(String str) {
    h provider = sHttpCredCache.get(str);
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
    // basicAuthOnly is always false, so both scopes use the URL's port, which is -1 when the URL
    // gives none.
    int hostPort = basicAuthOnly ? -1 : port;
    com.esri.arcgisruntime.internal.d.a.e basicAuthScope = new com.esri.arcgisruntime.internal.d.a.e(host, hostPort, com.esri.arcgisruntime.internal.d.a.e.b, com.esri.arcgisruntime.internal.d.a.e.c);
    com.esri.arcgisruntime.internal.d.a.e ntlmAuthScope = new com.esri.arcgisruntime.internal.d.a.e(host, basicAuthOnly ? -1 : port, com.esri.arcgisruntime.internal.d.a.e.b, "ntlm");
    com.esri.arcgisruntime.internal.d.a.p upCred = new com.esri.arcgisruntime.internal.d.a.p(userCredential.getUsername(), userCredential.getPassword());
    n ntlmCred = new n(userCredential.getUsername(), userCredential.getPassword(), host, null);

    h provider = sHttpCredCache.get(host);
    if (provider == null) {
      provider = createCredentialProvider();
    } else {
      k existingCred = provider.a(basicAuthScope);

      // Returns early when the same username and password are already stored, so the provider is
      // not cleared and the context is left as it is.
      if ((existingCred != null) && (existingCred.a().equals(upCred.a())) && (existingCred.b().equals(upCred.b()))) {
        return true;
      }
    }

    // Clears every credential in the provider before the two new ones are added.
    provider.a();

    provider.a(basicAuthScope, upCred);

    provider.a(ntlmAuthScope, ntlmCred);
    if (sIsProxySecured) {
      sProxyCredProvider = provider;
    }

    // Stored under the bare host, so credentials are shared by all ports and schemes on that host.
    sHttpCredCache.put(host, provider);
    com.esri.arcgisruntime.internal.d.b.f.a context = getContext(host);
    context.a(provider);
    // Calls b() on the context's d() value whenever there is one, after the new provider has been
    // set.
    if (context.d() != null) {
      context.d().b();
    }

    return true;
  }

  /**
   * Drops all credentials and contexts and rebuilds the client, so later requests start with no
   * stored authentication.
   */
  public static void clearCaches() {
    sHttpCredCache.clear();
    sContextCache.clear();
    rebuildClient();
  }

  /**
   * Removes only the keys with a scheme prefix. setCredentials and getContext store under bare
   * host names, so entries stored that way are not affected here.
   */
  public static void evictHost(String host) {
    String httpHost = "http://" + host;
    String httpsHost = "https://" + host;

    sHttpCredCache.remove(httpHost);
    sHttpCredCache.remove(httpsHost);
    sContextCache.remove(httpHost);
    sContextCache.remove(httpsHost);
  }

  /**
   * A null client store is replaced by an empty one on rebuild. The trust store is passed to
   * KeyStoreTrustManager unchanged.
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

  public static void resetClientStore() {
    sClientStore = createEmptyKeyStore();
    rebuildClient();
  }

  /**
   * A null alias does nothing. The client is not rebuilt, so the deletion is not picked up until
   * something else calls rebuildClient.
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

  public static void storeClientKey(String aliasName, Key key, java.security.cert.Certificate[] certs) throws IOException {
    try {
      // The entry is stored with no password, so a store loaded with a password may fail to build
      // key managers on rebuild.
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
   * Each call starts again from the base agent string, so suffixes do not build up; an empty
   * suffix restores the base.
   */
  public static void setUserAgentSuffix(String suffix) {
    sUserAgent = ArcGISRuntimeEnvironment.getUserAgent();
    if (StringUtil.isNotEmpty(suffix)) {
      sUserAgent = sUserAgent + " " + suffix;
    }

    rebuildClient();
  }

  private static com.esri.arcgisruntime.internal.d.d.d<com.esri.arcgisruntime.internal.d.a.d> createAuthRegistry() {
    return com.esri.arcgisruntime.internal.d.d.e.a()
        .a("Basic", new com.esri.arcgisruntime.internal.d.i.a.c())
        .a("Digest", new com.esri.arcgisruntime.internal.d.i.a.e())
        .a("NTLM", new l())
        .b();
  }

  private static h createCredentialProvider() {
    return new com.esri.arcgisruntime.internal.d.i.b.d();
  }
}
