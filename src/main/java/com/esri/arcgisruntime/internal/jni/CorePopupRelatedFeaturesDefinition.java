/*
 * Holds a native related-features definition by its address in nativePointer, and forwards the
 * show-related-features flag and the sort-order read to static native methods that take that
 * address. The static block initializes the runtime environment before any native call. The native
 * object is released only through finalize, which calls dispose once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupRelatedFeaturesDefinition
{
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	
  /**
   * Makes dispose run its body at most once, even if finalize is reached more than once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativePointer;

	// Wraps an existing native handle, releasing the one created by the constructor
	public static CorePopupRelatedFeaturesDefinition wrap(long pointer)
	{
		CorePopupRelatedFeaturesDefinition object = null;
		// A zero pointer yields null instead of a wrapper holding no native object.
		if (pointer != 0)
		{
			object = new CorePopupRelatedFeaturesDefinition();
			if (object.nativePointer != 0)
				nativeDestroy(object.nativePointer);
			object.nativePointer = pointer;
		}
		return object;
	}
	
	public long getNativePointer()
	{
		return this.nativePointer;
	}

	public CorePopupRelatedFeaturesDefinition()
	{
		this.nativePointer = nativeCreate();
	}
	
	public boolean getShowRelatedFeatures()
	{
		boolean value = nativeGetShowRelatedFeatures(getNativePointer());
		return value;
	}
	
	public void setShowRelatedFeatures(boolean value)
	{
		nativeSetShowRelatedFeatures(getNativePointer(), value);
	}
	
	public CoreVector getSortOrder()
	{
		long result = nativeGetSortOrder(getNativePointer());
		// Each call builds a new CoreVector from the handle the native side returns.
		CoreVector value = CoreVector.fromHandle(result);
		return value;
	}
  
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      this.dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesDefinition.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }
  
  private void dispose()
  {
    if (mDisposed.compareAndSet(false, true))
    {
      if (getNativePointer() != 0)
        nativeDestroy(getNativePointer());
      // Zeroed after release so getNativePointer no longer reports the freed address.
      nativePointer = 0;
    }
  }
	
	protected static native void nativeDestroy(long nativePointer);

	private static native long nativeCreate();
	private static native void nativeSetShowRelatedFeatures(long nativePointer, boolean value);
	private static native boolean nativeGetShowRelatedFeatures(long nativePointer);
	private static native long nativeGetSortOrder(long nativePointer);
}
