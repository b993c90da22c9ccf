/*
 * Lists the anti-aliasing modes a service document can give for text.
 */
package com.esri.arcgisruntime.arcgisservices;

public enum TextAntiAliasingMode {
  NONE,
  NORMAL,
  FORCE
}
