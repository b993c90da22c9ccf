/*
 * Holds a native image coordinate, an x and a y value each paired with a KmlUnitsType, and reads
 * them back through static native getters that take the stored handle. Unlike the style wrappers,
 * it declares its own handle field and a disposed flag. It frees the native object only from its
 * finalizer, through releaseHandle, whose compare-and-set lets the destroy run at most once.
 * Wrappers built by fromHandle adopt an existing handle and are released the same way.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLImageCoordinate
{
  static {
      // Runs once when the class is initialized, which the JVM finishes before any constructor or
      // static method of this class runs.
      ArcGISRuntimeEnvironment.initialize();
  }
    
  /************************************************
   * Protected Constructor
  ************************************************/
  protected CoreKMLImageCoordinate() {
      this.mDisposed = new AtomicBoolean(false);
  }
    
  /************************************************
  * Public Constructors
  ************************************************/
	public CoreKMLImageCoordinate(double x, double y, KmlUnitsType xType, KmlUnitsType yType)
	{
    this.mDisposed = new AtomicBoolean(false);
		// Both unit arguments must be non-null because getValue is called on them, and the native
		// side receives only their int codes.
		handle = nativeCreateWithValues(x, y, xType.getValue(), yType.getValue());
	}  

  /************************************************
  * fromHandle - create an object from a native handle
  ************************************************/
    public static CoreKMLImageCoordinate fromHandle(long handle) {
        CoreKMLImageCoordinate ret = null;
        if (handle != 0L) {
            ret = new CoreKMLImageCoordinate();
            if (ret.handle != 0L) {
                // we need to call the Destroy method on the handle we already have
                nativeDestroy(ret.handle);
            }
            ret.handle = handle;
        }
        return ret;
    }

  /************************************************
  * Finalizer
  ************************************************/
 	@Override
 	protected void finalize() throws Throwable
	{
      try {            
          releaseHandle();
      }
      catch(Exception e) {
          // Exceptions are only printed so finalization can continue, and the finally block still
          // calls super.finalize.
          System.err.println("Error - exception thrown in finalizer of CoreKMLImageCoordinate.\n" + e.getMessage());
          e.printStackTrace();
      }
      finally {
          super.finalize();
      }
	}
      
  /************************************************
  * Public methods
  ************************************************/

	public long getHandle()
	{
		return handle;
	}

	public double getX()
	{
		return nativeGetX(getHandle());
	}

	public KmlUnitsType getXUnits()
	{
    // The native int code is mapped back to an enum constant by KmlUnitsType.fromValue.
    return KmlUnitsType.fromValue(nativeGetXUnits(getHandle()));
	}

	public double getY()
	{
		return nativeGetY(getHandle());
	}

	public KmlUnitsType getYUnits()
	{
    return KmlUnitsType.fromValue(nativeGetYUnits(getHandle()));
	}

  /************************************************
  * Private utility methods
  ************************************************/    
    private void releaseHandle(){
        // compareAndSet flips the flag only for the first caller, so repeated or concurrent calls
        // cannot destroy the same native object twice. A zero handle skips the destroy but still
        // ends up marked disposed.
        if(mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

  /************************************************
  * Private, native methods.
  ************************************************/
	private static native long nativeCreateWithValues(double x, double y, int xType, int yType);
	private static native double nativeGetX(long handle);
	private static native int nativeGetXUnits(long handle);
	private static native double nativeGetY(long handle);
	private static native int nativeGetYUnits(long handle);

  protected static native void nativeDestroy(long handle);
    
  protected long handle;
  private final AtomicBoolean mDisposed;
}
