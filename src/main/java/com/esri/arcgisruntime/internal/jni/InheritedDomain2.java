/*
 * Wraps a nonzero native handle as InheritedDomain2 and returns null for zero; the private
 * constructor leaves wrap as the way in.
 */
package com.esri.arcgisruntime.internal.jni;

public class InheritedDomain2 extends CoreDomain {

  public static InheritedDomain2 wrap(long handle) {
    InheritedDomain2 instance = null;
    if (handle != 0) {
      instance = new InheritedDomain2();
      // Destroys a nonzero handle left by construction before taking the supplied one.
      if (instance.handle != 0) {
        InheritedDomain2.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  private InheritedDomain2() {

  }
}
