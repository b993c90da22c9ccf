/*
 * Holds two native flags, animation and labeling, behind a handle. The constructors create a
 * native object, and fromHandle adopts an existing one. Each getter or setter forwards the handle
 * and value to a native call, and the finalizer releases the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreViewLabelProperties
{
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  public CoreViewLabelProperties()
  {
    this.handle = nativeCreate();
  }

  public CoreViewLabelProperties(boolean parameter1, boolean parameter2)
  {
    this.handle = nativeCreateWithParameters(parameter1, parameter2);
  }

  public static CoreViewLabelProperties fromHandle(long handle)
  {
    CoreViewLabelProperties value = null;

    if (handle != 0)
    {
      // This no-argument constructor calls nativeCreate, so value.handle is normally nonzero here.
      // That fresh native object is destroyed before the passed handle replaces it, so it does not
      // leak.
      value = new CoreViewLabelProperties();
      if (value.handle != 0)
      {
        nativeDestroy(value.handle);
      }
      value.handle = handle;
    }

    return value;
  }

  public long getHandle()
  {
    return handle;
  }

  public boolean isAnimationEnabled()
  {
    return nativeGetIsAnimationEnabled(getHandle());
  }

  public void setAnimationEnabled(boolean value)
  {
    nativeSetIsAnimationEnabled(getHandle(), value);
  }

  public boolean isLabelingEnabled()
  {
    return nativeGetIsLabelingEnabled(getHandle());
  }

  public void setLabelingEnabled(boolean value)
  {
    nativeSetIsLabelingEnabled(getHandle(), value);
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreViewLabelProperties.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void dispose()
  {
    // compareAndSet lets only the first call free the handle; zeroing it afterwards makes
    // getHandle return 0 for any later use.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0)
      {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithParameters(boolean parameter1, boolean parameter2);
  protected static native void nativeDestroy(long handle);
  private static native boolean nativeGetIsAnimationEnabled(long handle);
  private static native boolean nativeGetIsLabelingEnabled(long handle);
  private static native void nativeSetIsAnimationEnabled(long handle, boolean value);
  private static native void nativeSetIsLabelingEnabled(long handle, boolean value);

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
}
