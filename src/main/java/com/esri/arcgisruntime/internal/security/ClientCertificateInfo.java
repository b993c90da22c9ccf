/*
 * Carries one client certificate import: the inputs, fixed at construction, and the results, which
 * the importing code writes back through the setters after reading the certificate. The private
 * constructor is the only way to build an instance, and it stores each argument as given.
 */
package com.esri.arcgisruntime.internal.security;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * A client certificate to import: either a PKCS12 file with its password, or key and trust stores
 * with the key store's password. Importing records the alias, key and chain found in the file.
 */
public final class ClientCertificateInfo {

  /**
   * The five input fields are all final. The constructor takes every one of them without checking
   * which combination is filled in or whether any is null.
   */
  private final String mCertificatePath;
  private final String mCertificatePassword;
  private final KeyStore mKeyStore;
  private final String mKeyStorePassword;
  private final KeyStore mTrustStore;
  /**
   * Starts false and changes only through setImported.
   */
  private boolean mImported;
  private boolean mCanceled;
  private String mAlias;
  private PrivateKey mPrivateKey;
  private Certificate[] mCertificateChain;

  private ClientCertificateInfo(String certificatePath, String certificatePassword, KeyStore keyStore,
      String keyStorePassword, KeyStore trustStore) {
    mCertificatePath = certificatePath;
    mCertificatePassword = certificatePassword;
    mKeyStore = keyStore;
    mKeyStorePassword = keyStorePassword;
    mTrustStore = trustStore;
  }

  public String getCertificatePath() {
    return mCertificatePath;
  }

  public String getCertificatePassword() {
    return mCertificatePassword;
  }

  public KeyStore getKeyStore() {
    return mKeyStore;
  }

  public String getKeyStorePassword() {
    return mKeyStorePassword;
  }

  public KeyStore getTrustStore() {
    return mTrustStore;
  }

  public boolean isImported() {
    return mImported;
  }

  public void setImported(boolean imported) {
    mImported = imported;
  }

  public boolean isCanceled() {
    return mCanceled;
  }

  public String getAlias() {
    return mAlias;
  }

  public void setAlias(String alias) {
    mAlias = alias;
  }

  public PrivateKey getPrivateKey() {
    return mPrivateKey;
  }

  public void setPrivateKey(PrivateKey privateKey) {
    mPrivateKey = privateKey;
  }

  public Certificate[] getCertificateChain() {
    return mCertificateChain;
  }

  /**
   * The array itself is kept and later returned by getCertificateChain, so a change a caller makes
   * to its elements is seen by every later reader.
   */
  public void setCertificateChain(Certificate[] certificateChain) {
    mCertificateChain = certificateChain;
  }
}
