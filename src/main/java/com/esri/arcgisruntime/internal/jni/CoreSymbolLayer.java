/*
 * Wraps a native symbol layer behind a long handle and maps native layer handles to Java wrappers
 * of the matching subclass. wrap reads the native object type and calls that subclass's factory,
 * while the generic layer type goes to wrapBase, which builds a plain CoreSymbolLayer. copy clones
 * natively and routes the new handle through wrap, so the copy keeps its concrete type. The
 * color-locked and enabled flags are read and written through native calls, and finalize destroys
 * the native layer once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolLayer {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Returns null for 0; a type code with no case here raises UnsupportedOperationException naming
   * the type.
   */
  public static CoreSymbolLayer wrap(long handle) {
    CoreSymbolLayer nativeObject = null;

    if (handle != 0) {
      hw type = hw.a(nativeGetObjectType(handle));
      switch (type) {
      case FILLSYMBOLLAYER:
        nativeObject = CoreFillSymbolLayer.wrap2(handle);
        break;
      case HATCHFILLSYMBOLLAYER:
        nativeObject = CoreHatchFillSymbolLayer.wrapHandle(handle);
        break;
      case MARKERSYMBOLLAYER:
        nativeObject = CoreMarkerSymbolLayer.fromHandle(handle);
        break;
      case PICTUREFILLSYMBOLLAYER:
        nativeObject = CorePictureFillSymbolLayer.fromHandle(handle);
        break;
      case PICTUREMARKERSYMBOLLAYER:
        nativeObject = CorePictureMarkerSymbolLayer.fromHandle(handle);
        break;
      case SOLIDFILLSYMBOLLAYER:
        nativeObject = CoreSolidFillSymbolLayer.fromPointer(handle);
        break;
      case SOLIDSTROKESYMBOLLAYER:
        nativeObject = CoreSolidStrokeSymbolLayer.fromHandle(handle);
        break;
      case STROKESYMBOLLAYER:
        nativeObject = CoreStrokeSymbolLayer.fromHandle(handle);
        break;
      case SYMBOLLAYER:
        // The base type goes to wrapBase rather than back into wrap, which would keep recursing on
        // the same type code.
        nativeObject = CoreSymbolLayer.wrapBase(handle);
        break;
      case VECTORMARKERSYMBOLLAYER:
        nativeObject = CoreVectorMarkerSymbolLayer.fromHandle(handle);
        break;
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: "
                                                                     + type.toString());
      }
    }

    return nativeObject;
  }

  /**
   * Adopts the handle as a plain CoreSymbolLayer without checking its type, and returns null for
   * 0. The protected constructor leaves the handle at 0, so the destroy branch does not run.
   */
  public static CoreSymbolLayer wrapBase(long handle) {
    CoreSymbolLayer nativeObject = null;
    if (handle != 0) {
      nativeObject = new CoreSymbolLayer();
      if (nativeObject.handle != 0) {
        nativeDestroy(nativeObject.handle);
      }
      nativeObject.handle = handle;
    }
    return nativeObject;
  }

  /**
   * Allocates nothing natively; the handle is set afterwards, as wrapBase does.
   */
  protected CoreSymbolLayer() {
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Indicates if the symbol layer's color is locked.
   *
   * @return true if the color is locked, false otherwise.
   */
  public boolean isColorLocked() {
    boolean colorLockedValue = nativeGetColorLocked(getHandle());
    return colorLockedValue;
  }

  /**
   * Sets whether the symbol layer's color is locked.
   *
   * @param colorLocked true to lock the color, false otherwise.
   */
  public void setColorLocked(boolean colorLocked) {
    nativeSetColorLocked(getHandle(), colorLocked);
  }

  /**
   * Indicates if the symbol layer is enabled.
   *
   * @return true if the symbol layer is enabled, false otherwise.
   */
  public boolean isEnabled() {
    boolean enabledValue = nativeGetEnabled(getHandle());
    return enabledValue;
  }

  /**
   * Sets whether the symbol layer is enabled.
   *
   * @param enabled true to enable the symbol layer, false otherwise.
   */
  public void setEnabled(boolean enabled) {
    nativeSetEnabled(getHandle(), enabled);
  }

  public hw getObjectType() {
    return hw.a(nativeGetObjectType(getHandle()));
  }

  public CoreSymbolLayer copy() {
    long returnValue = nativeClone(getHandle());
    return CoreSymbolLayer.wrap(returnValue);
  }

  @Override
  public Object clone() {
    // Delegates to copy, so the clone is backed by a new native layer and its wrapper class
    // matches its native type.
    return copy();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Disposal errors are printed rather than thrown, and super.finalize always runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbolLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }



  private void dispose() {
    // The flag makes destruction happen at most once, and the handle is zeroed afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native boolean nativeGetColorLocked(long handle);

  private static native void nativeSetColorLocked(long handle, boolean colorLocked);

  private static native boolean nativeGetEnabled(long handle);

  private static native void nativeSetEnabled(long handle, boolean enabled);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeClone(long handle);

  protected static native void nativeDestroy(long handle);
}
