/*
 * Wraps a native item object behind a long handle and exposes its metadata (title, description,
 * tags, extent, dates, thumbnail and similar) as getters and setters. Each getter and setter
 * passes the handle to a static native method. Text comes back from native code as UTF-8 byte
 * arrays and is decoded here. Object-valued properties come back as handles that other wrapper
 * classes turn into Java objects. The static fromHandle factory picks a concrete wrapper from the
 * native object type, and the finalizer releases the native object once, guarded by an atomic
 * flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreItem implements HasInstanceId {

  /**
   * Native object address; 0 means there is no native object, which is also the state after
   * dispose.
   */
  protected long handle;
  /**
   * Flipped by compareAndSet in dispose, so nativeDestroy runs at most once even if dispose is
   * reached more than once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Cached instance id; it stays null until getInstanceId first asks native code, and it is
   * volatile so a value written by one thread is seen by others.
   */
  private volatile Long mInstanceId;

  /**
   * Default constructor.
   */
  protected CoreItem() {
  }

  /**
   * Creates a Java wrapper for a native handle. The concrete wrapper class is
   * chosen from the native object type.
   *
   * @param handle the native handle
   * @return the Java wrapper object corresponding to the native handle, or null if the handle is 0
   */
  public static CoreItem fromHandle(final long handle)
  {
    CoreItem object = null;
    // A zero handle yields null instead of a wrapper, so callers must check the result.
    if (handle != 0) {
      // The native type code decides the subclass: a handle whose type maps to PORTALITEM goes to
      // CorePortalItem.wrap, one mapping to LOCALITEM goes to CoreLocalItem.fromHandle.
      ItemType objectType = ItemType.fromValue(nativeGetObjectType(handle));
      switch(objectType)
      {
        case LOCALITEM:
          object = CoreLocalItem.fromHandle(handle);
          break;
        case PORTALITEM:
          object = CorePortalItem.wrap(handle);
          break;
        default:
          // Any other item type cannot be wrapped here and fails with an exception instead of
          // returning a plain CoreItem.
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }

    return object;
  }

  /**
   * Gets the native handle.
   * 
   * @return the native handle.
   */
  public long getHandle() {
    return handle;
  }

  public String getAccessInformation()
  {
    String value = null;
    // Native code returns the text as UTF-8 bytes; a null array means no value and gives a null
    // string rather than an empty one.
    final byte buffer[] = nativeGetAccessInformation(getHandle());
    if (buffer != null) {
      try {
        value = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
      }
    }
    return value;
  }

  public void setAccessInformation(String accessInformation)
  {
    // Setters hand the Java String over as is, unlike the getters, which receive bytes and decode
    // them here.
    nativeSetAccessInformation(getHandle(),
      accessInformation);
  }

  public CoreDateTime getCreated()
  {
    // The native call returns a handle, which CoreDateTime.fromHandle turns into a Java date
    // wrapper.
    return CoreDateTime.fromHandle(nativeGetCreated(getHandle()));
  }

  public String getDescription()
  {
    String value = null;
    // Same UTF-8 decoding, null handling and error wrapping as getAccessInformation.
    final byte buffer[] = nativeGetDescription(getHandle());
    if (buffer != null) {
      try {
        value = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
      }
    }
    return value;
  }

  public void setDescription(String description)
  {
    nativeSetDescription(getHandle(),
      description);
  }

  public CoreEnvelope getExtent()
  {
    // The envelope handle is wrapped with wrapHandle rather than a fromHandle factory.
    return CoreEnvelope.wrapHandle(nativeGetExtent(getHandle()));
  }

  public void setExtent(CoreEnvelope extent)
  {
    // A null extent is sent as handle 0.
    nativeSetExtent(getHandle(),
      extent != null ? extent.getHandle() : 0l);
  }

  /**
   * Returns the instance id of the native object. The value is fetched once and cached.
   */
  @Override
  public Long getInstanceId() 
  {
    // The first call reads the id from native code; later calls return the cached Long without
    // crossing into native code.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public String getItemId()
  {
    String value = null;
    // Decoded the same way as the other text getters; a null array gives a null id.
    final byte buffer[] = nativeGetItemId(getHandle());
    if (buffer != null) {
      try {
        value = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
      }
    }
    return value;
  }

  public void setItemId(String itemId)
  {
    nativeSetItemId(getHandle(),
      itemId);
  }

  public CoreDateTime getModified()
  {
    return CoreDateTime.fromHandle(nativeGetModified(getHandle()));
  }

  public String getName()
  {
    String value = null;
    final byte buffer[] = nativeGetName(getHandle());
    if (buffer != null) {
      try {
        value = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
      }
    }
    return value;
  }

  public ItemType getObjectType()
  {
    // Uses the same native type code and ItemType mapping that fromHandle switches on.
    return ItemType.fromValue(nativeGetObjectType(getHandle()));
  }

  public String getSnippet()
  {
    String value = null;
    final byte buffer[] = nativeGetSnippet(getHandle());
    if (buffer != null) {
      try {
        value = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
      }
    }
    return value;
  }

  public void setSnippet(String snippet)
  {
    nativeSetSnippet(getHandle(),
      snippet);
  }

  public String getSpatialReferenceName()
  {
    String value = null;
    final byte buffer[] = nativeGetSpatialReferenceName(getHandle());
    if (buffer != null) {
      try {
        value = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
      }
    }
    return value;
  }

  public CoreVector getTags()
  {
    // The tags come back as a handle to a native vector, wrapped by CoreVector.fromHandle.
    return CoreVector.fromHandle(nativeGetTags(getHandle()));
  }

  public void setTags(CoreVector tags)
  {
    // A null vector is passed as handle 0.
    nativeSetTags(getHandle(),
      tags != null ? tags.getHandle() : 0l);
  }

  public String getTermsOfUse()
  {
    String value = null;
    final byte buffer[] = nativeGetTermsOfUse(getHandle());
    if (buffer != null) {
      try {
        value = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
      }
    }
    return value;
  }

  public void setTermsOfUse(String termsOfUse)
  {
    nativeSetTermsOfUse(getHandle(),
      termsOfUse);
  }

  public CoreLoadableImage getThumbnail()
  {
    // The thumbnail arrives as a handle and is wrapped as a loadable image.
    return CoreLoadableImage.fromHandle(nativeGetThumbnail(getHandle()));
  }

  public String getTitle()
  {
    String value = null;
    final byte buffer[] = nativeGetTitle(getHandle());
    if (buffer != null) {
      try {
        value = new String(buffer, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                        null, null, e);
      }
    }
    return value;
  }

  public void setTitle(String title)
  {
    nativeSetTitle(getHandle(),
      title);
  }

  public CoreVector getTypeKeywords()
  {
    return CoreVector.fromHandle(nativeGetTypeKeywords(getHandle()));
  }

  public void setThumbnailWithImage(CoreImage image)
  {
    // A null image is passed as handle 0.
    nativeSetThumbnailWithImage(getHandle(),
      image != null ? image.getHandle() : 0l);
  }

  public CoreTask updateItemPropertiesAsync()
  {
    // Returns a wrapper around the native task handle that the update call produces.
    return CoreTask.fromHandle(nativeUpdateItemPropertiesAsync(getHandle()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed and swallowed, so super.finalize in the finally block
      // still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreItem.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller through; later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getHandle calls return 0 instead of a freed address.
      handle = 0;
    }
  }

  /**
   * Static initializer.
   */
  static {
    // Runs when the class loads, so the runtime is initialized before any native method of this
    // class is used.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native destroy helper.
   * 
   * @param handle
   *          the native handle.
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Native getters declared as byte[] return UTF-8 text; those declared as long return native
   * handles for wrapper classes.
   */
  private static native byte[] nativeGetAccessInformation(long handle);

  private static native long nativeGetCreated(long handle);

  private static native byte[] nativeGetDescription(long handle);

  private static native long nativeGetExtent(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native byte[] nativeGetItemId(long handle);

  private static native long nativeGetModified(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native byte[] nativeGetSnippet(long handle);

  private static native byte[] nativeGetSpatialReferenceName(long handle);

  private static native long nativeGetTags(long handle);

  private static native byte[] nativeGetTermsOfUse(long handle);

  private static native long nativeGetThumbnail(long handle);

  private static native byte[] nativeGetTitle(long handle);

  private static native long nativeGetTypeKeywords(long handle);

  /**
   * Native setters take a Java String or a handle, with 0 standing for a null object.
   */
  private static native void nativeSetAccessInformation(long handle,
      String accessInformation);

  private static native void nativeSetDescription(long handle,
      String description);

  private static native void nativeSetExtent(long handle,
      long extentHandle);

  private static native void nativeSetItemId(long handle,
      String itemId);

  private static native void nativeSetSnippet(long handle,
      String snippet);

  private static native void nativeSetTags(long handle,
      long tagsHandle);

  private static native void nativeSetTermsOfUse(long handle,
      String termsOfUse);

  private static native void nativeSetThumbnailWithImage(long handle,
      long imageHandle);

  private static native void nativeSetTitle(long handle,
      String title);

  private static native long nativeUpdateItemPropertiesAsync(long handle);

}
