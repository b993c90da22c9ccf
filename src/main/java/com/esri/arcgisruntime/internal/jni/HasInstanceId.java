/*
 * Implemented by objects that report an instance id as a boxed Long.
 */
package com.esri.arcgisruntime.internal.jni;

public interface HasInstanceId {

    Long getInstanceId();

}
