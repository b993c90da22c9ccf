package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

/**
 * An abstract class that defines the class structure of a 3D symbol.
 */
public abstract class SceneSymbol extends Symbol {

    /**
     * Constructs the core symbol for a SceneSymbol.
     *
     * @param coreSymbol the internal core symbol
     */
    protected SceneSymbol(CoreSymbol coreSymbol) {

        // The core symbol is handed to Symbol as given, with no checks here.
        super(coreSymbol);
    }

    /**
     * The anchor points defining different placement of a 3D Symbol against a geometry.
     */
    @SuppressWarnings("UnusedDeclaration")
    public enum AnchorPosition {
        /**
         * Bottom anchor point.
         */
        BOTTOM,

        /**
         * Center anchor point.
         */
        CENTER,

        /**
         * Top anchor point.
         */
        TOP,

        /**
         * Object originated anchor point.
         */
        ORIGIN
    }
}
