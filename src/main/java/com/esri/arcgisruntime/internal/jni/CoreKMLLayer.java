/*
 * Wraps a native KML layer built from a CoreItem or a CoreKMLDataset. It implements the TimeAware2
 * time-filtering contract by forwarding each call, with the layer handle, to static native
 * methods. It also bridges one full-time-extent-changed listener: setFullTimeExtentChangedListener
 * registers this object with native code and keeps the listener only through a weak reference,
 * which onFullTimeExtentChanged dereferences when invoked. The native registration is removed when
 * a new listener is set, on dispose, and on finalization, and an atomic flag makes the
 * dispose-and-finalize release path run once.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLLayer extends CoreLayer implements TimeAware2
{
	/**
	 * Returns null for handle 0; otherwise a wrapper from the private constructor adopts the
	 * handle.
	 */
	public static CoreKMLLayer fromHandle(long handle) {
		CoreKMLLayer ret = null;
		if (handle != 0L) {
			ret = new CoreKMLLayer(); 
			if (ret.handle != 0L) {
				// we need to call the Destroy method on the handle we already have
				nativeDestroy(ret.handle);
			}
			ret.handle = handle; 
		}
		return ret; 
	}

	private CoreKMLLayer() {}
  
  /************************************************
  * Constructors
  ************************************************/
	public CoreKMLLayer (CoreItem item)
	{
		handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
	}

	public CoreKMLLayer (CoreKMLDataset dataset)
	{
		handle = nativeCreateWithDataset(dataset != null ? dataset.getNativeHandle() : 0);
	}

  /************************************************
  * Public methods
  ************************************************/
	public CoreKMLDataset getDataset()
	{
		return CoreKMLDataset.fromHandle(nativeGetDataset(getHandle()));
	}

	@Override
	public void setTimeOffset(CoreTimeValue value)
	{
		// A null offset is sent to native code as handle 0.
		nativeSetTimeOffset(getHandle(), value != null ? value.getHandle() : 0);
	}

	@Override
	public boolean supportsTimeFiltering()
	{
		return nativeGetSupportsTimeFiltering(getHandle());
	}

	@Override
	public boolean isTimeFilteringEnabled()
	{
		return nativeGetIsTimeFilteringEnabled(getHandle());
	}

	@Override
	public void setTimeFilteringEnabled(boolean value)
	{
		nativeSetIsTimeFilteringEnabled(getHandle(), value);
	}

	@Override
	public CoreTimeExtent getFullTimeExtent()
	{
		return CoreTimeExtent.fromHandle(nativeGetFullTimeExtent(getHandle()));
	}

	@Override
	public CoreTimeValue getTimeOffset()
	{
		return CoreTimeValue.fromHandle(nativeGetTimeOffset(getHandle()));
	}

	@Override
	public CoreTimeValue getTimeInterval()
	{
		return CoreTimeValue.fromHandle(nativeGetTimeInterval(getHandle()));
	}
	
	protected void onFullTimeExtentChanged() {
		// The weak reference may already be cleared if nothing else holds the listener, and then
		// the notification is dropped. The same happens when no listener was ever set.
		FullTimeExtentChangedListener2 listener =  (mFullTimeExtentChangedCallbackListener != null ? mFullTimeExtentChangedCallbackListener.get() : null);
		if(listener != null)
			listener.onCompleted();
	}
	@Override
	public void setFullTimeExtentChangedListener(FullTimeExtentChangedListener2 listener)
	{
		// Any earlier native registration is removed first, so only one callback handle is live at
		// a time. Passing null therefore just clears the current listener.
		removeFullTimeExtentChangedCallback();
		if (listener != null)
		{
			// Only a weak reference is kept, so the caller must hold the listener strongly for it
			// to keep receiving calls.
			mFullTimeExtentChangedCallbackListener = new WeakReference<FullTimeExtentChangedListener2>(listener);
			// The returned callback handle is stored so that removeFullTimeExtentChangedCallback
			// can later unregister it.
			mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle, this);
		}
	}

  /************************************************
  * Finalizer
  ************************************************/
	@Override
	protected void finalize() throws Throwable
	{
      try {            
          disposeOnce();
      }
      catch(Exception e) {
          System.err.println("Error - exception thrown in finalizer of CoreKMLLayer.\n" + e.getMessage());
          e.printStackTrace();
      }
      finally {
          super.finalize();
      }
	}
	
    @Override
    public void dispose() {
        try {
            // The layer's own callback is released before super.dispose runs, and the finally
            // block makes sure the superclass is disposed even if that release throws.
            disposeOnce();
        } finally {
            super.dispose(); 
        }
    }
      
    private void disposeOnce() {
        // Shared by dispose and finalize; compareAndSet lets only the first of them release
        // resources.
        if(mDisposed.compareAndSet(false, true)) {
            releaseResources();
        }
    }

    private void releaseResources()
    {
        removeFullTimeExtentChangedCallback();
    }

    /** Removes the listener/callback from memory and native layer */
    private void removeFullTimeExtentChangedCallback() {
        // A zero callback handle means nothing is registered, so the method does nothing.
        // Resetting the handle to 0 makes a second call harmless.
        if (mFullTimeExtentChangedCallbackHandle != 0) {
            nativeDestroyKMLLayerFullTimeExtentChangedCallback(handle, mFullTimeExtentChangedCallbackHandle);
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
    }

  /************************************************
  * Private, native methods.
  ************************************************/
	private static native long nativeCreateWithItem(long item);
	private static native long nativeCreateWithDataset(long dataset);
	private static native long nativeGetDataset(long handle);
	private static native boolean nativeGetSupportsTimeFiltering(long handle);
	private static native boolean nativeGetIsTimeFilteringEnabled(long handle);
	private static native void nativeSetIsTimeFilteringEnabled(long handle, boolean value);
	private static native long nativeGetFullTimeExtent(long handle);
	private static native long nativeGetTimeOffset(long handle);
	private static native void nativeSetTimeOffset(long handle, long value);
	private static native long nativeGetTimeInterval(long handle);
	private static native long nativeSetFullTimeExtentChangedCallback(long handle, Object callback);
	private static native void nativeDestroyKMLLayerFullTimeExtentChangedCallback(long handle, long callbackHandle);
    
    private long mFullTimeExtentChangedCallbackHandle;
    private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
