/*
 * Its single void, no-argument method lets a lambda implement this callback.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CompletionCallback {
    void invoke();
}
