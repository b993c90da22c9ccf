/*
 * Resolves an integer code to the single transformation type constant, which carries code 1.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * The possible geographic transformation types.
 */
public enum GeographicTransformationType
{
    /**
     * Transformation specified directly by name.
     */
    GEOGRAPHICTRANSFORMATION (1);
	
	private final int mValue;
	
	GeographicTransformationType(int nativeValue) {
		mValue = nativeValue;
	}

    /**
     * Only 1 succeeds; any other code, 0 included, throws UnsupportedOperationException instead of
     * returning null, and with no getValue the code is only read in this direction.
     */
    public static GeographicTransformationType fromValue(int value)
    {
        GeographicTransformationType retval = null;
        for (GeographicTransformationType c : values())
        {
            if (value == c.mValue)
            {
                retval = c;
                break;
            }
        }
        if (retval == null)
        {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDatumTransformationType.values()");
        }

        return retval;
    }

}
