package com.esri.arcgisruntime.internal.jni;

/**
 * Renderer that builds symbols from feature attributes using a dictionary symbol style, with optional symbology
 and text field overrides given as key/value pairs.
 */
public class CoreDictionaryRenderer extends CoreRenderer {
    /**
     * Takes ownership of handle. A 0 handle returns null.
     */
    public static CoreDictionaryRenderer fromHandle(long handle) {
        CoreDictionaryRenderer coreObject = null;

        if (handle != 0) {
            // The private constructor sets no handle, so the check below never finds a nonzero
            // value.
            coreObject = new CoreDictionaryRenderer();
            // dispose of the current cppHandle before setting new one
            if (coreObject.handle != 0) {
                coreObject.nativeDestroy(coreObject.handle);
            }
            coreObject.handle = handle;
        }
        return coreObject;
    }

    private CoreDictionaryRenderer() {
    }
    /**
     * Initializes a new instance of DictionaryRenderer by specifying the dictionary symbol style.
     *
     * @param dictionarySymbolStyle Dictionary symbol style object
     */
    public CoreDictionaryRenderer(CoreDictionarySymbolStyle dictionarySymbolStyle) {
        // A null style is passed as handle 0.
        handle = nativeCreateWithDictionarySymbolStyle((dictionarySymbolStyle != null) ? dictionarySymbolStyle.getNativeHandle() : 0);
    }

    private static native long nativeCreateWithDictionarySymbolStyle(long styleHandle);

    /**
     * Constructs a DictionaryRenderer with the given dictionary symbol style as well as the given symbology and
     text field overrides represented by key/value pairs.
     *
     * @param dictionarySymbolStyle Dictionary renderer DictionarySymbolStyle object
     * @param symbologyFieldOverrides (Optional) Dictionary of symbology field overrides.
     * @param textFieldOverrides (Optional) Dictionary of field value text overrides
     */
    public CoreDictionaryRenderer(CoreDictionarySymbolStyle dictionarySymbolStyle, CoreDictionary symbologyFieldOverrides,
            CoreDictionary textFieldOverrides) {
        // Each null argument becomes handle 0, so either override dictionary may be omitted.
        handle = nativeCreateWithDictionarySymbolStyleAndOverrides((dictionarySymbolStyle != null) ? dictionarySymbolStyle.getNativeHandle() : 0,
                (symbologyFieldOverrides != null) ? symbologyFieldOverrides.getHandle() : 0,
                (textFieldOverrides != null) ? textFieldOverrides.getHandle() : 0);
    }

    private static native long nativeCreateWithDictionarySymbolStyleAndOverrides(long dictionarySymbolStylehandle, long symbologyFieldOverridesHandle, long textFieldOverridesHandle);

    private static native long nativeGetDictionarySymbolStyle(long handle);

    private static native long nativeGetSymbologyFieldOverrides(long handle);

    private static native long nativeGetTextFieldOverrides(long handle);

    /**
     * Gets the dictionary symbol style of the DictionaryRenderer.
     *
     * @return Core_DictionarySymbolStyle object
     */
    public CoreDictionarySymbolStyle getDictionarySymbolStyle() {
        // Wraps the current style. A 0 handle gives null.
        return CoreDictionarySymbolStyle.fromHandle(nativeGetDictionarySymbolStyle(getHandle()));
    }


    /**
     * Sets the dictionary symbol style of the DictionaryRenderer.
     *
     * @param value DictionarySymbolStyle object
     */
    public void setDictionarySymbolStyle(CoreDictionarySymbolStyle value) {
        // A null value is sent as 0.
        nativeSetDictionarySymbolStyle(getHandle(), (value != null) ? value.getNativeHandle() : 0);
    }

    private static native void nativeSetDictionarySymbolStyle(long handle, long styleHandle);


    /**
     * Dictionary of symbology field overrides stored as key/value pairs.
     *
     * @return Core_Dictionary object
     */
    public CoreDictionary getSymbologyFieldOverrides() {
        // Each call wraps the returned handle in a new CoreDictionary that owns it.
        return CoreDictionary.fromHandle(nativeGetSymbologyFieldOverrides(getHandle()));
    }


    /**
     * Dictionary of field value text overrides stored as key/value pairs.
     *
     * @return Core_Dictionary object
     */
    public CoreDictionary getTextFieldOverrides() {
        // Returns null when native code gives 0.
        return CoreDictionary.fromHandle(nativeGetTextFieldOverrides(getHandle()));
    }


    private static native double nativeGetTextVisibilityMaxScale(long handle);

    private static native double nativeGetTextVisibilityMinScale(long handle);

    private static native boolean nativeGetTextVisible(long handle);

    private static native void nativeSetTextVisibilityMaxScale(long handle, double value);

    private static native void nativeSetTextVisibilityMinScale(long handle, double value);

    private static native void nativeSetTextVisible(long handle, boolean value);

    /**
     * Gets the maximum scale at which text will be shown.
     * @return double
     */
    public double getTextVisibilityMaxScale() {
        double toReturn = nativeGetTextVisibilityMaxScale(getHandle());
        return toReturn;
    }

    /**
     * Sets the maximum scale at which text will be shown.
     * * @param value double
     */
    public void setTextVisibilityMaxScale(double value) {
        // The value is forwarded with no range check.
        nativeSetTextVisibilityMaxScale(getHandle(), value);
    }

    /**
     * Gets the minimum scale at which text will be shown.
     * * @return double
     */
    public double getTextVisibilityMinScale() {
        double toReturn = nativeGetTextVisibilityMinScale(getHandle());
        return toReturn;
    }

    /**
     * Sets the minimum scale at which text will be shown.
     * * @param value double
     */
    public void setTextVisibilityMinScale(double value) {
        // There is no check here that the minimum and maximum scales are ordered.
        nativeSetTextVisibilityMinScale(getHandle(), value);
    }

    /**
     * Gets if Text is visible.
     *
     * @return boolean
     */
    public boolean isTextVisible() {
        boolean toReturn = nativeGetTextVisible(getHandle());
        return toReturn;
    }

    /**
     * Sets if Text is visible.
     *
     * @param value boolean
     */
    public void setTextVisible(boolean value) {
        nativeSetTextVisible(getHandle(), value);
    }

}
