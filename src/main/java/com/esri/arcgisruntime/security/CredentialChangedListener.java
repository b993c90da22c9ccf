package com.esri.arcgisruntime.security;

/**
 * Listens for credential change events.
 */
public interface CredentialChangedListener {

  /**
   * Processes a Credential changed event.
   *
   * @param portalCredentialChangedEvent
   *          an event object describing the source of the change and the new
   *          Credential value.
   */
  public void credentialChanged(CredentialChangedEvent portalCredentialChangedEvent);
}
