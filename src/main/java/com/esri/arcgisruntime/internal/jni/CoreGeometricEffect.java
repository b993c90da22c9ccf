package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper for native geometric effects; fromHandle picks the concrete subclass from the
 * native object type.
 */
public class CoreGeometricEffect {
  
  // The "handle" is a pointer to the underlying C/C++ object in memory.
  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeometricEffect.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Clears the underlying native object from memory. Only the first call has any effect.
   */
  private void dispose() {
    // Only the first caller through compareAndSet destroys the native object and zeroes the
    // handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // set handle to zero
      handle = 0;
    }
  }

  /**
   * Look up the native handle for this object.
   * @return The native handle (0 once disposed)
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Create a Java wrapper for a handle to an object in the C++ native layer.
   * @param handle The native handle for the wrapper object that is about to be created.
   * @return A Java wrapper for the C++ object represented by the native handle, or null if the handle is 0.
   */
  @SuppressWarnings("incomplete-switch")
  public static CoreGeometricEffect fromHandle(long handle) {
    if (handle != 0) {
      // The native type code decides which subclass wraps the handle, so the handle must point at
      // a live object.
      GeometricEffectType className = GeometricEffectType.fromValue(CoreGeometricEffect.nativeGetObjectType(handle));
      switch (className) {
        case DASHGEOMETRICEFFECT:
          return CoreDashGeometricEffect.fromHandle(handle);
        default:
          // Any type without a case here, including new native types, fails loudly instead of
          // returning a base wrapper.
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + className.toString());
      }
    }
    return null;
  }

  /**
   * Prevents external instantiation
   */
  protected CoreGeometricEffect() {
  }

  /**
   * Returns a wrapper for a native copy of this effect.
   */
  @Override
  public Object clone() {
    // Delegates to copy, so the clone owns its own native object and disposing one leaves the
    // other intact.
    return copy();
  }

  /**
   * Reads the type of the native object.
   */
  public GeometricEffectType getType() {
    

return GeometricEffectType.fromValue(CoreGeometricEffect.nativeGetObjectType(getHandle()));
}


  public CoreGeometricEffect copy() {
    
long rtNs0Result = nativeClone(getHandle());
// Routing through fromHandle gives the copy the same concrete subclass as the original.
return CoreGeometricEffect.fromHandle(rtNs0Result);
}
static private native long nativeClone(long handle);

static protected native void nativeDestroy(long handle);

static private native int nativeGetObjectType(long handle);
}
