package com.esri.arcgisruntime.internal.jni;

/**
 * Defines a dash effect. The dash effect will define one or more dashes based on the input dashTemplate and width of
 the geometry object
 */
public class CoreDashGeometricEffect extends CoreGeometricEffect {
    /**
     * Takes ownership of a native handle. A 0 handle returns null.
     */
    public static CoreDashGeometricEffect fromHandle(long handle) {
        CoreDashGeometricEffect coreObject = null;

        if (handle != 0) {
            // The no-argument constructor calls nativeCreate, so the new object already owns a
            // native handle. That handle is destroyed here before the given one replaces it.
            coreObject = new CoreDashGeometricEffect();
            // dispose of the current cppHandle before setting new one
            if (coreObject.handle != 0) {
                coreObject.nativeDestroy(coreObject.handle);
            }
            coreObject.handle = handle;
        }
        return coreObject;
    }

    /**
     * Constructs a new geometric effect based on the default dash template
     */
    public CoreDashGeometricEffect() {
        handle = nativeCreate();
    }

    private static native long nativeCreate();

    /**
     * Constructs a new geometric effect based on the specified dash template
     *
     * @param template (optional) Optional dash template.
     */
    public CoreDashGeometricEffect(CoreVector template) {
        // A null template is passed as 0, which native code receives as the optional template
        // being absent.
        handle = nativeCreateWithDashTemplate(template != null ? template.getHandle() : 0);
    }

    private static native long nativeCreateWithDashTemplate(long templateHandle);

    /**
     * <p>
     This method represents the dash template property of the dash effect.
     The dash template is an array of doubles that describe the length of
     the dashes and gaps along a line. For any type of geometry, the dash
     template represents the ratio of the length of the dash to the width
     of the line. 1 represents a square dash, while values less than 1 or
     greater than 1 represent whether the dash length is shorter or
     greate than the dash gap. Further refinements can add varying dash
     lengths with greater or shorter dash lengths or multiple dash gap
     sizes to create dash-dot patterns.
     </p>
     * * @return Core_Vector object
     */
    public CoreVector getDashTemplate() {
        // Wraps the native dash template vector. A 0 handle gives null.
        return CoreVector.fromHandle(nativeGetDashTemplate(getHandle()));
    }

    private static native long nativeGetDashTemplate(long handle);
}
