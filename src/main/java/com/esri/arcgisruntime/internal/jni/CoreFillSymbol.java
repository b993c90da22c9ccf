package com.esri.arcgisruntime.internal.jni;

/**
 A polygon symbol represented by a fill color and an outline.
 Interior drawing colors are represented by {@link #setColor CoreFillSymbol.setColor}. 
 The outline is an instance of ESRI::GPS::CoreLineSymbol that specifies the thickness 
 and color of the symbol's outline, or border.
 */
public class CoreFillSymbol extends CoreSymbol
{
    /**
     Construction of CoreFillSymbol
     */
    protected CoreFillSymbol()
    {
    }

    //  ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     Gets the interior color of the symbol.

     @return a {@code CoreColor} object representing the color of the symbol.
     */
    public CoreColor getColor() {
        return CoreColor.fromHandle(nativeGetColor(getHandle()));
    }

    /**
     Sets the interior color of the symbol.

     @param newColor Interior color of the symbol.
     */
    public void setColor(CoreColor newColor) {
        // A null color is passed to native as a 0 handle instead of throwing.
        nativeSetColor(getHandle(), (newColor != null) ? newColor.getHandle() : 0L);
    }

    /**
     Gets the outline of the symbol.

     Represents a LineSymbol used for the border of the symbol.
     @return The outline of the symbol.
     */
    public CoreLineSymbol getOutline() {
        // The cast succeeds only if wrap returns a CoreLineSymbol. Any other type throws
        // ClassCastException.
        return (CoreLineSymbol)CoreLineSymbol.wrap(nativeGetOutline(getHandle()));
    }

    /**
     Sets the outline of the symbol.

     Represents a LineSymbol used for the border of the symbol.
     @param outline The outline of the symbol. 
     */
    public void setOutline(CoreLineSymbol outline) {
        // A null outline is passed to native as a 0 handle instead of throwing.
        nativeSetOutline(getHandle(), (outline != null) ? outline.getHandle() : 0L);
    }


    //  ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    // Get Color (Returns pointer to CoreColor)
    private static native long nativeGetColor(long objHandle);

    // Get Outline (Returns pointer to CoreLineSymbol)
    private static native long nativeGetOutline(long objHandle);

    // Set Color (Returns void)
    private static native void nativeSetColor(long objHandle, long color);

    // Set Outline (Returns void)
    private static native void nativeSetOutline(long objHandle, long symbol);
}
