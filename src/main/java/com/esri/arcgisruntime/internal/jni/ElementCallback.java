/*
 * Callback that reports element changes with action and element type strings, the elements and a
 * reference.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ElementCallback {

  public void onElementChanged(String actionType, String elementType, CoreArray elements, CoreElementReference elementReference);
}
