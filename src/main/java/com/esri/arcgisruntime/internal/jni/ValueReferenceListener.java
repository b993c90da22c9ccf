/*
 * Listener that receives a double value, a short index and an element reference.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ValueReferenceListener {
  public abstract void onValueReference(double value, short index, CoreElementReference ref);
}
