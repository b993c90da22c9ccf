/*
 * Implemented by types that take a RequestListener2 through setListener.
 */
package com.esri.arcgisruntime.internal.jni;

public interface RequestListenerAcceptor {
    void setListener(RequestListener2 cb);
}
