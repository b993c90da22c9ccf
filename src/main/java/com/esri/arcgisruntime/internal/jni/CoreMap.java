/*
 * Wraps a native map object behind a long handle and forwards property reads and writes, loading
 * and JSON conversion to static native methods that take that handle. Child objects come back from
 * native code as handles that each wrapper type's fromHandle turns into Java objects, and strings
 * come back as UTF-8 bytes that are decoded here. Four callback slots (basemap change, load
 * completion, load status, request required) each pair a weakly held listener with a native
 * registration id, and native code calls the protected on... methods on this object. Finalization
 * first clears those registrations and then destroys the native map exactly once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMap implements HasInstanceId, Loadable2 {
  /**
   * Address of the native map; 0 means there is no native object, and dispose leaves the field at
   * 0.
   */
  protected long nativeHandle;

  @Override
  public Object clone() {
    // Delegates to copy, so the result is a separate native clone, and it is null if native
    // cloning yields a 0 handle.
    return copy();
  }

  public CoreMap ( ) {
    // Allocates a new empty native map; wrap also goes through this constructor and then destroys
    // the map allocated here.
    nativeHandle = nativeCreate();
  }

 static {
    // Runs when the class is initialized, before any of its native methods can be called, so the
    // runtime environment is set up before the first native call.
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreMap ( CoreBasemap basemap ) {
    // A null basemap is passed to native code as handle 0; the item and spatial reference
    // constructors and the object setters below map null to 0 the same way.
    nativeHandle = nativeCreateWithBasemap( basemap != null ? basemap.getHandle() : 0 );
  }

  public CoreMap ( CoreItem item ) {
    nativeHandle = nativeCreateWithItem( item != null ? item.getHandle() : 0 );
  }

  public CoreMap ( CoreSpatialReference spatialReference ) {
    nativeHandle = nativeCreateWithSpatialReference( spatialReference != null ? spatialReference.getHandle() : 0 );
  }

  public CoreMap ( CoreBasemapStyle basemapStyle, double latitude, double longitude, int levelOfDetail ) {
    // basemapStyle has no null check, so it must be non-null; its getValue result is the integer
    // code sent to native code along with the center and level of detail.
    nativeHandle = nativeCreateWithBasemapAndCenter( basemapStyle.getValue(), latitude, longitude, levelOfDetail );
  }

  public CoreMap ( String portalItemUri ) {
    nativeHandle = nativeCreateWithURI( portalItemUri );
  }

  /**
   * Adopts an existing native handle without copying it; a 0 handle gives null rather than an
   * empty map, so callers of copy and fromJson must check for null.
   */
  public static CoreMap wrap(long nativeHandle) {
    CoreMap coreMap = null;
    if (nativeHandle != 0) {
      coreMap = new CoreMap();
      // The no-arg constructor has just allocated its own native map, which would be lost when the
      // field is overwritten, so it is destroyed first.
      if (coreMap.nativeHandle != 0) {
        nativeDestroy(coreMap.nativeHandle);
      }
      coreMap.nativeHandle = nativeHandle;
    }
    return coreMap;
  }

  public long getHandle() {
    return nativeHandle;
  }

  public String getUri() {
    // Native code returns the string as UTF-8 bytes; null bytes give a null result rather than an
    // empty string, and getVersion and toJson decode the same way.
    byte[] bytes = nativeGetURI( getHandle() );
    String result = null;
    if( bytes != null ) {
      try {
        result = new String( bytes, "UTF-8" );
      }
      catch( UnsupportedEncodingException e ) {
        // UTF-8 is a charset every Java platform must support, so this branch only rewraps the
        // checked exception as a runtime error.
        throw new ArcGISRuntimeException( ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,e );
      }
    }
    return result;
  }

  public CoreBasemap getBasemap() {
    // Each getter of this kind queries native code on every call; only the instance id is cached
    // on the Java side.
    return CoreBasemap.fromHandle( nativeGetBasemap( getHandle() ) );
  }

  public void setBasemap( CoreBasemap value )  {
    nativeSetBasemap( getHandle(), value != null ? value.getHandle() : 0 );
  }

  public CoreVector getBookmarks() {
    return CoreVector.fromHandle( nativeGetBookmarks( getHandle() ) );
  }

  public CoreViewpoint getInitialViewpoint() {
    return CoreViewpoint.fromHandle( nativeGetInitialViewpoint( getHandle() ) );
  }

  public void setInitialViewpoint( CoreViewpoint value )  {
    nativeSetInitialViewpoint( getHandle(), value != null ? value.getHandle() : 0 );
  }

  /**
   * Caches the native instance id so later calls skip the native lookup; volatile makes a value
   * stored by one thread visible to the others.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId () {
    // Two threads arriving here together may both query native code before either one stores the
    // result.
    if ( mInstanceId == null ) {
      mInstanceId = new Long( nativeGetInstanceId( getHandle() ) );
    }
    return mInstanceId;
  }

  public CoreItem getItem() {
    return CoreItem.fromHandle( nativeGetItem( getHandle() ) );
  }

  public void setItem( CoreItem value )  {
    nativeSetItem( getHandle(), value != null ? value.getHandle() : 0 );
  }

  @Override
  public CoreError getError() {
    return CoreError.fromNativeHandle( nativeGetLoadError( getHandle() ) );
  }

  public CoreLoadSettings getLoadSettings() {
    return CoreLoadSettings.fromHandle( nativeGetLoadSettings( getHandle() ) );
  }

  public void setLoadSettings( CoreLoadSettings value )  {
    nativeSetLoadSettings( getHandle(), value != null ? value.getHandle() : 0 );
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue( nativeGetLoadStatus( getHandle() ) );
  }

  public double getMaxScale() {
    return nativeGetMaxScale( getHandle() );
  }

  public void setMaxScale( double value )  {
    nativeSetMaxScale( getHandle(), value );
  }

  public double getMinScale() {
    return nativeGetMinScale( getHandle() );
  }

  public void setMinScale( double value )  {
    nativeSetMinScale( getHandle(), value );
  }

  public CoreOfflineSettings getOfflineSettings() {
    return CoreOfflineSettings.fromHandle( nativeGetOfflineSettings( getHandle() ) );
  }

  public CoreVector getOperationalLayers() {
    return CoreVector.fromHandle( nativeGetOperationalLayers( getHandle() ) );
  }

  public double getReferenceScale() {
    return nativeGetReferenceScale( getHandle() );
  }

  public void setReferenceScale( double value )  {
    nativeSetReferenceScale( getHandle(), value );
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.fromHandle( nativeGetSpatialReference( getHandle() ) );
  }

  public CoreVector getTables() {
    return CoreVector.fromHandle( nativeGetTables( getHandle() ) );
  }

  public CoreArray getTransportationNetworks() {
    return CoreArray.fromHandle( nativeGetTransportationNetworks( getHandle() ) );
  }

  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.fromHandle( nativeGetUnknownJSON( getHandle() ) );
  }

  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.fromHandle( nativeGetUnsupportedJSON( getHandle() ) );
  }

  public String getVersion() {
    byte[] bytes = nativeGetVersion( getHandle() );
    String result = null;
    if( bytes != null ) {
      try {
        result = new String( bytes, "UTF-8" );
      }
      catch( UnsupportedEncodingException e ) {
        throw new ArcGISRuntimeException( ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,e );
      }
    }
    return result;
  }

  public boolean canSaveWithoutForce () {
    return nativeCanSaveWithoutForce( getHandle() );
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad( getHandle() );
  }

  public CoreMap copy() {
    // wrap maps a 0 handle to null, so a failed native clone returns null.
    return CoreMap.wrap( nativeClone( getHandle() ) );
  }

  public static CoreMap fromJson( String json )  {
    // Parsing happens in native code; if it returns handle 0, the result here is null.
    return CoreMap.wrap( nativeFromJSON( json ) );
  }

  @Override
  public void load() {
    CoreMap.nativeLoad( getHandle() );
  }

  /**
   * Native code calls this with a basemap handle. The wrapped basemap goes to the listener if the
   * weak reference still holds one; otherwise nothing receives it, so it is disposed here.
   */
  protected void onBasemapChanged(long handle) {
    CoreBasemap basemap = CoreBasemap.fromHandle(handle);
    BasemapListener listener = mBasemapChangedCallbackListener != null ? mBasemapChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onBasemap(basemap);
    }
    else if ( basemap != null){
      basemap.dispose();
    }
  }
  /**
   * Same pattern as the basemap callback: the error, which may be null, is passed to a live
   * listener as is, and an error that no listener receives is disposed.
   */
  protected void onDoneLoading(long handle) {
    CoreError error = CoreError.fromNativeHandle(handle);
    ErrorListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onError(error);
    }
    else if( error != null) {
      error.dispose();
    }
  }
  /**
   * Only an int status arrives, so there is nothing to dispose when no listener is alive.
   */
  protected void onLoadStatusChanged(int status) {
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(status));
    }
  }
  /**
   * A request that no live listener receives is disposed, as in the other callbacks that carry a
   * handle.
   */
  protected void onRequestRequired(long handle) {
    CoreRequest request = CoreRequest.fromHandle(handle);
    RequestListener2 listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.notify(request);
    }
    else if( request != null) {
      request.dispose();
    }
  }

  @Override
  public void reset() {
    // reset maps to a native retry of the load; no state is cleared on the Java side.
    CoreMap.nativeRetryLoad( getHandle() );
  }
  /**
   * Held weakly, so registering a listener does not keep it reachable; once it has been collected,
   * callbacks take the dispose branch of onBasemapChanged. The paired handle is the native
   * registration id and is 0 when nothing is registered.
   */
  private WeakReference<BasemapListener> mBasemapChangedCallbackListener;
  private long
          mBasemapChangedCallbackHandle;


  public void setBasemapChangedListener(BasemapListener listener) {
    // Clear the existing listener
    clearBasemapChangedCallback();
    // A null listener only removes the previous registration. Native code receives this instance
    // rather than the listener, and calls back into onBasemapChanged.
    if (listener != null){
      mBasemapChangedCallbackListener = new WeakReference<>(listener);
      mBasemapChangedCallbackHandle = CoreMap.nativeSetBasemapChangedCallback( nativeHandle, this);
    }
  }
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long
          mDoneLoadingCallbackHandle;



  /**
   * Despite the name, at most one error listener is kept, because any earlier one is unregistered
   * first.
   */
  @Override
  public void addErrorListener(ErrorListener listener) {
    // Clear the existing listener
    clearDoneLoadingCallback();
    if (listener != null){
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      mDoneLoadingCallbackHandle = CoreMap.nativeSetDoneLoadingCallback( nativeHandle, this);
    }
  }
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long
          mLoadStatusChangedCallbackHandle;



  /**
   * Also replaces any earlier listener instead of adding one; the status listener is held weakly
   * like the others.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Clear the existing listener
    clearLoadStatusChangedCallback();
    if (listener != null){
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = CoreMap.nativeSetLoadStatusChangedCallback( nativeHandle, this);
    }
  }
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  private long
          mRequestRequiredCallbackHandle;



  /**
   * Registers the request-required callback; a null listener only clears the existing one.
   */
  @Override
  public void setListener(RequestListener2 listener) {
    // Clear the existing listener
    clearRequestRequiredCallback();
    if (listener != null){
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = CoreMap.nativeSetRequestRequiredCallback( nativeHandle, this);
    }
  }

  public String toJson() {
    byte[] bytes = nativeToJSON( getHandle() );
    String result = null;
    if( bytes != null ) {
      try {
        result = new String( bytes, "UTF-8" );
      }
      catch( UnsupportedEncodingException e ) {
        throw new ArcGISRuntimeException( ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,e );
      }
    }
    return result;
  }

  /**
   * Makes dispose one-shot: the first compareAndSet wins and every later call does nothing.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreMap.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    // If this is the first time dispose has been called.
    if(mDisposed.compareAndSet(false, true)) {

      // Remove the callbacks from native
      clearCallbacks();

      // If the native handle is set.
      if (getHandle() != 0) {
        // The callbacks are cleared before this call because each clear passes nativeHandle to
        // native code, so it must still refer to the live map.
        CoreMap.nativeDestroy(getHandle());
      }
      // Zeroing the field makes later getHandle calls return 0 instead of a freed address.
      nativeHandle = 0;
    }
  }

  private void clearCallbacks() {
    // Each clear does nothing when its registration id is already 0, so this is a no-op on a map
    // with no listeners.
    clearBasemapChangedCallback();
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearBasemapChangedCallback() {
    // Registration id 0 means nothing is registered; after unregistering, both the id and the weak
    // listener are reset, so a second call does nothing.
    if (mBasemapChangedCallbackHandle != 0) {
      CoreMap.nativeDestroyMapBasemapChangedCallback(nativeHandle, mBasemapChangedCallbackHandle);
      mBasemapChangedCallbackHandle = 0;
      mBasemapChangedCallbackListener = null;
    }
  }

  private void clearDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      CoreMap.nativeDestroyMapDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      CoreMap.nativeDestroyMapLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      CoreMap.nativeDestroyMapRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native boolean nativeCanSaveWithoutForce ( long handle );

  private static native void nativeCancelLoad ( long handle );

  private static native long nativeClone ( long handle );

  private static native long nativeCreate ( );

  private static native long nativeCreateWithBasemap ( long basemap );

  private static native long nativeCreateWithBasemapAndCenter ( int basemapStyle, double latitude, double longitude, int levelOfDetail );

  private static native long nativeCreateWithItem ( long item );

  private static native long nativeCreateWithSpatialReference ( long spatialReference );

  private static native long nativeCreateWithURI ( String portalItemUri );

  /**
   * Protected, unlike the other natives; wrap calls it to free the map allocated by the no-arg
   * constructor.
   */
  protected static native void nativeDestroy (long handle );

  private static native void nativeDestroyMapBasemapChangedCallback (long nativeHandle, long nativeCallbackId);

  private static native void nativeDestroyMapDoneLoadingCallback (long nativeHandle, long nativeCallbackId);

  private static native void nativeDestroyMapLoadStatusChangedCallback (long nativeHandle, long nativeCallbackId);

  private static native void nativeDestroyMapRequestRequiredCallback (long nativeHandle, long nativeCallbackId);

  private static native long nativeFromJSON ( String json );

  private static native long nativeGetBasemap (long handle );

  private static native long nativeGetBookmarks (long handle );

  private static native long nativeGetInitialViewpoint (long handle );

  private static native long nativeGetInstanceId (long handle );

  private static native long nativeGetItem (long handle );

  private static native long nativeGetLoadError (long handle );

  private static native long nativeGetLoadSettings (long handle );

  private static native int nativeGetLoadStatus (long handle );

  private static native double nativeGetMaxScale (long handle );

  private static native double nativeGetMinScale (long handle );

  private static native long nativeGetOfflineSettings (long handle );

  private static native long nativeGetOperationalLayers (long handle );

  private static native double nativeGetReferenceScale (long handle );

  private static native long nativeGetSpatialReference (long handle );

  private static native long nativeGetTables (long handle );

  private static native long nativeGetTransportationNetworks (long handle );

  private static native byte[] nativeGetURI (long handle );

  private static native long nativeGetUnknownJSON (long handle );

  private static native long nativeGetUnsupportedJSON (long handle );

  private static native byte[] nativeGetVersion (long handle );

  private static native void nativeLoad (long handle );

  private static native void nativeRetryLoad (long handle );

  private static native void nativeSetBasemap (long handle, long value );

  /**
   * The callback registration natives receive this wrapper as the target to call back and return a
   * registration id, which the matching destroy native later needs.
   */
  private static native long nativeSetBasemapChangedCallback(long nativeHandle, Object callback);

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object callback);

  private static native void nativeSetInitialViewpoint (long handle, long value );

  private static native void nativeSetItem (long handle, long value );

  private static native void nativeSetLoadSettings (long handle, long value );

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object callback);

  private static native void nativeSetMaxScale (long handle, double value );

  private static native void nativeSetMinScale (long handle, double value );

  private static native void nativeSetReferenceScale (long handle, double value );

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object callback);

  private static native byte[] nativeToJSON ( long handle );
}
