package com.esri.arcgisruntime.internal.jni;

/**
 * Receives the new value as a double whenever it changes.
 */
public interface ValueListener {
    /**
     * Notifies listeners that the value changed to newValue.
     */
    void onValueChanged(double newValue);
}
