/*
 * Wraps a native sort-order object made of a field name and a sort direction, keeping its pointer
 * in handle. An instance comes from either constructor or from fromHandle, which adopts an
 * existing native pointer. The getters read through that pointer, and finalize releases it once
 * through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOrderBy {

  static {
    // Runs when the class is first loaded, so the runtime is initialized before any native method
    // here is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreOrderBy() {
    handle = nativeCreate();
  }

  public CoreOrderBy(String fieldName, SortOrder sortOrder) {
    // sortOrder must not be null, because its integer value is what is passed to native code.
    handle = nativeCreateWith(fieldName, sortOrder.getValue());
  }

  public static CoreOrderBy fromHandle(long nativeHandle) {
    CoreOrderBy coreOrderBy = null;
    if (nativeHandle != 0) {
      // The no-argument constructor creates a native object of its own, which is destroyed next so
      // that only the adopted pointer remains.
      coreOrderBy = new CoreOrderBy();
      if (coreOrderBy.handle != 0) {
        nativeDestroy(coreOrderBy.handle);
      }
      coreOrderBy.handle = nativeHandle;
    }
    return coreOrderBy;
  }

  public long getHandle() {
    return handle;
  }

  private static native long nativeCreate();

  private static native long nativeCreateWith(String fieldName, int sortOrder);

  protected static native void nativeDestroy(long handle);

  private static native byte[] nativeGetFieldName(long handle);

  private static native int nativeGetSortOrder(long handle);

  public String getFieldName() {
    byte[] str = nativeGetFieldName(getHandle());
    String fieldName = null;
    if (str != null) {

      try {
        // Native text arrives as UTF-8 bytes, and a null array yields a null name.
        fieldName = new String(str, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, (String)null,
            null, ex);
      }
    }
    return fieldName;
  }

  public SortOrder getSortOrder() {
    return SortOrder.fromValue(nativeGetSortOrder(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOrderBy.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first call release the pointer, and zeroing handle afterwards
    // leaves later reads with no object.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

}
