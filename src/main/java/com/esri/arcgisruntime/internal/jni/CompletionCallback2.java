/*
 * Callback interface with one no-argument onComplete method; implementers receive no arguments.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CompletionCallback2 {
  public abstract void onComplete();
}
