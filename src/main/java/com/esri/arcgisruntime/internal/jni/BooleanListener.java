/*
 * Single-method callback receiving a new boolean value through onValueChanged.
 */
package com.esri.arcgisruntime.internal.jni;

public interface BooleanListener {
  void onValueChanged(boolean newValue);
}
