/*
 * Callback interface whose single run method takes no arguments and returns nothing.
 */
package com.esri.arcgisruntime.internal.jni;

public interface Callback2 {

  void run();
}
