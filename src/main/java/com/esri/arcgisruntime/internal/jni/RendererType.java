package com.esri.arcgisruntime.internal.jni;

/**
 * RendererType enumerates the different renderer types.
 */
public enum RendererType {
    /**
     * The renderer type is unknown.
     */
    UNKNOWN(-1),
    /**
     * A class breaks renderer.
     * 
     */
    CLASSBREAKSRENDERER(0),
    /**
     * A dictionary renderer.
     * 
     */
    DICTIONARYRENDERER(1),
    /**
     * A simple renderer.
     * 
     */
    SIMPLERENDERER(2),
    /**
     * A unique value renderer.
     * 
     */
    UNIQUEVALUERENDERER(3),
    /**
     * A renderer that isn't supported by ArcGIS Runtime. For example, an AGS server renderer with a custom type.
     * 
     */
    UNSUPPORTEDRENDERER(4),
    /**
     * A heatmap renderer.
     * 
     */
    HEATMAPRENDERER(5);
    
    /**
     * Integer code for this renderer type. UNKNOWN uses -1, while UNSUPPORTEDRENDERER (4) is a
     * separate, valid code.
     */
    private final int mValue;
    private RendererType(int value) {
        mValue = value;
    }
    
    /**
     * Codes outside -1 to 5 throw UnsupportedOperationException. There is no getValue method, so
     * the mapping only goes from code to constant.
     */
    public static RendererType fromValue(int value) {
        RendererType toReturn = null;
        for (RendererType t : RendererType.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }
        
        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreRendererType.values()");
        }
        
        return toReturn;
    }
}
