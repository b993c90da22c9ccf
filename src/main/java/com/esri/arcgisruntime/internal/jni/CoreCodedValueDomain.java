package com.esri.arcgisruntime.internal.jni;

/**
 * A domain made of coded values, each pairing a code with a name.
 */
public class CoreCodedValueDomain extends CoreDomain {

  /**
   * Ownership of a non-zero handle passes to the new wrapper, and 0 gives null. Any handle set by
   * the superclass constructor is released first.
   */
  public static CoreCodedValueDomain fromHandle(long handle) {
    CoreCodedValueDomain obj = null;
    if (handle != 0) {
      obj = new CoreCodedValueDomain();
      if (obj.handle != 0) {
        CoreCodedValueDomain.nativeDestroy(obj.handle);
      }
      obj.handle = handle;
    }
    return obj;
  }

  private CoreCodedValueDomain() {
    super();
  }


  /**
   * Gets the list of coded values for the coded value domain.
   *
   * @return the Array of coded values
   */
  public CoreArray getCodedValues() {
    return CoreArray.fromHandle(nativeGetCodedValues(getHandle()));
  }

  /**
   * Gets the list of coded values for the coded value domain.
   *
   * @param handle the native object reference
   * @return the CoreArray reference
   */
  private native static long nativeGetCodedValues(long handle);
}
