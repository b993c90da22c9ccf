package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines the relationship between a pair of datasets.
 */
public class CoreRelationshipInfo {

  static {
    // Loads the native library before any native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  // native handle
  protected long a;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Used only by the wrapping factory, which fills in the handle afterwards.
   */
  protected CoreRelationshipInfo() {
  }

  /**
   * Wraps a native handle, or returns null for a zero handle.
   */
  public static CoreRelationshipInfo fromHandle(long handle) {
    CoreRelationshipInfo instance = null;
    // A zero handle yields null, so callers must check the result before use.
    if (handle != 0) {
      instance = new CoreRelationshipInfo();
      // The no-argument constructor leaves the handle at zero, so this release never fires here;
      // it matters only if that constructor starts allocating.
      if (instance.a != 0) {
        nativeDestroy(instance.a);
      }
      // The wrapper takes ownership of the handle and destroys it when finalized.
      instance.a = handle;
    }
    return instance;
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetId(long handle);

  private static native int nativeGetCardinality(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetRelatedTableId(long handle);

  private static native int nativeGetRole(long handle);

  private static native boolean nativeGetIsComposite(long handle);

  private static native byte[] nativeGetKeyField(long handle);

  /**
   * Returns the native handle.
   *
   * @return native handle
   */
  public long getHandle() {
    return a;
  }

  /**
   * Returns the cardinality of the relationship.
   *
   * @return cardinality
   */
  public RelationshipCardinality getCardinality() {
    return RelationshipCardinality.fromValue(nativeGetCardinality(getHandle()));
  }

  /**
   * Returns the identifier of the relationship.
   *
   * @return identifier
   */
  public long getId() {
    return nativeGetId(getHandle());
  }

  /**
   * Returns the is composite flag of the relationship.
   *
   * @return isComposite
   */
  public boolean isComposite() {
    return nativeGetIsComposite(getHandle());
  }

  /**
   * Gets the key field used in the relationship.
   *
   * @return key field
   */
  public String getKeyField() {
    String _result = null;
    // A null array from native code gives a null key field.
    byte[] _nativeResult = nativeGetKeyField(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null, null, _ex);
    }
    return _result;
  }

  /**
   * Returns the name of the relationship.
   *
   * @return name
   */
  public String getName() {
    String _result = null;
    byte[] _nativeResult = nativeGetName(getHandle());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null, null, _ex);
    }
    return _result;
  }

  /**
   * Returns the id of the related table.
   *
   * @return table id
   */
  public long getRelatedTableId() {
    return nativeGetRelatedTableId(getHandle());
  }

  /**
   * Returns the role in the relationship.
   *
   * @return role
   */
  public RelationshipRole2 getRole() {
    return RelationshipRole2.fromValue(nativeGetRole(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Releases the native object when the wrapper is collected.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRelationshipInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // releases the native handle once
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // A zero handle owns nothing, so destroying it is skipped.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      a = 0;
    }
  }

}
