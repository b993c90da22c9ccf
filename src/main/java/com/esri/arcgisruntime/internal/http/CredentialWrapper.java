package com.esri.arcgisruntime.internal.http;

import com.esri.arcgisruntime.security.Credential;

/**
 * A credential that stands for another one, which HTTP authentication uses.
 */
public interface CredentialWrapper {

  /**
   * The credential authentication uses in place of the wrapper itself.
   */
  Credential getWrappedCredential();
}
