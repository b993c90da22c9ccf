/*
 * Listener whose single method receives a LocationDisplayAutoPanMode value.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ElementListener {
  public abstract void onElement(LocationDisplayAutoPanMode element);
}
