/*
 * Callback interface whose single method receives a String argument.
 */
package com.esri.arcgisruntime.internal.jni;

public interface StringCallback {
  public abstract void onText(String text);
}
