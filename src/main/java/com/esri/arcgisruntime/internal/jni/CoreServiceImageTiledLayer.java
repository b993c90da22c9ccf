/*
 * Wraps a native service image tiled layer and passes its tile requests to a Java listener. Native
 * code calls onGenerateRequest with a tile key handle, and the listener receives the wrapped key.
 * setRequest then sends a URL and headers back to native code for that key.
 * setGenerateRequestListener registers a native callback bound to this layer, and that callback
 * handle is destroyed on the first of dispose or finalize, guarded by an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceImageTiledLayer extends CoreImageTiledLayer
{
	protected CoreServiceImageTiledLayer()
	{
	}

	public CoreServiceImageTiledLayer(CoreTileInfo info, CoreEnvelope fullExtent)
	{
		// A null tile info or extent reaches native code as handle 0.
		long infoHandle = (info != null) ? info.getHandle() : 0;
		long fullExtentHandle = (fullExtent != null) ? fullExtent.getHandle() : 0;
		this.handle = nativeCreateWithInfoFullExtent(infoHandle, fullExtentHandle);
	}
	
	private static native long nativeCreateWithInfoFullExtent(long info, long fullExtent);

	public static CoreServiceImageTiledLayer fromPointer(long handle)
	{
		CoreServiceImageTiledLayer obj = null;
		if (0 != handle)
		{
			obj = new CoreServiceImageTiledLayer();
			// Destroys any native object the constructor made, so the wrapper then owns only the
			// caller's handle.
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = handle;
		}
		return obj;
	}

	/**
	 * Wraps the native key handle and passes it to the listener; if none is set or it has been
	 * collected, the key is released here instead.
	 */
	protected void onGenerateRequest(long handle)
	{
		CoreTileKey key = CoreTileKey.fromHandle(handle);
		
		id listener = null;
		WeakReference<id> ref = mGenerateRequestCallbackListener;
		if (ref != null)
		{
			listener = ref.get();
		}
		
		if (listener != null)
		{
			listener.a(key);
		}
		else // consume parameters
		{
			if (key != null)
			{
				key.release();
			}
		}
	}
	
	public void setGenerateRequestListener(id listener)
	{
		// Any earlier registration is destroyed first, so repeated calls leave at most one native
		// callback, and passing null just clears the current one.
		destroyCancelTileRequestCallback();
		
		if (listener != null)
		{
			mGenerateRequestCallbackListener = new WeakReference<>(listener);
			// The native callback targets this layer, not the listener, so every request goes
			// through onGenerateRequest and its weak lookup.
			mGenerateRequestCallbackHandle = nativeSetGenerateRequestCallback(handle, this);
		}
	}
	
    private static native long nativeSetGenerateRequestCallback(long obj, Object listener);
	
	public void setRequest(CoreTileKey key, String url, CoreStringDictionary headers)
	{
		// A null key or headers object becomes handle 0, while the URL passes as a Java string.
		long keyHandle = (key != null) ? key.getHandle() : 0;
		long headersHandle = (headers != null) ? headers.getHandle() : 0;
		
		nativeSetRequest(getHandle(), keyHandle, url, headersHandle);
	}
	
	private static native void nativeSetRequest(long obj, long key , String url, long headers);

	@Override
	protected void finalize() throws Throwable 
	{
		try
		{
			disposeOnce();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreServiceImageTiledLayer.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	@Override
	public void dispose() 
	{
		try
		{
			disposeOnce();
		}
		finally
		{
			super.dispose();
		}
	}
    
	/**
	 * compareAndSet lets only the first caller, from dispose or finalize, run the teardown, even
	 * when they race.
	 */
	private void disposeOnce()
	{
		// make sure we only end up disposing once
		if (mDisposed.compareAndSet(false, true)) 
		{
			destroyCallbacks();
		}
	}

	private void destroyCallbacks()
	{
		destroyCancelTileRequestCallback();
		
	}

	private void destroyCancelTileRequestCallback()
	{
		if (mGenerateRequestCallbackHandle != 0)
		{
			// The handle is zeroed and the listener dropped after the native destroy, so a later
			// call does nothing.
			nativeDestroyServiceImageTiledLayerGenerateRequestCallback(handle, mGenerateRequestCallbackHandle);
			mGenerateRequestCallbackHandle = 0;

			mGenerateRequestCallbackListener = null;
		}
	}
	
	private static native void nativeDestroyServiceImageTiledLayerGenerateRequestCallback(long obj, long nativeHandle);
	
	private long mGenerateRequestCallbackHandle;
	/**
	 * Held weakly so the layer does not keep the listener reachable.
	 */
	private WeakReference<id> mGenerateRequestCallbackListener;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
