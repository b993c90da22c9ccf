package com.esri.arcgisruntime.internal.jni;

/**
 * Handle and disposal come from CoreSymbolLayer.
 */
public class CoreStrokeSymbolLayer extends CoreSymbolLayer {
	/**
     * Creates a stroke symbol layer with a handle
     *
     * @param pointer Pointer given by native code
     * @return A new stroke symbol layer with handle set
     */
    public static CoreStrokeSymbolLayer fromHandle(long pointer) {
        CoreStrokeSymbolLayer result = null;

        if (pointer != 0) {
            // The protected constructor allocates nothing, so the destroy below only covers a
            // handle set elsewhere.
            result = new CoreStrokeSymbolLayer();

            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }

            // The wrapper takes ownership of the native address it is given.
            result.handle = pointer;
        }

        return result;
    }

    protected CoreStrokeSymbolLayer() {
    }

    //	#region property: CapStyle with getter and setter	
    public StrokeSymbolLayerCapStyle getCapStyle() {
        return StrokeSymbolLayerCapStyle.fromValue(nativeGetCapStyle(getHandle()));
    }

    public void setCapStyle(StrokeSymbolLayerCapStyle value) {
        // A null value throws NullPointerException before the native call.
        this.nativeSetCapStyle(getHandle(), value.getValue());
    }

    private native static int nativeGetCapStyle(long handle);

    private native static void nativeSetCapStyle(long handle, int value);
//	#endregion

    //	#region property: LineStyle3D with getter and setter	
    public StrokeSymbolLayerLineStyle3D getLineStyle3D() {
        return StrokeSymbolLayerLineStyle3D.fromValue(nativeGetLineStyle3D(getHandle()));
    }

    public void setLineStyle3D(StrokeSymbolLayerLineStyle3D value) {
        this.nativeSetLineStyle3D(getHandle(), value.getValue());
    }

    private native static int nativeGetLineStyle3D(long handle);

    private native static void nativeSetLineStyle3D(long handle, int value);
//	#endregion

    //	#region property: Width with getter and setter	
    public double getWidth() {
        return nativeGetWidth(getHandle());
    }

    public void setWidth(double value) {
        this.nativeSetWidth(getHandle(), value);
    }

    private native static double nativeGetWidth(long handle);

    private native static void nativeSetWidth(long handle, double value);
//	#endregion
}
