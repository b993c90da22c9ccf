/*
 * Wraps a native point barrier held as a long handle, forwarding each getter and setter to a
 * static native method that takes that handle first. Enum values cross the boundary as ints
 * through fromValue and getValue. Text comes back as UTF-8 bytes and is decoded here. copy and
 * clone make a new wrapper around a native clone. The wrapper owns its handle, and finalize calls
 * dispose, which destroys the native object once and sets the handle to 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePointBarrier {
    static {
        // Runs when the class loads, so the runtime environment is initialized before any native
        // method below is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Address of the native barrier; 0 means there is no object, either because the wrapper was
     * never given one or because dispose already released it.
     */
    protected long handle;
    /**
     * Lets dispose destroy the native object at most once, even if it is reached more than once or
     * from different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    @Override
    public Object clone() {
        // Delegates to copy instead of Object.clone, so the result wraps a separate native clone;
        // it is null when the native clone returns handle 0.
        return this.copy();
    }

    protected CorePointBarrier() {
    }

    /**
     * Returns null for handle 0; otherwise the new wrapper takes over the given handle, and its
     * finalizer later passes that handle to nativeDestroy.
     */
    public static CorePointBarrier fromHandle(long handle) {
        CorePointBarrier instance = null;
        if (handle != 0L) {
            instance = new CorePointBarrier();
            if (instance.handle != 0L) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    public CorePointBarrier(CorePoint point) {
        // A null point is sent to native code as handle 0.
        long pointHandle = point != null ? point.getHandle() : 0;
        this.handle = nativeCreateWithPoint(pointHandle);
    }

    private static native long nativeCreateWithPoint(long point);

    protected static native void nativeDestroy(long pointBarrierHandle);

    public long getHandle() {
        return handle;
    }

    private static native int nativeGetBarrierId(long pointBarrierHandle);

    public int getBarrierId() {
        int result = 0;
        result = nativeGetBarrierId(getHandle());
        return result;
    }

    private static native void nativeSetBarrierId(long pointBarrierHandle, int barrierId);

    public void setBarrierId(int barrierId) {
        nativeSetBarrierId(getHandle(), barrierId);
    }

    private static native int nativeGetCurbApproach(long pointBarrierHandle);

    public CurbApproach2 getCurbApproach() {
        CurbApproach2 result = null;
        // The native int is mapped back to CurbApproach2 through fromValue; setCurbApproach sends
        // the same int form through getValue.
        result = CurbApproach2.fromValue(nativeGetCurbApproach(getHandle()));
        return result;
    }

    private static native void nativeSetCurbApproach(long pointBarrierHandle, int curbApproach);

    public void setCurbApproach(CurbApproach2 curbApproach) {
        // A null curbApproach throws NullPointerException at getValue before the native call is
        // made.
        nativeSetCurbApproach(getHandle(), curbApproach.getValue());
    }

    private static native long nativeGetGeometry(long pointBarrierHandle);

    public CorePoint getGeometry() {
        CorePoint result = null;
        // The returned native handle is wrapped by CorePoint.fromHandle20.
        result = CorePoint.fromHandle20(nativeGetGeometry(getHandle()));
        return result;
    }

    private static native int nativeGetLocationStatus(long pointBarrierHandle);

    public LocationStatus getLocationStatus() {
        LocationStatus result = null;
        result = LocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
        return result;
    }

    private static native byte[] nativeGetName(long pointBarrierHandle);

    public String getName() {
        String result = null;
        // A null byte array gives a null name; otherwise the bytes are decoded as UTF-8, and the
        // checked encoding exception is rethrown as ArcGISRuntimeException with the user-defined
        // failure code.
        byte[] resultByteArray = nativeGetName(getHandle());
		if (resultByteArray != null) {
			try {
			    result = new String(resultByteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return result;
    }

    private static native void nativeSetName(long pointBarrierHandle, String name);

    public void setName(String name) {
        nativeSetName(getHandle(), name);
    }

    private static native int nativeGetType(long pointBarrierHandle);

    public CoreBarrierType getType() {
        CoreBarrierType result = null;
        result = CoreBarrierType.fromValue(nativeGetType(getHandle()));
        return result;
    }

    private static native void nativeSetType(long pointBarrierHandle, int type);

    public void setType(CoreBarrierType type) {
        nativeSetType(getHandle(), type.getValue());
    }

    private static native long nativeClone(long pointBarrierHandle);

    public CorePointBarrier copy() {
        // If nativeClone returns 0, fromHandle yields null, so copy returns null instead of
        // throwing.
        CorePointBarrier result = CorePointBarrier.fromHandle(nativeClone(getHandle()));
        return result;
    }

    private static native double nativeGetAddedCost(long pointBarrierHandle, String costType);

    /**
     * Reads the added cost stored under the given costType name; setAddedCost writes a value under
     * the same key.
     */
    public double getAddedCost(String costType) {
        double result = 0;
        result = nativeGetAddedCost(getHandle(), costType);
        return result;
    }

    private static native void nativeSetAddedCost(long pointBarrierHandle, String costType, double addedCost);

    public void setAddedCost(String costType, double addedCost) {
        nativeSetAddedCost(getHandle(), costType, addedCost);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // An exception from dispose is printed to stderr rather than thrown out of the
            // finalizer, and super.finalize still runs in the finally block.
            this.dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePointBarrier.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet flips the flag only on the first call, so any later call skips
        // nativeDestroy; zeroing the handle afterwards makes getHandle return 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0L;
        }
    }
}
