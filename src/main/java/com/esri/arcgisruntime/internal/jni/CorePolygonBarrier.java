/*
 * Wraps a native polygon barrier behind a long handle. Every accessor passes the handle to a
 * static native method. The barrier type crosses the boundary as an int, the name comes back as
 * UTF-8 bytes, and a scale factor is stored for each costType string. copy and clone wrap a native
 * clone. The wrapper owns the handle, and finalize calls dispose, which destroys it once and then
 * zeroes the field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePolygonBarrier {
    static {
        // Initializes the runtime environment when the class loads, before any native call can
        // happen.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Native object address; it reads 0 once dispose has run.
     */
    protected long handle;
    /**
     * Guard flag that makes dispose call nativeDestroy no more than once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    @Override
    public Object clone() {
        // Returns a wrapper over a native clone through copy, which can be null when the clone
        // handle is 0.
        return this.copy();
    }

    protected CorePolygonBarrier() {
    }

    /**
     * Returns null for handle 0; otherwise the new wrapper owns the given handle, and its
     * finalizer destroys it later.
     */
    public static CorePolygonBarrier fromHandle(long handle) {
        CorePolygonBarrier instance = null;
        if (handle != 0L) {
            instance = new CorePolygonBarrier();
            if (instance.handle != 0L) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    public CorePolygonBarrier(CorePolygon polygon) {
        // A null polygon is sent as handle 0.
        long polygonHandle = polygon != null ? polygon.getHandle() : 0;
        this.handle = nativeCreateWithPolygon(polygonHandle);
    }

    private static native long nativeCreateWithPolygon(long polygon);

    protected static native void nativeDestroy(long polygonBarrierHandle);

    public long getHandle() {
        return handle;
    }

    private static native int nativeGetBarrierId(long polygonBarrierHandle);

    public int getBarrierId() {
        int result = 0;
        result = nativeGetBarrierId(getHandle());
        return result;
    }

    private static native void nativeSetBarrierId(long polygonBarrierHandle, int barrierId);

    public void setBarrierId(int barrierId) {
        nativeSetBarrierId(getHandle(), barrierId);
    }

    private static native long nativeGetGeometry(long polygonBarrierHandle);

    public CorePolygon getGeometry() {
        CorePolygon result = null;
        // CorePolygon.fromHandle turns a 0 geometry handle into a null result.
        result = CorePolygon.fromHandle(nativeGetGeometry(getHandle()));
        return result;
    }

    private static native byte[] nativeGetName(long polygonBarrierHandle);

    public String getName() {
        String result = null;
        // Decodes the native bytes as UTF-8; a null array gives a null name, and the encoding
        // exception is rethrown as ArcGISRuntimeException.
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

    private static native void nativeSetName(long polygonBarrierHandle, String name);

    public void setName(String name) {
        nativeSetName(getHandle(), name);
    }

    private static native int nativeGetType(long polygonBarrierHandle);

    public CoreBarrierType getType() {
        CoreBarrierType result = null;
        result = CoreBarrierType.fromValue(nativeGetType(getHandle()));
        return result;
    }

    private static native void nativeSetType(long polygonBarrierHandle, int type);

    public void setType(CoreBarrierType type) {
        // Passing a null type throws NullPointerException at getValue, so the native setter is
        // never reached.
        nativeSetType(getHandle(), type.getValue());
    }

    private static native long nativeClone(long polygonBarrierHandle);

    public CorePolygonBarrier copy() {
        // copy returns null when nativeClone yields handle 0.
        CorePolygonBarrier result = CorePolygonBarrier.fromHandle(nativeClone(getHandle()));
        return result;
    }

    private static native double nativeGetScaleFactorForCost(long polygonBarrierHandle, String costType);

    /**
     * Looks up the scale factor stored for the named costType; setScaleFactorForCost writes to the
     * same key.
     */
    public double getScaleFactorForCost(String costType) {
        double result = 0;
        result = nativeGetScaleFactorForCost(getHandle(), costType);
        return result;
    }

    private static native void nativeSetScaleFactorForCost(long polygonBarrierHandle, String costType, double scaleFactor);

    public void setScaleFactorForCost(String costType, double scaleFactor) {
        nativeSetScaleFactorForCost(getHandle(), costType, scaleFactor);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions from dispose are reported on stderr instead of escaping the finalizer,
            // and super.finalize runs regardless.
            this.dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePolygonBarrier.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first call wins compareAndSet and destroys the native barrier; the handle is
        // then set to 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0L;
        }
    }
}
