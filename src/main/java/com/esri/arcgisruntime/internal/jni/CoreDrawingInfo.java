/*
 * Read-only view over a native drawing-information object: labeling info as an array, the
 * renderer, symbol scaling, label visibility and transparency. Instances are created only by
 * fromHandle, own the handle afterwards and free it once through dispose, which the finalizer
 * calls.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDrawingInfo{

  /**
   * Zero maps to null. The protected constructor allocates nothing, so the destroy step is skipped
   * and the given handle is simply adopted.
   */
  public static CoreDrawingInfo fromHandle(long handle)
  {
    if (handle == 0)
    {
      return null;
    }

    CoreDrawingInfo drawingInfo = new CoreDrawingInfo();
    if (drawingInfo.nativeHandle != 0) {
    	drawingInfo.nativeDestroy(drawingInfo.nativeHandle);
    }
    drawingInfo.nativeHandle = handle;
    return drawingInfo;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long nativeHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected static native void nativeDestroy(long handle);

  protected CoreDrawingInfo() {
  }

  public long getHandle() {
    return nativeHandle;
  }

  private static native long nativeGetLabelingInfo(long handle);

  /**
   * Labeling info comes back as an array handle, which is wrapped by CoreArray.createArray rather
   * than by a fromHandle method.
   */
  public CoreArray getLabelingInfo() {
    CoreArray value = null;
    long tmp = nativeGetLabelingInfo(getHandle());
    value = CoreArray.createArray(tmp);
    return value;
  }

  private static native long nativeGetRenderer(long handle);

  public CoreRenderer getRenderer() {
    CoreRenderer value = null;
    long tmp = nativeGetRenderer(getHandle());
    value = CoreRenderer.fromHandle(tmp);
    return value;
  }

  private static native boolean nativeGetScaleSymbols(long handle);

  public boolean getScaleSymbols() {
    boolean value = nativeGetScaleSymbols(getHandle());
    return value;
  }

  private static native boolean nativeGetShowLabels(long handle);

  public boolean getShowLabels() {
    boolean value = nativeGetShowLabels(getHandle());
    return value;
  }

  private static native double nativeGetTransparency(long handle);

  /**
   * The value comes straight from native code, with no range check on the Java side.
   */
  public double getTransparency() {
    double value = nativeGetTransparency(getHandle());
    return value;
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreDrawingInfo.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }

  }

  private void dispose() {
    // Destroys the native object at most once; the handle reads 0 afterwards.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      nativeHandle = 0;
    }
  }
}
