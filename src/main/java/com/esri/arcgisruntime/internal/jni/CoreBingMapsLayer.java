/*
 * Wraps a native Bing Maps tiled layer, built from a portal or a key plus a style, and exposes its
 * culture, key, portal and style through JNI calls on the inherited handle. A key-portal-created
 * listener is held weakly and registered natively together with this object. Disposal and
 * finalization first destroy that registration, at most once because of mDisposed, and then defer
 * to the superclass.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBingMapsLayer extends CoreServiceImageTiledLayer {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Used only by fromHandle(long), which then sets the handle, so no native layer is created here.
   */
  private CoreBingMapsLayer() {
  }
  
  /**
   * A null portal is sent as handle 0. The style is dereferenced for its value, so it must be
   * non-null.
   */
  public CoreBingMapsLayer(CorePortal portal, CoreBingMapsLayerStyle style) {
    long portalHandle = 0L;
		if (portal != null) {
			// get the portal handle
			portalHandle = portal.getNativePointer();
		}
		this.handle = nativeCreateWithPortal(portalHandle, style.getValue());
  }

  private static native long nativeCreateWithPortal(long portalHandle, int style);

  public CoreBingMapsLayer(String bingMapsKey, CoreBingMapsLayerStyle style) {
    this.handle = nativeCreateWithBingMapsKey(bingMapsKey, style.getValue());
  }
  
  private static native long nativeCreateWithBingMapsKey(String bingMapsKey, int style);
  
  /**
   * Returns null for a zero handle. Otherwise the returned wrapper takes over the given native
   * handle instead of creating its own layer.
   */
  public static CoreBingMapsLayer fromHandle(long bingMapsLayerHandle) { 
		CoreBingMapsLayer layer = null;
		if (bingMapsLayerHandle != 0L) {
			// construct an empty java object
			layer = new CoreBingMapsLayer();
			// delete any native layer that this java object holds
			if (layer.handle != 0L) {
				nativeDestroy(layer.handle);
			}
			// use the given native handle such that the java object wraps the original layer
			layer.handle = bingMapsLayerHandle;
		}  
    return layer;
  }
  
  /**
   * Native code returns UTF-8 bytes or null, and null gives a null string. Every Java platform
   * must support UTF-8, so the wrapped exception path is not expected to run.
   */
  public String getCulture() {
    long handle = getHandle();
    byte[] cultureBytes = nativeGetCulture(handle);
    
    String cultureString = null;
    if (cultureBytes != null) {
      try {
        cultureString = new String(cultureBytes, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(
          ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex
        );
      }
    }
    
    return cultureString;
  }

  private static native byte[] nativeGetCulture(long handle);
  
  public void setCulture(String culture) {
    nativeSetCulture(getHandle(), culture);
  }
  
  private static native void nativeSetCulture(long handle, String culture);
  
  /**
   * Decoded the same way as getCulture: null bytes give null, and other bytes are read as UTF-8.
   */
  public String getKey() {
    long handle = getHandle();
    byte[] keyBytes = nativeGetKey(handle);
    
    String keyString = null;
    if (keyBytes != null) {
      try {
        keyString = new String(keyBytes, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(
          ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex
        );
      }
    }
    
    return keyString;
  }
  
  private static native byte[] nativeGetKey(long handle);
  
  public void setKey(String key) {
    nativeSetKey(getHandle(), key);
  }
  
  private static native void nativeSetKey(long handle, String key);
  
  public CorePortal getPortal() {
    long portalHandle = nativeGetPortal(getHandle());
    return CorePortal.wrap(portalHandle);
  }
  
  private static native long nativeGetPortal(long handle);

  /**
   * Converts the native integer code back to the enum through fromValue.
   */
  public CoreBingMapsLayerStyle getStyle() {
    int style = nativeGetStyle(getHandle());
    return CoreBingMapsLayerStyle.fromValue(style);
  }
  
  private static native int nativeGetStyle(long handle);
  
  /**
   * Wraps the portal handle from native code and passes it on. If no listener was set, or it has
   * been garbage collected, the wrapper is disposed here because nothing else receives it.
   */
  protected void onKeyPortalCreated(long handle) {
    CorePortal portal = CorePortal.wrap(handle);
    WeakReference<PortalListener> listenerReference = this.mKeyPortalCreatedCallbackListener;
    PortalListener listener = null;
    if (listenerReference != null) {
      listener = listenerReference.get();
    }
    
    if (listener != null) {
      listener.notify(portal);
    } else if (portal != null) {
      portal.dispose();
    }
  }
  
  /**
   * Any earlier registration is destroyed first, so at most one listener is active, and passing
   * null only removes it. Only a weak reference is kept, so the caller must hold the listener
   * strongly to be notified.
   */
  public void setKeyPortalCreatedListener(PortalListener listener) {
    destroyKeyPortalCreatedCallback();
    
    if (listener != null) {
      mKeyPortalCreatedCallbackListener = new WeakReference<PortalListener>(listener);
      mKeyPortalCreatedCallbackHandle = nativeSetKeyPortalCreatedCallback(handle, this);
    }
  }
  
  private static native long nativeSetKeyPortalCreatedCallback(long handle, Object bingMapsLayer);
  
  @Override
  protected void finalize() throws Throwable {
    try {
      releaseOnce();      
    } catch (Exception ex) {
      java.lang.System.err.println("Error - exception thrown in finalizer of CoreBingMapsLayer.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  /**
   * Callbacks are released before super.dispose runs, so their destruction still receives this
   * layer's handle. The finally block makes the superclass dispose even if that release throws.
   */
  @Override
  public void dispose() {
    try {
      releaseOnce();
    } finally {
      super.dispose();
    }
  }
  
  
  /**
   * compareAndSet lets dispose and the finalizer release callbacks only once between them.
   */
  private void releaseOnce() {
    if (mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();
    }
  }
  
  /**
   * Nonzero only while the native registration exists. destroyKeyPortalCreatedCallback clears it
   * together with the listener reference.
   */
  private long mKeyPortalCreatedCallbackHandle;
  private WeakReference<PortalListener> mKeyPortalCreatedCallbackListener;
  
  private void releaseCallbacks() {
    destroyKeyPortalCreatedCallback();
  }
    
  private void destroyKeyPortalCreatedCallback() {
    if (mKeyPortalCreatedCallbackHandle != 0L) {
			nativeDestroyBingMapsLayerKeyPortalCreatedCallback(handle, mKeyPortalCreatedCallbackHandle);
			mKeyPortalCreatedCallbackHandle = 0L;
			mKeyPortalCreatedCallbackListener = null;
    }
  }
  private static native void nativeDestroyBingMapsLayerKeyPortalCreatedCallback(long handle, long callbackHandle);
  
}
