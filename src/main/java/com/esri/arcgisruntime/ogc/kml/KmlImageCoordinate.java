package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLImageCoordinate;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * An image coordinate with unit types for x and y.
 */
public final class KmlImageCoordinate {

    /**
     * The wrapper has no setters, so after construction its values change only if the shared core
     * object is changed elsewhere.
     */
    private final CoreKMLImageCoordinate mCoreKMLImageCoordinate;

    /**
     * Constructs an instance of this class for the specified arguments
     *
     * @param x the x position
     * @param y the y position
     * @param xUnitsType the kmlUnitsType
     * @param yUnitsType the kmlUnitsType
     */
    public KmlImageCoordinate(double x, double y, KmlUnitsType xUnitsType, KmlUnitsType yUnitsType) {

        // The units are validated and converted in a static helper because the call to this() must
        // be the constructor's first statement.
        this(createCoreImageCoordinate(x, y, xUnitsType, yUnitsType));
    }

    /**
     * Creates Core KmlImageCoordinate
     *
     * @param x the x position
     * @param y the y position
     * @param xUnitsType the kmlUnitsType
     * @param yUnitsType the kmlUnitsType
     */
    private static CoreKMLImageCoordinate createCoreImageCoordinate(double x, double y, KmlUnitsType xUnitsType, KmlUnitsType yUnitsType) {

        // Both unit types are checked before any conversion, so a null on either axis fails before
        // a core object is created.
        Preconditions.checkNotNull(xUnitsType, "xUnitsType");
        Preconditions.checkNotNull(yUnitsType, "yUnitsType");

        // x and y are passed on without range checks; how they are read depends on the units type
        // for each axis.
        return new CoreKMLImageCoordinate(x, y, ValueConverter.toCoreUnitsType(xUnitsType), ValueConverter.toCoreUnitsType(yUnitsType));
    }

    /**
     * Constructs a KmlImageCoordinate from a Core KmlImageCoordinate
     *
     * @param coreKMLImageCoordinate Core KmlImageCoordinate
     */
    private KmlImageCoordinate(CoreKMLImageCoordinate coreKMLImageCoordinate) {

        mCoreKMLImageCoordinate = coreKMLImageCoordinate;
    }

    /**
     * Gets the image x coordinate.
     *
     * @return the image x
     */
    public double getX() {

        return mCoreKMLImageCoordinate.getX();
    }

    /**
     * Gets the image y coordinate.
     *
     * @return the image y
     */
    public double getY() {

        return mCoreKMLImageCoordinate.getY();
    }

    /**
     * Gets the KML units type for the image x coordinate.
     *
     * @return the kmlUnitsType
     */
    public KmlUnitsType getXUnits() {

        return ValueConverter.fromCoreUnitsType(mCoreKMLImageCoordinate.getXUnits());
    }

    /**
     * Gets the KML units type for the image y coordinate.
     *
     * @return the kmlUnitsType
     */
    public KmlUnitsType getYUnits() {

        return ValueConverter.fromCoreUnitsType(mCoreKMLImageCoordinate.getYUnits());
    }

    /**
     * Returns the internal KmlImageCoordinate object.
     *
     * @return the internal KmlImageCoordinate representation
     */
    public CoreKMLImageCoordinate getInternal() {

        return mCoreKMLImageCoordinate;
    }

    /**
     * Creates and returns a KmlImageCoordinate object for the specified internal KmlImageCoordinate.
     *
     * @param coreKMLImageCoordinate the internal KmlImageCoordinate
     * @return the KmlImageCoordinate or null if the input KmlImageCoordinate is null
     */
    public static KmlImageCoordinate createFromInternal(CoreKMLImageCoordinate coreKMLImageCoordinate) {

        // A null core coordinate gives a null result, which KmlIconStyle.getHotSpot returns as "no
        // hot spot".
        if (coreKMLImageCoordinate != null) {

            return new KmlImageCoordinate(coreKMLImageCoordinate);
        }
        else {

            return null;
        }
    }
}
