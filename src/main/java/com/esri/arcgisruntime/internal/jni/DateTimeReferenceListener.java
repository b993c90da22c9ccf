/*
 * Listener that receives a date-time, a presence flag and an element reference.
 */
package com.esri.arcgisruntime.internal.jni;

public interface DateTimeReferenceListener {
  public abstract void onDateTime(CoreDateTime value, boolean present, CoreElementReference ref);
}
