/*
 * Wraps a native KML node handle in a Java object whose getters and setters each pass the stored
 * handle to a static native method and convert the result: byte arrays are decoded as UTF-8
 * strings, integer codes become enum values, and returned handles are wrapped by the matching
 * class's fromHandle or wrapHandle. The static fromHandle reads the native object type first, so
 * callers receive the subclass for that type. Two listeners can be registered; each is held only
 * through a WeakReference while the native callback handle is stored, and onIconUpdate and
 * onRefreshStatusChangedEvent pass events on to whichever listener is still reachable. dispose or
 * finalization unregisters both callbacks and then destroys the node handle, at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLNode implements HasInstanceId {

  /**
   * Native handle of the registered icon-update callback; 0 means none is registered, which
   * destroyIconUpdateCallback checks before it calls native code.
   */
  private long mIconUpdateCallbackHandle;
  /**
   * Held weakly so registering a listener does not keep it alive; once the listener is collected,
   * onIconUpdate drops events without error.
   */
  private WeakReference<cn> mIconUpdateCallbackListener;
  private long mRefreshStatusChangedEventCallbackHandle;
  private WeakReference<ft> mRefreshStatusChangedEventCallbackListener;
  /**
   * Lets only the first of dispose and finalize run release, so the native node is destroyed at
   * most once even if both are called.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs when the class is first initialized, ahead of any native call made through this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native pointer owned by this wrapper; 0 means there is no node, either because none was
   * assigned or because release has already run.
   */
  protected long handle;

  /**
   * Leaves handle at 0; each subclass fromHandle then assigns the handle it was given.
   */
  protected CoreKMLNode() {

  }

  // Wraps a native node handle in the subclass matching its native object type.
  public static CoreKMLNode fromHandle(long handle) {

    // A 0 handle means no native node, so null is returned instead of a wrapper.
    if (handle != 0) {
      CoreKMLNode obj;
      // The type code is read straight from the handle, so a node reached through getParentNode
      // also comes back as its concrete subclass rather than as a plain CoreKMLNode.
      KmlNodeType nodeTye = KmlNodeType.fromValue(nativeGetObjectType(handle));
      switch (nodeTye) {
        case KMLDOCUMENT:
          obj = CoreKMLDocument.fromHandle(handle);
          break;
        case KMLFOLDER:
          obj = CoreKMLFolder.fromHandle(handle);
          break;
        case KMLGROUNDOVERLAY:
          obj = CoreKMLGroundOverlay.fromHandle(handle);
          break;
        case KMLNETWORKLINK:
          obj = CoreKMLNetworkLink.fromHandle(handle);
          break;
        case KMLPHOTOOVERLAY:
          obj = NativeKmlNode.fromHandle(handle);
          break;
        case KMLPLACEMARK:
          obj = CoreKMLPlacemark.fromHandle(handle);
          break;
        case KMLSCREENOVERLAY:
          obj = CoreKMLScreenOverlay.fromHandle(handle);
          break;
        case KMLTOUR:
          obj = CoreKMLTour.fromHandle(handle);
          break;
        default:
          // A type with no case here gets no wrapper; the caller sees this exception instead of
          // null.
          throw new UnsupportedOperationException(
              "Unable to create Java wrapper for handle of type: " + nodeTye.toString());
      }
      return obj;
    } else {
      return null;
    }
  }

  public long getHandle() {
    return handle;
  }

  private static native long nativeGetInstanceId(long handle);

  /**
   * Cached after the first native lookup; volatile so other threads see the stored value, though
   * two threads may both perform the lookup before either stores it.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      // The id is boxed once and kept, so later calls return it without a native call, even after
      // release has zeroed the handle.
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }

    return mInstanceId;
  }
  private static native long nativeGetUXIcon(long handle);

  public CoreImage getUXIcon() {
    return CoreImage.wrapHandle(nativeGetUXIcon(getHandle()));
  }
  private static native long nativeGetUXIconColor(long handle);

  public CoreColor getUXIconColor() {
    return com.esri.arcgisruntime.internal.jni.CoreColor.fromHandle(nativeGetUXIconColor(getHandle()));
  }
  private static native int nativeGetUXIconId(long handle);

  public int getUXIconId() {
    return nativeGetUXIconId(getHandle());
  }
  private static native long nativeGetBalloonBackgroundColor(long handle);

  public CoreColor getBalloonBackgroundColor() {
    return com.esri.arcgisruntime.internal.jni.CoreColor.fromHandle(nativeGetBalloonBackgroundColor(getHandle()));
  }
  private static native byte[] nativeGetBalloonContent(long handle);

  /**
   * Returns null when native code returns no bytes, otherwise decodes them as UTF-8;
   * getDescription, getId, getName and getSnippet follow the same pattern.
   */
  public String getBalloonContent() {
    byte[] bytes = nativeGetBalloonContent(getHandle());
    String str = null;
    if (bytes != null) {
      try {
        str = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is a charset every Java platform must support, so this branch only converts the
        // checked exception into the runtime's own exception type.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return str;
  }
  private static native byte[] nativeGetDescription(long handle);

  public String getDescription() {
    byte[] bytes = nativeGetDescription(getHandle());
    String str = null;
    if (bytes != null) {
      try {
        str = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return str;
  }
  private static native void nativeSetDescription(long handle, String description);

  public void setDescription(String description) {
    // Setters hand the Java String straight to native code, while the matching getters receive
    // bytes and decode them as UTF-8 here in Java.
    nativeSetDescription(getHandle(), description);
  }
  private static native long nativeGetExtent(long handle);

  public CoreEnvelope getExtent() {
    return CoreEnvelope.wrapHandle(nativeGetExtent(getHandle()));
  }
  private static native long nativeGetHighlightStyle(long handle);

  public CoreKMLStyle getHighlightStyle() {
    return com.esri.arcgisruntime.internal.jni.CoreKMLStyle.fromHandle(nativeGetHighlightStyle(getHandle()));
  }
  private static native void nativeSetHighlightStyle(long handle, long style);

  public void setHighlightStyle(CoreKMLStyle coreKMLStyle) {
    // A null style is sent as handle 0; setStyle and setViewpoint use the same null-to-0 mapping.
    nativeSetHighlightStyle(getHandle(), coreKMLStyle != null ? coreKMLStyle.getHandle() : 0);
  }
  private static native byte[] nativeGetId(long handle);

  public String getId() {
    byte[] bytes = nativeGetId(getHandle());
    String str = null;
    if (bytes != null) {
      try {
        str = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return str;
  }
  private static native void nativeSetId(long handle, String id);

  public void setId(String id) {
    nativeSetId(getHandle(), id);
  }
  private static native boolean nativeGetIsHighlighted(long handle);

  public boolean isHighlighted() {
    return nativeGetIsHighlighted(getHandle());
  }
  private static native void nativeSetIsHighlighted(long handle, boolean isHighlighted);

  public void setHighlighted(boolean isHighlighted) {
    nativeSetIsHighlighted(getHandle(), isHighlighted);
  }
  private static native boolean nativeGetIsVisible(long handle);

  public boolean isVisible() {
    return nativeGetIsVisible(getHandle());
  }
  private static native void nativeSetIsVisible(long handle, boolean isVisible);

  public void setVisible(boolean visible) {
    nativeSetIsVisible(getHandle(), visible);
  }
  private static native byte[] nativeGetName(long handle);

  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    String str = null;
    if (bytes != null) {
      try {
        str = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return str;
  }
  private static native void nativeSetName(long handle, String name);

  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }
  private static native int nativeGetObjectType(long handle);

  public KmlNodeType getObjectType() {
    return KmlNodeType.fromValue(nativeGetObjectType(getHandle()));
  }
  private static native long nativeGetParentNode(long handle);

  public CoreKMLNode getParentNode() {
    // Goes through fromHandle so the parent arrives as its concrete node subclass, or as null when
    // the native parent handle is 0.
    return fromHandle(nativeGetParentNode(getHandle()));
  }
  private static native long nativeGetRefreshError(long handle);

  public CoreError getRefreshError() {
    return CoreError.fromNativeHandle(nativeGetRefreshError(getHandle()));
  }
  private static native int nativeGetRefreshStatus(long handle);

  public KmlRefreshStatus getRefreshStatus() {
    return KmlRefreshStatus.fromValue(nativeGetRefreshStatus(getHandle()));
  }
  private static native byte[] nativeGetSnippet(long handle);

  public String getSnippet() {
    byte[] bytes = nativeGetSnippet(getHandle());
    String str = null;
    if (bytes != null) {
      try {
        str = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return str;
  }
  private static native void nativeSetSnippet(long handle, String str);

  public void setSnippet(String snippet) {
    nativeSetSnippet(getHandle(), snippet);
  }
  private static native int nativeGetSnippetMaxLines(long handle);

  public int getSnippetMaxLines() {
    return nativeGetSnippetMaxLines(getHandle());
  }
  private static native void nativeSetSnippetMaxLines(long handle, int maxLines);

  public void setSnippetMaxLines(int maxLines) {
    nativeSetSnippetMaxLines(getHandle(), maxLines);
  }
  private static native long nativeGetStyle(long handle);

  public CoreKMLStyle getStyle() {
    return com.esri.arcgisruntime.internal.jni.CoreKMLStyle.fromHandle(nativeGetStyle(getHandle()));
  }
  private static native void nativeSetStyle(long handle, long style);

  public void setStyle(CoreKMLStyle coreKMLStyle) {
    nativeSetStyle(getHandle(), coreKMLStyle != null ? coreKMLStyle.getHandle() : 0);
  }
  private static native long nativeGetViewpoint(long handle);

  public CoreKMLViewpoint getViewpoint() {
    return CoreKMLViewpoint.fromNativeHandle(nativeGetViewpoint(getHandle()));
  }
  private static native void nativeSetViewpoint(long handle, long viewpoint);

  public void setViewpoint(CoreKMLViewpoint coreKMLViewpoint) {
    nativeSetViewpoint(getHandle(), coreKMLViewpoint != null ? coreKMLViewpoint.getHandle() : 0);
  }
  /**
   * This wrapper, not the listener, is what nativeSetIconUpdateCallback receives, so the event
   * arrives here and is passed on only if the weakly held listener still exists.
   */
  protected void onIconUpdate() {
    // Read once into a local so that a concurrent deregistration setting the field to null cannot
    // slip in between the null check and get().
    WeakReference<cn> listenerRef = this.mIconUpdateCallbackListener;
    cn l = listenerRef != null ? listenerRef.get() : null;
    if (l != null) {
      l.a();
    }
  }
  /**
   * Same forwarding as onIconUpdate, for the refresh-status listener.
   */
  protected void onRefreshStatusChangedEvent() {
    WeakReference<ft> listenerRef = this.mRefreshStatusChangedEventCallbackListener;
    ft l = listenerRef != null ? listenerRef.get() : null;
    if (l != null) {
      l.a();
    }
  }
  private static native long nativeSaveAsAsync(long handle, String name);

  /**
   * The save is started natively and only a CoreTask wrapper is returned; its outcome has to be
   * read from that task.
   */
  public CoreTask saveAs(String name) {
    return CoreTask.fromHandle(nativeSaveAsAsync(getHandle(), name));
  }
  private static native long nativeSetIconUpdateCallback(long handle, Object listener);

  public void setIconUpdateCallback(cn callback) {
    // Removes any earlier registration first, so at most one native icon callback exists per node;
    // passing null only clears it.
    destroyIconUpdateCallback();
    if (callback != null) {
      mIconUpdateCallbackListener =
          new WeakReference<cn>(callback);
      // The returned callback handle is stored so destroyIconUpdateCallback can unregister it
      // later with the node handle.
      mIconUpdateCallbackHandle = nativeSetIconUpdateCallback(handle, this);
    }
  }
  private static native long nativeSetRefreshStatusChangedEventCallback(long handle,
      Object listener);

  public void setRefreshStatusChangedEventCallback(ft callback) {
    // Same replace-then-register order as setIconUpdateCallback, for refresh-status events.
    destroyRefreshStatusCallback();
    if (callback != null) {
      mRefreshStatusChangedEventCallbackListener =
          new WeakReference<ft>(callback);
      mRefreshStatusChangedEventCallbackHandle =
          nativeSetRefreshStatusChangedEventCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Finalization reuses release, and mDisposed makes this a no-op when dispose already ran.
      release();
    } catch (Exception e) {
      // The exception is printed rather than rethrown so that super.finalize still runs in the
      // finally block.
      System.err.println("Error - exception thrown in finalizer of CoreKMLNode.\n" + e.
          getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Explicit counterpart to finalization; after it returns, the wrapper holds handle 0 and no
   * callbacks.
   */
  public void dispose() {
    release();
  }

  private void release() {
    // Only the first caller passes this check; later dispose or finalize calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks go first because their native destroy calls still take the node handle, which is
      // zeroed below.
      disposeCallbacks();
      if (this.getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getters send 0 to native code rather than the destroyed
      // pointer.
      handle = 0;
    }
  }

  private void disposeCallbacks() {
    destroyIconUpdateCallback();
    destroyRefreshStatusCallback();
  }

  private void destroyIconUpdateCallback() {
    // Both the callback handle and the listener are reset, so a repeated call finds 0 and does
    // nothing.
    if (mIconUpdateCallbackHandle != 0) {
      nativeDestroyKMLNodeIconUpdateCallback(handle, mIconUpdateCallbackHandle);
      mIconUpdateCallbackHandle = 0;
      mIconUpdateCallbackListener = null;
    }
  }

  private void destroyRefreshStatusCallback() {
    if (mRefreshStatusChangedEventCallbackHandle != 0) {
      nativeDestroyKMLNodeRefreshStatusChangedEventCallback(handle,
          mRefreshStatusChangedEventCallbackHandle);
      mRefreshStatusChangedEventCallbackHandle = 0;
      mRefreshStatusChangedEventCallbackListener = null;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native void nativeDestroyKMLNodeIconUpdateCallback(long handle, long callback);

  private static native void nativeDestroyKMLNodeRefreshStatusChangedEventCallback(long handle,
      long callback);
}
