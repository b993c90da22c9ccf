package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Converts between point geometries and coordinate notation strings.
 */
public class CoreCoordinateFormatter { 
    static {
        // Loads the runtime before any native method in this class can be linked or called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
* This method converts a coordinate string in the GARS (Global Area Reference System) format to a point geometry.
* @param gars A coordinate string in the GARS (Global Area Reference System) format.
 * @param garsSpatialReference The spatial reference used for the resulting point geometry. Can be null.
 * @param conversionMode Describes how to convert the GARS coordinate string into a point geometry.
 * @return Returns a point geometry object.
 * 
*/
    public static CorePoint fromGARS(String gars, CoreSpatialReference garsSpatialReference, GarsConversionMode conversionMode) {
        // A null spatial reference is passed to native code as handle 0. fromHandle returns null
        // when the native call yields a 0 handle. A null conversionMode throws
        // NullPointerException before any native call.
        return CorePoint.fromHandle20(nativeFromGARS(gars,
                (garsSpatialReference != null) ? garsSpatialReference.getHandle() : 0,
                conversionMode.getValue()));
    }

    /**
     * Returns a native point handle, or 0, which the caller wraps. The int is the value of
     * GarsConversionMode from getValue().
     */
    private static native long nativeFromGARS(String gars, long garsSpatialReferenceHandle, int conversionMode);

    /**
* This method converts a coordinate string in the GEOREF (Global Georeferencing System) format to a point geometry.
 * @param georef A coordinate string in the GEOREF (Global Georeferencing System) format.
 * @param georefSpatialReference The spatial reference used for the resulting point geometry. Can be null.
 * @return Returns a point geometry object.
 * 
*/
    public static CorePoint fromGeoRef(String georef, CoreSpatialReference georefSpatialReference) {
        // A null spatial reference becomes handle 0. A 0 result from native code gives a null
        // CorePoint rather than an exception in this method.
        return CorePoint.fromHandle20(nativeFromGeoRef(georef,
                (georefSpatialReference != null) ? georefSpatialReference.getHandle() : 0));
    }

    /**
     * Returns the raw handle of a new native point, or 0.
     */
    private static native long nativeFromGeoRef(String georef, long georefSpatialReferenceHandle);

    /**
* This method converts a coordinate string in the latitude and longitude format to a point geometry.
 * @param latitudeLongitude A coordinate string in the latitude and longitude format.
 * @param latitudeLongitudeSpatialReference The spatial reference used for the resulting point geometry. Can be null.
 * @return Returns a point geometry object.
 * 
*/
    public static CorePoint fromLatitudeLongitude(String latitudeLongitude, CoreSpatialReference latitudeLongitudeSpatialReference) {
        // Same pattern as the other parsers. A null reference maps to 0, and a 0 result maps to a
        // null point.
        return CorePoint.fromHandle20(nativeFromLatitudeLongitude(latitudeLongitude,
                (latitudeLongitudeSpatialReference != null) ? latitudeLongitudeSpatialReference.getHandle() : 0));
    }

    /**
     * Returns the raw native point handle for the parsed string, or 0.
     */
    private static native long nativeFromLatitudeLongitude(String latitudeLongitude, long latitudeLongitudeSpatialReferenceHandle);

    /**
* Converts a coordinate string in the MGRS (Military Grid Reference System) format to a point geometry.
 * @param mgrs A coordinate string in the MGRS format.
 * @param mgrsSpatialReference The spatial reference used for the resulting point geometry.
 * @param conversionMode Describes how to convert the MGRS coordinate string into a point geometry.
 * @return Returns a point geometry object.
 * 
*/
    public static CorePoint fromMGRS(String mgrs, CoreSpatialReference mgrsSpatialReference, GridZoneMode conversionMode) {
        // GridZoneMode is also the type used by toMGRS, so the same enum drives both parsing and
        // formatting. A null mode throws NullPointerException here.
        return CorePoint.fromHandle20(nativeFromMGRS(mgrs,
                (mgrsSpatialReference != null) ? mgrsSpatialReference.getHandle() : 0,
                conversionMode.getValue()));
    }

    /**
     * The int argument is GridZoneMode.getValue(), so the native side depends on those enum values
     * staying stable.
     */
    private static native long nativeFromMGRS(String mgrs, long mgrsSpatialReferenceHandle, int conversionMode);

    /**
* Converts a coordinate string in the USNG (US National Grid) format into a point geometry.
 * @param usng A coordinate string in the USNG format.
 * @param usngSpatialReference The spatial reference used for the resulting point geometry.
 * @return The point geometry object.
 * 
*/
    public static CorePoint fromUSNG(String usng, CoreSpatialReference usngSpatialReference) {
        // A null spatial reference becomes handle 0. A 0 result gives a null point.
        return CorePoint.fromHandle20(nativeFromUSNG(usng,
                (usngSpatialReference != null) ? usngSpatialReference.getHandle() : 0));
    }

    /**
     * Returns the raw native point handle, or 0.
     */
    private static native long nativeFromUSNG(String usng, long usngSpatialReferenceHandle);

    /**
* Converts a coordinate string in the UTM (Universal Transverse Mercator) format into a point geometry.
 * @param utm A coordinate string in the UTM format.
 * @param utmSpatialReference The spatial reference used for the resulting point geometry.
 * @param conversionMode Describes how to convert the UTM coordinate string into a point geometry.
 * @return Returns a point geometry object.
 * 
*/
    public static CorePoint fromUTM(String utm, CoreSpatialReference utmSpatialReference, UtmConversionMode conversionMode) {
        // A null conversionMode throws NullPointerException on getValue() before native code runs.
        return CorePoint.fromHandle20(nativeFromUTM(utm,
                (utmSpatialReference != null) ? utmSpatialReference.getHandle() : 0,
                conversionMode.getValue()));
    }

    /**
     * The int argument is UtmConversionMode.getValue(), the same enum used by toUTM.
     */
    private static native long nativeFromUTM(String utm, long utmSpatialReferenceHandle, int conversionMode);

    /**
* Converts a point geometry to a coordinate string in the GARS (Global Area Reference System) format.
 * @param point Point geometry object.
 * @return A coordinate string of the point geometry in the GARS format.
 * 
*/
    public static String toGARS(CorePoint point) {
        // Stays null when native code returns no bytes, so callers must handle a null string.
        String toReturn = null;
        // A null point is passed as handle 0. The native side returns the text as UTF-8 bytes
        // rather than a Java String.
        byte[] toConvert = nativeToGARS(point != null ? point.getHandle() : 0);
        if (toConvert != null) {
            try {
                // The charset is named by string, which forces the checked
                // UnsupportedEncodingException. UTF-8 is a charset every Java platform must
                // support.
                toReturn = new String(toConvert, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                // Wraps the checked encoding exception as an unchecked runtime exception with a
                // common failure code and keeps the cause.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return toReturn;
    }

    private static native byte[] nativeToGARS(long pointHandle);

    /**
* Converts a point geometry to a coordinate string in the GEOREF (Global Georeferencing System) format.
 * @param point Point geometry object.
* @param digits Resolution digits for the conversion.
 * @return A coordinate string of the point geometry in the GEOREF format.
 * 
*/
    public static String toGeoRef(CorePoint point, int digits) {
        String toReturn = null;
        // A null point becomes handle 0. The digits value goes to native code unchanged, with no
        // range check here.
        byte[] toConvert = nativeToGeoRef(point != null ? point.getHandle() : 0, digits);
        if (toConvert != null) {
            try {
                // Decodes the native UTF-8 bytes. A null byte array leaves the result null.
                toReturn = new String(toConvert, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return toReturn;
    }

    private static native byte[] nativeToGeoRef(long pointHandle, int digits);

    /**
* Converts a point geometry to a coordinate string in the latitude and logitude format.
 * @param point A point geometry object.
 * @param latitudeLongitudeFormat Describes how to format the resulting coordinate string.
 * @param digits (optional) Resolution digits for the conversion. Greater number of the digits translates to
 * finer conversion quality.
 * @return A coordinate string of the point geometry in the latitude and longitude format.
 * 
*/
    public static String toLatitudeLongitude(CorePoint point, LatLonFormat latitudeLongitudeFormat, int digits) {
        String toReturn = null;
        // A null format throws NullPointerException before the native call. A null point is sent
        // as 0.
        byte[] toConvert = nativeToLatitudeLongitude(point != null ? point.getHandle() : 0, latitudeLongitudeFormat.getValue(), digits);
        if (toConvert != null) {
            try {
                toReturn = new String(toConvert, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return toReturn;
    }

    private static native byte[] nativeToLatitudeLongitude(long pointHandle, int latitudeLongitudeFormat, int digits);

    /**
* This method converts a point geometry object to a coordinate string in the MGRS (Military Grid Reference System)
 * format.
 * @param point A point geometry object.
 * @param gridZoneMode Describes the grid zone string format in MGRS coordinate string.
 * @param digits (optional) Resolution digits for the conversion. Greater number of the digits translates to
 * finer conversion quality.
 * @param addSpaces (optional) Indicates if the MGRS coordinate string should include spaces for better readability.
 * @return A coordinate string of the point geometry in the MGRS format.
 * 
*/
    public static String toMGRS(CorePoint point, GridZoneMode gridZoneMode, int digits, boolean addSpaces) {
        String toReturn = null;
        // digits and addSpaces are forwarded unchanged. A null gridZoneMode throws
        // NullPointerException.
        byte[] toConvert = nativeToMGRS(point != null ? point.getHandle() : 0, gridZoneMode.getValue(), digits, addSpaces);
        if (toConvert != null) {
            try {
                toReturn = new String(toConvert, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return toReturn;
    }

    private static native byte[] nativeToMGRS(long pointHandle, int gridZoneMode, int digits, boolean addSpaces);

    /**
* This method converts a point geometry object to a coordinate string in the USNG (US National Grid) format.
 * @param point The point geometry object.
 * @param digits (optional) Resolution digits for the conversion. Greater number of the digits translates to
 * finer conversion quality.
 * @param addSpaces (optional) Indicates if the USNG coordinate string should include spaces for better readability.
 * @return The coordinate string of the point geometry in the USNG format.
 * 
*/
    public static String toUSNG( CorePoint point, int digits, boolean addSpaces) {
        String toReturn = null;
        // A null point becomes handle 0. A null byte array from native code yields a null return
        // value.
        byte[] toConvert = nativeToUSNG(point != null ? point.getHandle() : 0, digits, addSpaces);
        if (toConvert != null) {
            try {
                toReturn = new String(toConvert, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return toReturn;
    }

    private static native byte[] nativeToUSNG(long pointHandle, int digits, boolean addSpaces);

    /**
* Converts a point geometry object to a coordinate string in the UTM (Universal Transverse Mercator) format.
 * @param point The point geometry object.
 * @param conversionMode Describes how to compose the UTM coordinate string.
 * @param addSpaces (optional) Indicates if the UTM coordinate string should include spaces for better readability.
 * @return The coordinate string of the point geometry in the UTM format.
 * 
*/
    public static String toUTM(CorePoint point, UtmConversionMode conversionMode, boolean addSpaces) {
        String toReturn = null;
        // A null conversionMode throws NullPointerException. UTM takes no digits argument, unlike
        // MGRS and USNG.
        byte[] toConvert = nativeToUTM(point != null ? point.getHandle() : 0, conversionMode.getValue(), addSpaces);
        if (toConvert != null) {
            try {
                toReturn = new String(toConvert, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return toReturn;
    }

    private static native byte[] nativeToUTM(long pointHandle, int conversionMode, boolean addSpaces);

}
