package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.portal.Portal;

import java.util.EventObject;

/**
 * An event that indicates a change in credential has occured.
 *
 * {@link CredentialChangedListener}
 */
public final class CredentialChangedEvent extends EventObject {

  /**
   * This holds the same object that was passed to super, kept with its Portal type so getSource
   * can return a Portal without a cast.
   */
  private final Portal mSource;
  private final Credential mCredential;

  /**
   * Creates a new instance of CredentialChangedEvent.
   *
   * @param source
   *          The object on which the Event initially occurred.
   * @param credential
   *          The new credential whose value has changed.
   */
  public CredentialChangedEvent(Portal source, Credential credential) {
    super(source);
    mSource = source;
    mCredential = credential;
  }

  /**
   * Returns the Portal which generated the event.
   *
   * @return The object on which the Event initially occurred.
   */
  public Portal getSource() {
    return mSource;
  }

  /**
   * Returns the credential which has been changed.
   *
   * @return The new credential whose value has changed.
   */
  public Credential getCredential() {
    return mCredential;
  }
}
