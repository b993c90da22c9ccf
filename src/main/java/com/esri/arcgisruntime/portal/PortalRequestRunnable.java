/*
 * Stores a portal and a CoreRequest so that the portal's loadWithRequest can run later as a
 * Runnable.
 */
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.internal.jni.CoreRequest;

class PortalRequestRunnable implements Runnable {
    private final CoreRequest request;
    private final Portal portal;

    public PortalRequestRunnable(final Portal portal, final CoreRequest request) {
        this.portal = portal;
        this.request = request;
    }

    @Override
    public void run() {
        // Passes the request given at construction, unchecked for null.
        this.portal.loadWithRequest(this.request);
    }
}
