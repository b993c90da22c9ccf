package com.esri.arcgisruntime.internal.util;

public class VectorListAdapter<E> extends java.util.AbstractList<E> {
 protected java.util.List<E> mElements; protected int mSuppressCount;
 public VectorListAdapter(com.esri.arcgisruntime.internal.jni.CoreVector d) {}
 public E get(int i) { return null; }
 public int size() { return 0; }
 public void onListChanged() {}
 public com.esri.arcgisruntime.internal.jni.CoreVector getCoreVector() { return null; }
}
