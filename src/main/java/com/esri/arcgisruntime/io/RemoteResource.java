package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.security.Credential;

/**
 * Remote resources are objects within the SDK that conveniently provide the ability to
 * configure a credential to help access the resource.
 */
public interface RemoteResource {

    /**
     * Sets the {@link Credential} used to access the resource.
     *
     * @param credential the credential to be used.
     */
    public void setCredential(Credential credential);

    /**
     * Returns the credential, null otherwise.
     */
    public Credential getCredential();

    /**
     * Sets the request configuration, which provides details about timeout, max number of
     * attempts and additional headers for requests to the resource.
     *
     * @param requestConfiguration an instance of {@link RequestConfiguration} to control
     *                             various aspects of http(s) requests.
     */
    public void setRequestConfiguration(RequestConfiguration requestConfiguration);

    /**
     * Returns the request configuration, null otherwise.
     */
    public RequestConfiguration getRequestConfiguration();

    /**
     * Gets the Uri for the remote resource.
     */
    public String getUri();
}
