package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper for native segments. fromHandle returns the concrete subclass that matches the
 * native segment type.
 */
public class CoreSegment {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * The native handle used by JNI layer to hold the reference to the native object.
   */
  protected long nativeHandle;

  /**
   * Flag denoting object completed dispose.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreSegment() {
  }

  public static CoreSegment fromHandle(long nativeHandle) {
    CoreSegment wrappedObject = null;
    if (nativeHandle != 0) {
      // The native type is queried so the wrapper's class matches it.
      SegmentType actualType = SegmentType.fromValue(
          CoreSegment.nativeGetObjectType(nativeHandle));
      switch (actualType) {
        case LINESEGMENT:
          // Line segments are the only supported type. Any other type throws
          // UnsupportedOperationException rather than returning a plain CoreSegment.
          wrappedObject = CoreLineSegment.createFromHandle(nativeHandle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + actualType.toString());
      }
    }
    return wrappedObject;
  }

  public long getHandle() {
    return nativeHandle;
  }

  public CorePoint getEndPoint() {
    return CorePoint.fromHandle20(nativeGetEndPoint(getHandle()));
  }

  public boolean isClosed() {
    return nativeGetIsClosed(getHandle());
  }

  public SegmentType getObjectType() {
    return SegmentType.fromValue(nativeGetObjectType(getHandle()));
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
  }

  public CorePoint getStartPoint() {
    return CorePoint.fromHandle20(nativeGetStartPoint(getHandle()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("FinalizeDeclaration")
  protected void finalize() throws Throwable {
        /*
         * We want to dispose the native object even if the Java object hasn't. So,
         * we'll check to see if it has been done yet, and if not call dispose.
         */
    try {
      disposeOnce();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSegment.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Destroys the native object only once.
   */
  private void disposeOnce() {
    // The native segment is destroyed at most once. The handle is zeroed so later calls see 0 and
    // not a freed pointer.
    boolean disposed = mDisposed.compareAndSet(false, true);
    if (disposed) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      nativeHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetEndPoint(long handle);

  private static native boolean nativeGetIsClosed(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native long nativeGetStartPoint(long handle);
}
