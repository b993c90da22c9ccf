package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A basemap, defined by either a series of base layers or a portal item. Optionally, a basemap may also contain a
 * series of reference layers.
 */
public class CoreBasemap implements HasInstanceId, Loadable2 {

	/**
	 * Returns a new wrapper around a native copy of this basemap, not a shallow Java copy, so both
	 * objects own a handle of their own.
	 */
	@Override
	public Object clone() {
		return this.copy();
	}

	/**
	 * Native basemap handle. Zero means none is held or it has been disposed.
	 */
	protected long handle;

	/**
	 * Makes disposal run once, even when the finalizer and an explicit dispose race each other.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// ensure that the native library is loaded before making any JNI calls
		ArcGISRuntimeEnvironment.initialize();
	}

	public CoreBasemap() {
		this.handle = nativeCreate();
	}

	private static native long nativeCreate();

	/**
	 * A null item passes handle 0 to the native constructor.
	 */
	public CoreBasemap(CoreItem portalItem) {
		long itemHandle = 0L;
		if (portalItem != null) {
			// get the item handle
			itemHandle = portalItem.getHandle();
		}
		this.handle = nativeCreateWithItem(itemHandle);

	}
  
	private static native long nativeCreateWithItem(long itemHandle);

	public CoreBasemap(String uri) {
		this.handle = nativeCreateWithURI(uri);
	}

  private static native long nativeCreateWithURI(String uri);
  
  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null, not an
   * empty wrapper.
   */
  public static CoreBasemap fromHandle(long basemapHandle) { 
		CoreBasemap basemap = null;
		if (basemapHandle != 0L) {
			// construct a java object; this also creates a native basemap
			basemap = new CoreBasemap();
			// delete the native basemap that this java object created
			if (basemap.handle != 0L) {
				// The no-arg constructor has already made a native basemap, so it is freed here
				// before the handle is replaced, or it would leak.
				nativeDestroy(basemap.handle);
			}
			// use the given native handle such that the java object wraps the original basemap
			basemap.handle = basemapHandle;
		}  
    return basemap;
  }
  
	public long getHandle() {
    return this.handle;
  }
  
	public CoreVector getBaseLayers() {
		long handle = getHandle();
		long vectorHandle = nativeGetBaseLayers(handle);
		return CoreVector.fromHandle(vectorHandle);
	}
  
	private static native long nativeGetBaseLayers(long handle);

	private volatile Long mInstanceId = null;

	/**
	 * Returns the instance ID of the native object represented by this wrapper, caching it after the first call.
	 */
	@Override
	public Long getInstanceId() {
		// A racy first call may query the native side twice, which is harmless because the id is
		// the same. The volatile field makes the cached value visible across threads.
		if (mInstanceId == null) {
			long handle = getHandle();
			mInstanceId = new Long(nativeGetInstanceId(handle));
		}
		return mInstanceId;
	}

	private static native long nativeGetInstanceId(long handle);

	/**
	 * Returns the portal item associated with this basemap.
	 */
	public CoreItem getItem() {
		long handle = getHandle();
    long itemHandle = nativeGetItem(handle);
    
		// get the item
    return CoreItem.fromHandle(itemHandle);
	}

	private static native long nativeGetItem(long handle);
  
  @Override
  public CoreError getError() {
    long handle = getHandle();
    long errorHandle = nativeGetLoadError(handle);
    // Convert to a wrapper object and return
    return CoreError.fromNativeHandle(errorHandle);    
  }
  
  private static native long nativeGetLoadError(long handle);
  
  @Override
  public LoadStatus2 getLoadStatus() {
    int loadStatus = nativeGetLoadStatus(getHandle());
    return LoadStatus2.fromValue(loadStatus);
  }
  
  private static native int nativeGetLoadStatus(long handle);

  /**
   * Returns null when the native side has no name. The bytes are decoded as UTF-8.
   */
  public String getName() {
    long handle = getHandle();
    byte[] nameBytes = nativeGetName(handle);
    
    String nameString = null;
    if (nameBytes != null) {
      try {
        nameString = new String(nameBytes, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(
          ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex
        );
      }
    }
    
    return nameString;
  }

  private static native byte[] nativeGetName(long handle);
  
  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }
  
  private static native void nativeSetName(long handle, String name);
  
  public CoreVector getReferenceLayers() {
    long handle = getHandle();
    long vectorHandle = nativeGetReferenceLayers(handle);
    return CoreVector.fromHandle(vectorHandle);
  }
  
  private static native long nativeGetReferenceLayers(long handle);

  public CoreDictionary getUnknownJson() {
    long dictionaryHandle = nativeGetUnknownJSON(getHandle());
    return CoreDictionary.fromHandle(dictionaryHandle);
  }
  
  private static native long nativeGetUnknownJSON(long handle);
  
  public CoreDictionary getUnsupportedJson() {
    long dictionaryHandle = nativeGetUnsupportedJSON(getHandle());
    return CoreDictionary.fromHandle(dictionaryHandle);
    
  }
  private static native long nativeGetUnsupportedJSON(long handle);
    
  /**
   * Cancels loading the basemap.
   */
  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }
  
  private static native void nativeCancelLoad(long handle);
  
	/**
	 * The returned wrapper owns the native copy and is null if cloning gave a zero handle.
	 */
	public CoreBasemap copy() {
		long nativeBasemap = nativeClone(getHandle());
		return fromHandle(nativeBasemap);
	}

	private static native long nativeClone(long handle);

	/**
	 * Creates a basemap using a vector tiled dark gray canvas layer.
	 */
	public static CoreBasemap darkGrayCanvasVector() {
		return fromHandle(nativeDarkGrayCanvasVector());
	}

	private static native long nativeDarkGrayCanvasVector();

	/**
	 * Create an instance from a JSON string.
	 */
  public static CoreBasemap fromJson(String jsonString) {
    return fromHandle(nativeFromJSON(jsonString));
  }

  private static native long nativeFromJSON(String jsonString);
  
	/**
	 * Creates a basemap using an imagery layer.
	 */
	public static CoreBasemap imagery() {
		return fromHandle(nativeImagery());
	}

	private static native long nativeImagery();

	/**
	 * Creates a basemap using an imagery layer with an overlay of labels.
	 */
	public static CoreBasemap imageryWithLabels() {
		return fromHandle(nativeImageryWithLabels());
	}

	private static native long nativeImageryWithLabels();

	/**
	 * Creates a basemap using a vector tiled imagery layer with labels.
	 */
	public static CoreBasemap imageryWithLabelsVector() {
		return fromHandle(nativeImageryWithLabelsVector());
	}

	private static native long nativeImageryWithLabelsVector();

	/**
	 * Creates a basemap using a light gray canvas layer.
	 */
	public static CoreBasemap lightGrayCanvas() {
		return fromHandle(nativeLightGrayCanvas());
	}

	private static native long nativeLightGrayCanvas();

	/**
	 * Creates a basemap using a vector tiled light gray canvas layer.
	 */
	public static CoreBasemap lightGrayCanvasVector() {
		return fromHandle(nativeLightGrayCanvasVector());
	}

	private static native long nativeLightGrayCanvasVector();
  
  /**
	 * Starts loading the basemap.
	 */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }
  
  private static native void nativeLoad(long handle);
  
	/**
	 * Creates a basemap using a national geographic world map layer
	 */
	public static CoreBasemap nationalGeographic() {
		return fromHandle(nativeNationalGeographic());
	}

	private static native long nativeNationalGeographic();

	/**
	 * Creates a basemap using a vector tiled navigation layer.
	 */
	public static CoreBasemap navigationVector() {
		return fromHandle(nativeNavigationVector());
	}

	private static native long nativeNavigationVector();

	/**
	 * Creates a basemap using an oceans reference map.
	 */
	public static CoreBasemap oceans() {
		return fromHandle(nativeOceans());
	}

	private static native long nativeOceans();
  
  /**
   * Called from native code when loading finishes. If the listener has been collected, the error
   * wrapper is disposed here so its native object is not kept alive.
   */
  protected void onDoneLoading(long errorHandle) {
    CoreError error = CoreError.fromNativeHandle(errorHandle);
    WeakReference<ErrorListener> listenerReference = this.mDoneLoadingCallbackListener;
    ErrorListener listener = null;
    if (listenerReference != null) {
      listener = listenerReference.get();    
    }    
    if (listener != null) {
      listener.onError(error);
    } else if (error != null) {
      error.dispose();
    }
  }
  
  /**
   * Called from native code. The status is dropped if no listener is registered or the listener
   * has been collected.
   */
  protected void onLoadStatusChanged(int status) {
    WeakReference<LoadStatusListener> listenerReference = this.mLoadStatusChangedCallbackListener;
    LoadStatusListener listener = null;
    if (listenerReference != null) {
      listener = listenerReference.get();
    }
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(status));
    }
  }
  
  /**
   * Called from native code. With no live listener, the request is handed to its own b() instead
   * of being left pending.
   */
  protected void onRequestRequired(long requestHandle) {
    CoreRequest request = CoreRequest.fromHandle(requestHandle);
    WeakReference<RequestListener2> listenerReference = this.mRequestRequiredCallbackListener;
    RequestListener2 listener = null;
    if (listenerReference != null) {
      listener = listenerReference.get();
    }
    if (listener != null) {
      listener.notify(request);
    } else if (request != null) {
      request.dispose();
    }
  }
  
	/**
	 * Creates a basemap using an openstreetmap tile layer.
	 */
	public static CoreBasemap openStreetMap() {
		return fromHandle(nativeOpenStreetMap());
	}

	private static native long nativeOpenStreetMap();

  @Override
  public void reset() {
    nativeRetryLoad(getHandle());
  }
  
  private static native void nativeRetryLoad(long handle);
  
  /**
   * Any earlier native registration is removed first, so at most one callback stays registered.
   * Passing null just unregisters.
   */
  @Override
  public void addErrorListener(ErrorListener errorListener) {
    destroyDoneLoadingCallback();
    
    if (errorListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(errorListener);
      // Only a weak reference is kept, so registering does not keep the listener reachable; the
      // caller must hold it.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }
  
  private static native long nativeSetDoneLoadingCallback(long handle, Object basemap);
  
  @Override
  public void addLoadStatusListener(LoadStatusListener loadStatusListener) {
    destroyLoadStatusChangedCallback();
    
    if (loadStatusListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }
  
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object basemap);

  @Override
  public void setListener(RequestListener2 requestListener) {
    destroyRequestRequiredCallback();
    
    if (requestListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(requestListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }
  
  private static native long nativeSetRequestRequiredCallback(long handle, Object basemap);
  
  /**
	 * Creates a basemap using a streets-style layer.
	 */
	public static CoreBasemap streets() {
		return fromHandle(nativeStreets());
	}

	private static native long nativeStreets();

	/**
	 * Creates a basemap using a vector tiled night streets layer.
	 */
	public static CoreBasemap streetsNightVector() {
		return fromHandle(nativeStreetsNightVector());
	}

	private static native long nativeStreetsNightVector();

	/**
	 * Creates a basemap using a vector tiled streets layer.
	 */
	public static CoreBasemap streetsVector() {
		return fromHandle(nativeStreetsVector());
	}

	private static native long nativeStreetsVector();

	/**
	 * Creates a basemap using a vector tiled streets layer that includes shaded relief.
	 */
	public static CoreBasemap streetsWithReliefVector() {
		return fromHandle(nativeStreetsWithReliefVector());
	}

	private static native long nativeStreetsWithReliefVector();

	/**
	 * Creates a basemap using a terrain layer overlaid with labels.
	 */
	public static CoreBasemap terrainWithLabels() {
		return fromHandle(nativeTerrainWithLabels());
	}

	private static native long nativeTerrainWithLabels();

	/**
	 * Creates a basemap using a vector tiled terrain layer.
	 */
	public static CoreBasemap terrainWithLabelsVector() {
		return fromHandle(nativeTerrainWithLabelsVector());
	}

	private static native long nativeTerrainWithLabelsVector();

	/**
	 * Get the basemap as JSON representation.
	 */
  public String toJson() {
    String result = null;
    
    long handle = getHandle();
    byte[] bytes = nativeToJSON(handle);
    
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(
          ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex
        );
      }
    }

    return result;
  }
  
  private static native byte[] nativeToJSON(long handle);

	/**
	 * Creates a basemap using a topographic layer.
	 */
	public static CoreBasemap topographic() {
		return fromHandle(nativeTopographic());
	}

	private static native long nativeTopographic();

	/**
	 * Creates a basemap using a vector tiled topographic layer.
	 */
	public static CoreBasemap topographicVector() {
		return fromHandle(nativeTopographicVector());
	}

	private static native long nativeTopographicVector();

	/**
	 * Last-resort cleanup. Exceptions are logged and not rethrown, so super.finalize() still runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			disposeOnce();
		} catch (Exception ex) {
			java.lang.System.err.println("Error - exception thrown in finalizer of CoreBasemap.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Disposes of the underlying native resources of this instance.
	 */
	public void dispose() {
		disposeOnce();
	}

	/**
	 * Callbacks are released before the native object is destroyed, because releasing them needs
	 * the live handle.
	 */
	private void disposeOnce() {
		if (mDisposed.compareAndSet(false, true)) {
			destroyCallbacks();
			// delete the object in the C++ runtime
			if (getHandle() != 0L) {
				nativeDestroy(getHandle());
			}
			// zero out the native handle
			this.handle = 0L;
		}
	}
	protected static native void nativeDestroy(long handle);
  
  /**
   * Each callback handle is nonzero only while its native registration exists. destroyDoneLoadingCallback, destroyLoadStatusChangedCallback and destroyRequestRequiredCallback reset it
   * together with its listener.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  	
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;  

	private long mRequestRequiredCallbackHandle;
	private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  
  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }
  
  private void destroyDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0L) {
			nativeDestroyBasemapDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0L;
			mDoneLoadingCallbackListener = null;
    }    
  }
  private static native void nativeDestroyBasemapDoneLoadingCallback(long handle, long callbackHandle);
  
  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0L) {
			nativeDestroyBasemapLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0L;
			mLoadStatusChangedCallbackListener = null;
    }    
  }
  private static native void nativeDestroyBasemapLoadStatusChangedCallback(long handle, long callbackHandle);
  
	private void destroyRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0L) {
			nativeDestroyBasemapRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0L;
			mRequestRequiredCallbackListener = null;
    }    
	}
	private static native void nativeDestroyBasemapRequestRequiredCallback(long handle, long callbackHandle);

}
