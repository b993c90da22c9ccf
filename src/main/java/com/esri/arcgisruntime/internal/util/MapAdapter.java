package com.esri.arcgisruntime.internal.util;

public class MapAdapter<K, V> extends java.util.AbstractMap<K, V> {
 public MapAdapter(com.esri.arcgisruntime.internal.jni.CoreDictionary d) {}
 public java.util.Set<java.util.Map.Entry<K, V>> entrySet() { return null; }
 public V a(K k, V v) { return null; }
}
