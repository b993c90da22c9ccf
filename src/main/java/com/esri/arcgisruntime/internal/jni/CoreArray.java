/*
 * Wraps a native array handle with size, indexed element access and an emptiness check. fromHandle
 * picks the wrapper class from the native object type, using createArray for plain arrays and
 * CoreArrayObservable for observable ones. The native object is freed once, by dispose or by the
 * finalizer, whichever runs first.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArray {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  protected CoreArray() {
  }

  // Wraps a native handle in the Java class that matches its native object type.
  public static CoreArray fromHandle(long handle) {
    final CoreArray object;
    if (handle != 0L) {
      final i objectType;
      // The native type code selects the wrapper; only the two cases below are handled and any
      // other type throws.
      objectType = i.a(nativeGetObjectType(handle));
      switch (objectType) {
        case ARRAY:
          object = createArray(handle);
          break;
        case ARRAYOBSERVABLE:
          object = CoreArrayObservable.fromObservableHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
        }
    } else {
      object = null;
    }
    return object;
  }

  public static CoreArray createArray(long handle) {
    CoreArray object = null;
    if (handle != 0L) {
      object = new CoreArray();
      // The protected constructor creates no native object, and the check frees any that exists
      // before the given handle is adopted; a 0 handle returns null.
      if (object.handle != 0L) {
        CoreArray.nativeDestroy(object.handle);
      }
      object.handle = handle;
    }
    return object;
  }

  public long getHandle() {
    return handle;
  }

  public long getSize() {
    return nativeGetSize(getHandle());
  }

  public CoreElement getElement(long index) {
    // The element handle at index is wrapped by CoreElement.fromHandle; this class does no bounds
    // check before the native call.
    return CoreElement.fromHandle(nativeAt(getHandle(), index));
  }

  public boolean isEmpty() {
    return nativeIsEmpty(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // The garbage collector calls this; an Exception from release is printed and the superclass
      // finalizer still runs.
      release();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreArray.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    // Safe to call before finalization, since release frees the native object only the first time.
    release();
  }

  private void release() {
    // compareAndSet lets dispose and finalize share this path without destroying the handle twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Afterwards getSize, getElement and isEmpty pass 0 to native code.
      handle = 0;
    }
  }

  private static native long nativeAt(long handle, long index);

  protected static native void nativeDestroy(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeGetSize(long handle);

  private static native boolean nativeIsEmpty(long handle);

}
