/*
 * Color wrapper whose native object is created from red, green, blue and alpha components, with
 * the packed color read back through getRGBA. Handle storage and destruction come from CoreColor.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRGBColor extends CoreColor {
  /**
   * Returns null for zero; otherwise the wrapper adopts the given handle.
   */
  public static CoreRGBColor fromHandle(long handle) {
    CoreRGBColor obj = null;
    if(handle != 0) {
      obj = new CoreRGBColor();
      if (obj.handle != 0) {
        nativeDestroy(obj.handle);
      }
      obj.handle = handle;
      
    }
    return obj;
  }
  private CoreRGBColor() {}

  /* create */
  public CoreRGBColor(short r, short g, short b, short a)
  {
    this.handle = nativeCreateFromValues(r, g, b, a);
  }
  
  /* create */ private static native long nativeCreateFromValues(short r, short g, short b, short a);

  /* getRGBA */
  public long getRGBA()
  {
    // The packed RGBA value is returned as a long, taken straight from native code.
    return nativeGetRGBA(getHandle());
  }
  
  /* getRGBA */ private static native long nativeGetRGBA(long handle);

}
