/*
 * Listener notified with a CoreRequest through its single notify method.
 */
package com.esri.arcgisruntime.internal.jni;

public interface RequestListener2 {
    void notify(CoreRequest handle);
}
