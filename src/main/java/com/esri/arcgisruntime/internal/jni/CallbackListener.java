package com.esri.arcgisruntime.internal.jni;

/**
 * Native tile request callback held by an image tiled layer; only its handle is used.
 */
public interface CallbackListener {
}
