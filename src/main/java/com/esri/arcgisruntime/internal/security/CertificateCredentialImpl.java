package com.esri.arcgisruntime.internal.security;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * Holds what a certificate credential is made of: either a certificate file and its password, or
 * an alias with its private key and certificate chain; plus the token obtained with it.
 */
public final class CertificateCredentialImpl {

  private String mPath;
  private String mPassword;
  private String mAlias;
  private PrivateKey mPrivateKey;
  private Certificate[] mCertificateChain;
  private AccessToken mToken;

  public CertificateCredentialImpl(String path, String password) {
    mPath = path;
    mPassword = password;
  }

  public CertificateCredentialImpl(String alias, PrivateKey privateKey, Certificate[] certificateChain) {
    mAlias = alias;
    mPrivateKey = privateKey;
    mCertificateChain = certificateChain;
  }

  public String getAlias() {
    return mAlias;
  }

  public PrivateKey getPrivateKey() {
    return mPrivateKey;
  }

  public Certificate[] getCertificateChain() {
    return mCertificateChain;
  }

  public String getPath() {
    return mPath;
  }

  public String getPassword() {
    return mPassword;
  }

  public void setToken(AccessToken token) {
    mToken = token;
  }

  public AccessToken getToken() {
    return mToken;
  }

  /**
   * Copies the certificate data; the token is not copied, so the copy starts without one.
   */
  public CertificateCredentialImpl copy() {
    CertificateCredentialImpl copy = new CertificateCredentialImpl(mPath, mPassword);
    copy.mAlias = mAlias;
    copy.mPrivateKey = mPrivateKey;
    copy.mCertificateChain = mCertificateChain;
    return copy;
  }
}
