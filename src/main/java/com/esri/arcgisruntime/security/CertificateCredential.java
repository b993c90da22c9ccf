package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.security.CertificateCredentialImpl;
import com.esri.arcgisruntime.internal.security.AccessToken;
import com.google.gson.annotations.SerializedName;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * A credential based on a client certificate and its private key.
 */
public final class CertificateCredential extends Credential implements TokenCredential {

  /**
   * Gson writes the implementation under this key. Even so, toJson below is overridden to throw,
   * so this name takes effect only where Gson serializes the object directly.
   */
  @SerializedName("certificateCredential")
  private final CertificateCredentialImpl mCertificateCredentialImpl;

  /**
   * Creates an instance of {@code CertificateCredential} with the specified input parameters.
   *
   * @param  path The path of the certificate.
   * @param  password The password of the certificate.
   */
  public CertificateCredential(String path, String password) {
    mCertificateCredentialImpl = new CertificateCredentialImpl(path, password);
  }

  /**
   * Creates an instance of {@code CertificateCredential} with the specified input parameters.
   *
   * @param alias The alias string representing the credential.
   * @param privateKey The private key.
   * @param certChain The certificate chain associated with the alias.
   */
  public CertificateCredential(String alias, PrivateKey privateKey, Certificate [] certChain) {
    mCertificateCredentialImpl = new CertificateCredentialImpl(alias, privateKey, certChain);
  }

  /**
   * Used only by copy, to wrap an already copied implementation.
   */
  private CertificateCredential(CertificateCredentialImpl certificateCredentialImpl) {
    mCertificateCredentialImpl = certificateCredentialImpl;
  }

  /**
   * Returns the alias string representing the credential.
   *
   * @return Gets the alias string for the credential.
   */
  public String getAlias() {
    return mCertificateCredentialImpl.getAlias();
  }

  /**
   * Gets the private key for the credential.
   *
   * @return The private key associated with the credential.
   */
  public PrivateKey getPrivateKey() {
    return mCertificateCredentialImpl.getPrivateKey();
  }

  /**
   * Gets the certificate chain for the credential.
   *
   * @return An array of certificates associated with the credential.
   */
  public Certificate[] getCertificateChain() {
    return mCertificateCredentialImpl.getCertificateChain();
  }

  /**
   * Gets the path of the certificate.
   *
   * @return The path of the certificate.
   */
  public String getPath() {
    return mCertificateCredentialImpl.getPath();
  }

  /**
   * Gets the password of the certificate.
   *
   * @return The password of the certificate.
   */
  public String getPassword() {
    return mCertificateCredentialImpl.getPassword();
  }

  @Override
  public void setToken(AccessToken serverToken) {
    mCertificateCredentialImpl.setToken(serverToken);
  }

  @Override
  public AccessToken getToken() {
    return mCertificateCredentialImpl.getToken();
  }

  @Override
  public CertificateCredential copy() {
    // The copy is exactly as deep as the implementation's copy.
    return new CertificateCredential(mCertificateCredentialImpl.copy());
  }

  @Override
  public String toJson() {
    // This override blocks the inherited Gson serialization, so certificate credentials cannot be
    // turned into JSON through this method.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets the internal object.
   *
   * @hide This is for internal use only; please do not use elsewhere.
   */
  public CertificateCredentialImpl getInternal() {
    return mCertificateCredentialImpl;
  }  
}
