/*
 * Wraps a native key made of column, level and row. The constructor creates the key and the three
 * getters read it back. The key is freed either explicitly through release or later by finalize,
 * whichever comes first.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileKey
{

  protected long handle;

  protected CoreTileKey()
  {
  }

  public CoreTileKey(int column, int level, int row)
  {
    // Arguments go to nativeCreate in the order column, level, row, matching the constructor's
    // parameter order.
    this.handle = CoreTileKey.nativeCreate(column, level, row);
  }

  /**
   * Null for handle 0; otherwise a wrapper that owns the handle.
   */
  public static CoreTileKey fromHandle(long handle)
  {
    CoreTileKey instance = null;
    if (handle != 0) {
      instance = new CoreTileKey();
      if (instance.handle != 0) {
        CoreTileKey.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  public long getHandle()
  {
    return handle;
  }

  public int getColumn()
  {
    return nativeGetColumn(getHandle());
  }

  public int getLevel()
  {
    return nativeGetLevel(getHandle());
  }

  public int getRow()
  {
    return nativeGetRow(getHandle());
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTileKey.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Frees the native key early; because dispose is guarded, the later finalize call does nothing
   * more, and after release the getters pass handle 0.
   */
  public void release()
  {
    dispose();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose()
  {
    // The flag makes release and finalize safe to run in either order, with a single
    // nativeDestroy.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreTileKey.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }



  private static native int nativeGetColumn(long inHandle);

  private static native int nativeGetLevel(long inHandle);

  private static native int nativeGetRow(long inHandle);

  private static native long nativeCreate(int arg0, int arg1, int arg2);
}
