/*
 * Wraps a native polyline barrier behind a long handle, forwarding each accessor to a static
 * native method. Its geometry moves in both directions as a MultipartHandle. Barrier type and id
 * cross as ints, the name is decoded from UTF-8 bytes, and a scale factor is kept for each
 * costType string. copy and clone wrap a native clone. finalize calls dispose, which destroys the
 * owned handle once and sets it to 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePolylineBarrier {
    static {
        // Runs at class load so the runtime is initialized before any native method is used.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Address of the native polyline barrier; it is 0 after dispose.
     */
    protected long handle;
    /**
     * Makes sure dispose destroys the native object only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    @Override
    public Object clone() {
        // Uses copy, so the clone is a new wrapper over a native clone, or null when that clone
        // handle is 0.
        return this.copy();
    }

    protected CorePolylineBarrier() {
    }

    /**
     * Returns null for handle 0; otherwise the new wrapper owns the given handle until
     * finalization destroys it.
     */
    public static CorePolylineBarrier fromHandle(long handle) {
        CorePolylineBarrier instance = null;
        if (handle != 0L) {
            instance = new CorePolylineBarrier();
            if (instance.handle != 0L) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    public CorePolylineBarrier(MultipartHandle polyline) {
        // A null polyline becomes handle 0 for the native create call.
        long polylineHandle = polyline != null ? polyline.getHandle() : 0;
        this.handle = nativeCreateWithPolyline(polylineHandle);
    }

    private static native long nativeCreateWithPolyline(long polyline);

    protected static native void nativeDestroy(long polylineBarrierHandle);

    public long getHandle() {
        return handle;
    }

    private static native int nativeGetBarrierId(long polylineBarrierHandle);

    public int getBarrierId() {
        int result = 0;
        result = nativeGetBarrierId(getHandle());
        return result;
    }

    private static native void nativeSetBarrierId(long polylineBarrierHandle, int barrierId);

    public void setBarrierId(int barrierId) {
        nativeSetBarrierId(getHandle(), barrierId);
    }

    private static native long nativeGetGeometry(long polylineBarrierHandle);

    public MultipartHandle getGeometry() {
        MultipartHandle result = null;
        // The geometry pointer from native code is wrapped by MultipartHandle.fromPointer.
        result = MultipartHandle.fromPointer(nativeGetGeometry(getHandle()));
        return result;
    }

    private static native byte[] nativeGetName(long polylineBarrierHandle);

    public String getName() {
        String result = null;
        // A null byte array gives a null name; other bytes are decoded as UTF-8, and an encoding
        // failure becomes ArcGISRuntimeException.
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

    private static native void nativeSetName(long polylineBarrierHandle, String name);

    public void setName(String name) {
        nativeSetName(getHandle(), name);
    }

    private static native int nativeGetType(long polylineBarrierHandle);

    public CoreBarrierType getType() {
        CoreBarrierType result = null;
        result = CoreBarrierType.fromValue(nativeGetType(getHandle()));
        return result;
    }

    private static native void nativeSetType(long polylineBarrierHandle, int type);

    public void setType(CoreBarrierType type) {
        // A null type throws NullPointerException at getValue before any native call is made.
        nativeSetType(getHandle(), type.getValue());
    }

    private static native long nativeClone(long polylineBarrierHandle);

    public CorePolylineBarrier copy() {
        // Yields null if nativeClone returns handle 0.
        CorePolylineBarrier result = CorePolylineBarrier.fromHandle(nativeClone(getHandle()));
        return result;
    }

    private static native double nativeGetScaleFactorForCost(long polylineBarrierHandle, String costType);

    /**
     * Returns the scale factor kept for the named costType; the setter below writes the same
     * entry.
     */
    public double getScaleFactorForCost(String costType) {
        double result = 0;
        result = nativeGetScaleFactorForCost(getHandle(), costType);
        return result;
    }

    private static native void nativeSetScaleFactorForCost(long polylineBarrierHandle, String costType, double scaleFactor);

    public void setScaleFactorForCost(String costType, double scaleFactor) {
        nativeSetScaleFactorForCost(getHandle(), costType, scaleFactor);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Any exception from dispose is printed to stderr, and super.finalize still runs.
            this.dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePolylineBarrier.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets only the first call destroy the native barrier; the handle is then
        // zeroed.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0L;
        }
    }
}
