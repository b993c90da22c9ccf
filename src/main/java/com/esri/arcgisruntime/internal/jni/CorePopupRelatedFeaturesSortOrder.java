/*
 * Holds a native related-features sort order by its address in nativePointer, and forwards the
 * order-by field and the relationship id to static native methods that take that address. The
 * environment is initialized when the class loads. finalize releases the native object once,
 * through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupRelatedFeaturesSortOrder
{
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
	protected long nativePointer;

	// Wraps an existing native handle, releasing the one created by the constructor
	public static CorePopupRelatedFeaturesSortOrder wrap(long pointer)
	{
		CorePopupRelatedFeaturesSortOrder object = null;
		// A zero pointer yields null rather than a wrapper with no native object.
		if (pointer != 0)
		{
			object = new CorePopupRelatedFeaturesSortOrder();
			// The constructor already created a fresh native object, which is destroyed here so it
			// does not leak when the given pointer replaces it.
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

	public CorePopupRelatedFeaturesSortOrder()
	{
		this.nativePointer = nativeCreate();
	}
	
	public CoreOrderBy getOrderByField()
	{
		long result = nativeGetOrderByField(getNativePointer());
		CoreOrderBy value = CoreOrderBy.fromHandle(result);
		return value;
	}
	
	public void setOrderByField(CoreOrderBy value)
	{
    long valueHandle = 0;
		// A null value is sent to native as handle 0 instead of raising an exception.
		if (value != null)
			valueHandle = value.getHandle();
		nativeSetOrderByField(getNativePointer(), valueHandle);
	}
	
	public long getRelationshipId()
	{
		long value = nativeGetRelationshipId(getNativePointer());
		return value;
	}
	
	public void setRelationshipId(long value)
	{
		nativeSetRelationshipId(getNativePointer(), value);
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
      System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesSortOrder.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }
  
  private void dispose()
  {
    // compareAndSet lets only the first caller release the native object.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getNativePointer() != 0)
        nativeDestroy(getNativePointer());
      nativePointer = 0;
    }
  }
	
	protected static native void nativeDestroy(long nativePointer);

	private static native long nativeCreate();
	private static native void nativeSetOrderByField(long nativePointer, long value);
	private static native long nativeGetOrderByField(long nativePointer);
	private static native void nativeSetRelationshipId(long nativePointer, long value);
	private static native long nativeGetRelationshipId(long nativePointer);
}
