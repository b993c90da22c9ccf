/*
 * Builds a TLS SSLContext from an optional client key store and a trust store. Key managers are
 * made only when a key store is given, and trust decisions go to a single KeyStoreTrustManager
 * wrapping the trust store.
 */
package com.esri.arcgisruntime.internal.http.ssl;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import lombok.SneakyThrows;

public class SslContextFactory {

    @SneakyThrows
    public static SSLContext createSslContext(KeyStore keyStore, String keyPass, KeyStore trustStore) {
        try {
            KeyManager[] keyManagers = keyStore != null?createKeyManagers(keyStore, keyPass):null;
            TrustManager[] trustManagers = createTrustManagers(trustStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, trustManagers, null);
            return context;

        } catch (Exception ex) {
            throw new IOException(ex.getMessage());
        }
    }

    private static KeyManager[] createKeyManagers(KeyStore keyStore, String keyPass) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        if (keyStore == null) {
            throw new IllegalArgumentException("Keystore may not be null");
        } else {

            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // A null password is passed on as a null char array rather than an empty one.
            factory.init(keyStore, keyPass != null ? keyPass.toCharArray() : null);
            return factory.getKeyManagers();
        }
    }

    private static TrustManager[] createTrustManagers(KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException {
        return new TrustManager[] {new KeyStoreTrustManager(keyStore)};
    }
}
