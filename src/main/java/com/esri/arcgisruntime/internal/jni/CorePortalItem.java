/*
 * Wraps a native portal item held in the handle field inherited from CoreItem, and reads or writes
 * its properties through static native calls that take that handle. String values come back as
 * UTF-8 bytes and are decoded here, with null bytes giving null. Loading follows the same pattern
 * as CorePortal: load, cancel, retry and status calls go to native, and three callback slots pair
 * a native callback handle with a weak listener reference. Finalization unregisters those
 * callbacks once and then hands over to CoreItem's finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePortalItem extends CoreItem implements Loadable2
{
  /**
   * Makes the callback cleanup in disposeOnce run at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * A callback handle of 0 means nothing is registered in that slot; each handle is paired with
   * the weak listener reference that follows it.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

	public static CorePortalItem wrap(long pointer)
	{
		CorePortalItem object = null;
		if (pointer != 0)
		{
			object = new CorePortalItem();
			// Any handle left by the no-argument construction is destroyed before being replaced,
			// so the wrapper holds only the given native object; a zero pointer instead yields
			// null.
			if (object.handle != 0)
				nativeDestroy(object.handle);
			object.handle = pointer;
		}
		return object;
	}
	
	/**
	 * Used only by wrap, which sets the handle itself.
	 */
	private CorePortalItem()
	{
	}

	public CorePortalItem(CorePortal portal)
	{
		// A null portal is passed to native as pointer 0.
		long portalPointer = 0;
		if (portal != null)
			portalPointer = portal.getNativePointer();
		this.handle = nativeCreateWithPortal(portalPointer);
	}

	/**
	 * As in the portal-only constructor, a null portal becomes pointer 0, and the item id string
	 * is passed through as given.
	 */
	public CorePortalItem(CorePortal portal, String itemId)
	{
		long portalPointer = 0;
		if (portal != null)
			portalPointer = portal.getNativePointer();
		this.handle = nativeCreateWithPortalAndItemId(portalPointer, itemId);
	}

	/**
	 * Builds the item from its JSON text, and a null portal again becomes pointer 0. The argument
	 * order differs from the other constructors.
	 */
	public CorePortalItem(String json, CorePortal portal)
	{
		long portalPointer = 0;
		if (portal != null)
			portalPointer = portal.getNativePointer();
		this.handle = nativeCreateWithJSON(json, portalPointer);
	}


	public String getGuid()
	{
		// Every string getter decodes the same way: the native bytes are read as UTF-8, and null
		// bytes give a null string.
		byte[] bytes = nativeGetGUID(getHandle());
		String value = null;
		if (bytes != null)
		{
			try
			{
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException exception)
			{
				// Every Java platform must support UTF-8, so this branch only satisfies the
				// checked exception, wrapping it as an ArcGISRuntimeException.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
			}
		}
		return value;
	}

	public PortalAccess getAccess()
	{
		int result = nativeGetAccess(getHandle());
		// The native integer is mapped back to the enum with fromValue.
		PortalAccess value = PortalAccess.fromValue(result);
		return value;
	}

	public void setAccess(PortalAccess access)
	{
		// access must not be null, because its integer value is read before the native call.
		nativeSetAccess(getHandle(), access.getValue());
	}

	public String getAccessAndUseConstraintsHtml()
	{
		byte[] bytes = nativeGetAccessAndUseConstraintsHTML(getHandle());
		String value = null;
		if (bytes != null)
		{
			try
			{
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException exception)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
			}
		}
		return value;
	}

	public void setAccessAndUseConstraintsHtml(String value)
	{
		nativeSetAccessAndUseConstraintsHTML(getHandle(), value);
	}

	public float getAverageRating()
	{
		// Returned exactly as the native side reports it, with no rounding here.
		float result = nativeGetAverageRating(getHandle());
		return result;
	}

	public int getCommentCount()
	{
		int result = nativeGetCommentCount(getHandle());
		return result;
	}

	public boolean isCommentsEnabled()
	{
		boolean result = nativeGetCommentsEnabled(getHandle());
		return result;
	}

	public String getCulture()
	{
		byte[] bytes = nativeGetCulture(getHandle());
		String value = null;
		if (bytes != null)
		{
			try
			{
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException exception)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
			}
		}
		return value;
	}

	public String getFolderId()
	{
		byte[] bytes = nativeGetFolderId(getHandle());
		String value = null;
		if (bytes != null)
		{
			try
			{
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException exception)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
			}
		}
		return value;
	}

	public void setFolderId(String value)
	{
		nativeSetFolderId(getHandle(), value);
	}

	public void setCulture(String value)
	{
		nativeSetCulture(getHandle(), value);
	}


	@Override
	public CoreError getError()
	{
		long result = nativeGetLoadError(getHandle());
		// Each call wraps a fresh CoreError from the native load-error handle.
		CoreError value = CoreError.fromNativeHandle(result);
		return value;
	}

	@Override
	public LoadStatus2 getLoadStatus()
	{
		int result = nativeGetLoadStatus(getHandle());
		LoadStatus2 value = LoadStatus2.fromValue(result);
		return value;
	}

	public String getOwner()
	{
		byte[] bytes = nativeGetOwner(getHandle());
		String value = null;
		if (bytes != null)
		{
			try
			{
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException exception)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
			}
		}
		return value;
	}

	public void setOwner(String value)
	{
		nativeSetOwner(getHandle(), value);
	}

	public CorePortal getPortal()
	{
		long result = nativeGetPortal(getHandle());
		// wrap turns a zero pointer into null. Otherwise the new CorePortal owns the pointer, and
		// its dispose or finalize will call nativeDestroy on it.
		CorePortal value = CorePortal.wrap(result);
		return value;
	}

	public int getRatingCount()
	{
		int result = nativeGetRatingCount(getHandle());
		return result;
	}

	public String getServiceUrl()
	{
		byte[] bytes = nativeGetServiceURL(getHandle());
		String value = null;
		if (bytes != null)
		{
			try
			{
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException exception)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
			}
		}
		return value;
	}

	public long getSize()
	{
		long result = nativeGetSize(getHandle());
		return result;
	}

	public PortalItemType getType()
	{
		int result = nativeGetType(getHandle());
		PortalItemType value = PortalItemType.fromValue(result);
		return value;
	}

	public void setType(PortalItemType type)
	{
		// type must not be null, because getValue is called on it.
		nativeSetType(getHandle(), type.getValue());
	}

	public String getTypeName()
	{
		// The type name is a separate string from the enum that getType returns.
		byte[] bytes = nativeGetTypeName(getHandle());
		String value = null;
		if (bytes != null)
		{
			try
			{
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException exception)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
			}
		}
		return value;
	}

	public CoreDictionary getUnknownJson()
	{
		long result = nativeGetUnknownJSON(getHandle());
		// Each call builds a new CoreDictionary from the handle that native returns.
		CoreDictionary value = CoreDictionary.fromHandle(result);
		return value;
	}

	public CoreDictionary getUnsupportedJson()
	{
		long result = nativeGetUnsupportedJSON(getHandle());
		// Same as getUnknownJson, but reads the unsupported-JSON dictionary.
		CoreDictionary value = CoreDictionary.fromHandle(result);
		return value;
	}

	public int getViewCount()
	{
		int result = nativeGetViewCount(getHandle());
		return result;
	}


	@Override
	public void cancelLoad()
	{
		nativeCancelLoad(getHandle());
	}

	@Override
	public void load()
	{
		// Starts the native load; its result can be read later with getLoadStatus and getError.
		nativeLoad(getHandle());
	}


	protected void onDoneLoading(long errorHandle)
	{
		ErrorListener handler = null;
		// Wrapped first so that, when no listener is set or it has been collected, the error can
		// be disposed here; a live listener takes it instead.
		CoreError error = CoreError.fromNativeHandle(errorHandle);
		if (mDoneLoadingCallbackListener != null)
		{
			handler = mDoneLoadingCallbackListener.get();
		}
		if (handler != null)
		{
			handler.onError(error);
		}
		else
		{
			if (error != null)
			{
				error.dispose();
			}
		}
	}
	
	protected void onLoadStatusChanged(int iValue)
	{
		LoadStatusListener handler = null;
		if (mLoadStatusChangedCallbackListener != null)
		{
			handler = mLoadStatusChangedCallbackListener.get();
		}
		if (handler != null)
		{
			// The status arrives as an int and is mapped with LoadStatus2.fromValue. Unlike the
			// other two events, there is no native object to release when no listener is alive.
			handler.onLoadStatusChanged(LoadStatus2.fromValue(iValue));
		}
		
	}

	protected void onRequestRequired(long requestHandle)
	{
		RequestListener2 handler = null;
		// Same rule as onDoneLoading: the request goes to a live listener, or else it is disposed
		// here.
		CoreRequest request = CoreRequest.fromHandle(requestHandle);
		if (mRequestRequiredCallbackListener != null)
		{
			handler = mRequestRequiredCallbackListener.get();
		}
		if (handler != null)
		{
			handler.notify(request);
		}
		else
		{
			if (request != null)
			{
				request.dispose();
			}
		}
	}

	@Override
	public void reset()
	{
		// Reset is carried out as a native retry of the load.
		nativeRetryLoad(getHandle());
	}


  @Override
  public void addErrorListener(ErrorListener listener) {
    // Any earlier registration is destroyed first, so the slot holds at most one native callback;
    // passing null only clears it.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // This object is handed to native as the callback target, and the returned handle is kept so
      // the registration can be cleared later.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Same replace-then-register order as addErrorListener.
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    // Same replace-then-register order as addErrorListener.
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
    }
  }


	public String toJson()
	{
		// The item is serialized to JSON on the native side, and the UTF-8 result is decoded here.
		byte[] bytes = nativeToJSON(getHandle());
		String value = null;
		if (bytes != null)
		{
			try
			{
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException exception)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
			}
		}
		return value;
	}
	
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeOnce();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePortalItem.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void disposeOnce() {
    // Only callbacks are cleared here; this class makes no native destroy call for the item.
    if (mDisposed.compareAndSet(false, true)) {
      clearCallbacks();
    }
  }

  /**
   * Clears the three slots in turn; each clear checks its own handle, so empty slots are skipped.
   */
  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      // Removes this slot's registration on the native item, then zeroes the handle and drops the
      // listener so the slot reads as empty.
      nativeDestroyPortalItemDoneLoadingCallback(this.handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPortalItemLoadStatusChangedCallback(this.handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      // The request-required registration is removed the same way; with handle 0 the method does
      // nothing, so repeated calls have no effect.
      nativeDestroyPortalItemRequestRequiredCallback(this.handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native long nativeCreateWithPortal(long portalPointer);
	private static native long nativeCreateWithPortalAndItemId(long portalPointer, String itemId);
	private static native long nativeCreateWithJSON(String json, long portalPointer);
	private static native byte[] nativeGetGUID(long nativeHandle);
	private static native int nativeGetAccess(long nativeHandle);
	private static native void nativeSetAccess(long nativeHandle, int access);
	private static native byte[] nativeGetAccessAndUseConstraintsHTML(long nativeHandle);
	private static native void nativeSetAccessAndUseConstraintsHTML(long nativeHandle, String value);
	private static native float nativeGetAverageRating(long nativeHandle);
	private static native int nativeGetCommentCount(long nativeHandle);
	private static native boolean nativeGetCommentsEnabled(long nativeHandle);
	private static native byte[] nativeGetCulture(long nativeHandle);
	private static native byte[] nativeGetFolderId(long nativeHandle);
	private static native void nativeSetFolderId(long nativePointer, String value);
	private static native void nativeSetCulture(long nativePointer, String value);
	private static native long nativeGetLoadError(long nativeHandle);
	private static native int nativeGetLoadStatus(long nativeHandle);
	private static native byte[] nativeGetOwner(long nativeHandle);
	private static native void nativeSetOwner(long nativePointer, String value);
	private static native long nativeGetPortal(long nativeHandle);
	private static native int nativeGetRatingCount(long nativeHandle);
	private static native byte[] nativeGetServiceURL(long nativeHandle);
	private static native long nativeGetSize(long nativeHandle);
	private static native int nativeGetType(long nativeHandle);
	private static native void nativeSetType(long nativeHandle, int value);
	private static native byte[] nativeGetTypeName(long nativeHandle);
	private static native long nativeGetUnknownJSON(long nativeHandle);
	private static native long nativeGetUnsupportedJSON(long nativeHandle);
	private static native int nativeGetViewCount(long nativeHandle);
	private static native void nativeCancelLoad(long nativeHandle);
	private static native void nativeLoad(long nativeHandle);
	private static native void nativeRetryLoad(long nativeHandle);
	private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object callback);
	private static native void nativeDestroyPortalItemDoneLoadingCallback(long nativeHandle, long id);
	private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object callback);
	private static native void nativeDestroyPortalItemLoadStatusChangedCallback(long nativeHandle, long id);
	private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object callback);
	private static native void nativeDestroyPortalItemRequestRequiredCallback(long nativeHandle, long id);
	private static native byte[] nativeToJSON(long nativeHandle);
}
