/*
 * Listener whose single method receives a CorePortal, so a lambda can implement it.
 */
package com.esri.arcgisruntime.internal.jni;

public interface PortalListener {
    void notify(CorePortal portal);
}
