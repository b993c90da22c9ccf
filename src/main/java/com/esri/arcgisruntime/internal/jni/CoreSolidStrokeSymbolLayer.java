package com.esri.arcgisruntime.internal.jni;

/**
 * The CoreSolidStrokeSymbolLayer class
 * <p>
 *     Draws a solid line.
 * </p>
 * 
 * @see CoreStrokeSymbolLayer
 **/
public class CoreSolidStrokeSymbolLayer extends CoreStrokeSymbolLayer {

	/**
	* a public static method that constructs a wrapper from a handle
	*
	* @param handle The native handle of a solidstroke symbol layer.
	*
	* @return The wrapped object.
	*/
    public static CoreSolidStrokeSymbolLayer fromHandle(long handle) {
        // A zero handle yields null rather than a wrapper around nothing, so callers must check
        // for null.
        CoreSolidStrokeSymbolLayer newObj = null;
        if (handle != 0) {
            newObj = new CoreSolidStrokeSymbolLayer();

            // The no-argument constructor may already have created a native peer; it is destroyed
            // here so that only the adopted handle remains owned.
            if (newObj.handle != 0)
                newObj.nativeDestroy(newObj.handle);

            // The wrapper takes over the given handle, so the caller must not destroy it
            // separately.
            newObj.handle = handle;
        }
        return newObj;
    }

	/**
	* a public constructor that creates a new native object with default values
	*/
    public CoreSolidStrokeSymbolLayer() {
      // Each wrapper made this way owns a freshly created native peer with default values.
      handle = nativeCreate();
    }

	/**
	* a public constructor that constructs the object from values
	
	 * @param width The width of the stroke.
	 * @param color The color of the current stroke.
	 * @param geometricEffects An instance of CoreVector with a list of GeometricEffect objects.
	*/
    public CoreSolidStrokeSymbolLayer(double width, CoreColor color, CoreVector geometricEffects) {
      // A null color or effects vector is passed as handle 0 instead of failing on the Java side.
      handle = nativeCreateWithWidthColorGeometricEffects(width, color != null ? color.getHandle() : 0, geometricEffects != null ? geometricEffects.getHandle() : 0);
    }

	/**
	* a public constructor that constructs the object from values
	
	 * @param width The width of the stroke.
	 * @param color The color of the current stroke.
	 * @param geometricEffects An instance of CoreVector with a list of GeometricEffect objects.
	 * @param lineStyle3D The 3D line style of the stroke.
	*/
    public CoreSolidStrokeSymbolLayer(double width, CoreColor color, CoreVector geometricEffects, StrokeSymbolLayerLineStyle3D lineStyle3D) {
      // Unlike color and effects, lineStyle3D is dereferenced directly, so a null value throws
      // NullPointerException.
      handle = nativeCreateWithWidthColorGeometricEffectsLineStyle3D(width, color != null ? color.getHandle() : 0, geometricEffects != null ? geometricEffects.getHandle() : 0, lineStyle3D.getValue());
    }


	/**
	* a public property getter that returns the color of the current stroke.
	*
	* see the associated setter
	*
	* @return The property value.
	*/
    public CoreColor getColor() {
        // Each call wraps the handle returned by native code in a new CoreColor, and yields null
        // when that handle is 0.
        return CoreColor.fromHandle(nativeGetColor(getHandle()));
    }
	/**
	* a public property setter
	*
	* see the associated getter
	*
	* @param value the value to which to set the property
	*/
    public void setColor(CoreColor value) {
        // Passing null sends handle 0 to native code.
        nativeSetColor(getHandle(), value != null ? value.getHandle() : 0);
    }

	/**
	* a public property getter that returns the geometric effects applied to the stroke.
	*
	* @return The property value.
	*/
    public CoreVector getGeometricEffects() {
        // A native handle of 0 gives null rather than an empty vector.
        return CoreVector.fromHandle(nativeGetGeometricEffects(getHandle()));
    }




    // create a new native CoreSolidStrokeSymbolLayer object
    private static native long nativeCreate();

    // create a new native CoreSolidStrokeSymbolLayer object
    private static native long nativeCreateWithWidthColorGeometricEffects(double width, long cColorPtr, long cVectorPtr);

    // create a new native CoreSolidStrokeSymbolLayer object
    private static native long nativeCreateWithWidthColorGeometricEffectsLineStyle3D(double width, long cColorPtr, long cVectorPtr, int lineStyle3D);


    // get the Color native property
    private static native long nativeGetColor(long nativeHandle);

    // set the Color native property
    private static native void nativeSetColor(long nativeHandle, long value);

    // get the GeometricEffects native property
    private static native long nativeGetGeometricEffects(long nativeHandle);

}
