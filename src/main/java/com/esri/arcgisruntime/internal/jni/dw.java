package com.esri.arcgisruntime.internal.jni;

/**
 * Payload handed to an ib listener; it carries no data of its own.
 */
public class dw {
}
