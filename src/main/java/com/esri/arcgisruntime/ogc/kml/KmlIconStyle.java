package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLIconStyle;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Specifies how icons for point Placemarks are drawn.
 */
public final class KmlIconStyle extends KmlColorStyle {

    /**
     * The same core object is also held by the superclass, so colour changes made through
     * KmlColorStyle and icon changes made here act on one style.
     */
    private final CoreKMLIconStyle mCoreKMLIconStyle;

    /**
     * These are caches filled lazily by the getters and replaced by the setters. They keep the
     * instance a caller passed in, so that object is returned again later.
     */
    private KmlIcon mKmlIcon;
    private KmlImageCoordinate mKmlImageCoordinate;

    /**
     * Constructs an instance of this class using the icon and scale.
     *
     * @param kmlIcon  defines the icon to be applied to the icon style
     * @param scale the icon scale
     */
    public KmlIconStyle(KmlIcon kmlIcon, double scale) {

        // The core style is built first, because this() must be the first statement; only then can
        // the caller's icon be cached.
        this(createCoreIconStyle(kmlIcon, scale));

        // Caching the caller's instance makes getIcon return this same object instead of a fresh
        // wrapper. A null icon leaves the cache empty, so getIcon later asks the core object.
        mKmlIcon = kmlIcon;
    }

    /**
     * Creates Core KmlIconStyle
     *
     * @param kmlIcon KMLIcon
     * @param scale scale
     */
    private static CoreKMLIconStyle createCoreIconStyle(KmlIcon kmlIcon, double scale) {

        Preconditions.checkNotNegative(scale, "scale");

        // A null icon is allowed and passed to the core constructor as null.
        return new CoreKMLIconStyle(kmlIcon != null ? kmlIcon.getInternal() : null, scale);
    }

    /**
     * Constructs a KmlIconStyle from a Core KmlIconStyle
     *
     * @param coreKMLIconStyle Core KmlIconStyle
     */
    private KmlIconStyle(CoreKMLIconStyle coreKMLIconStyle) {

        super(coreKMLIconStyle);
        mCoreKMLIconStyle = coreKMLIconStyle;
    }

    /**
     * Sets the heading, in degrees.
     *
     * @param heading the heading in degrees
     */
    public void setHeading(double heading) {

        mCoreKMLIconStyle.setHeading(heading);
    }

    /**
     * Gets the heading, in degrees.
     *
     * @return the heading in degrees.
     */
    public double getHeading() {

        return mCoreKMLIconStyle.getHeading();
    }

    /**
     * Gets the icon's scale.
     *
     * @return the kmlIconStyle scale
     */
    public double getScale() {

        return mCoreKMLIconStyle.getScale();
    }

    /**
     * Sets the icon's scale.
     *
     * @param scale kmlIconStyle scale
     */
    public void setScale(double scale) {

        Preconditions.checkNotNegative(scale, "scale");

        mCoreKMLIconStyle.setScale(scale);
    }

    /**
     * Gets the kmlIcon.
     *
     * @return the kmlIcon
     */
    public KmlIcon getIcon() {

        // Only a null cache triggers a lookup, so if the core object has no icon, every call asks
        // again.
        if (mKmlIcon == null) {

            mKmlIcon = KmlIcon.createFromInternal(mCoreKMLIconStyle.getIcon());
        }

        return mKmlIcon;
    }

    /**
     * Sets the kmlIcon.
     *
     * @param icon the new kmlIcon
     */
    public void setIcon(KmlIcon icon) {

        // The cache and the core object are updated together so getIcon matches what was set;
        // passing null clears both.
        mKmlIcon = icon;
        mCoreKMLIconStyle.setIcon(icon != null ? icon.getInternal() : null);
    }

    /**
     * Gets the hot spot coordinate, the position within the Icon that is anchored to the
     * Point position of the Placemark.
     *
     * @return the hotSpot
     */
    public KmlImageCoordinate getHotSpot() {

        // The hot spot is cached in the same way as the icon; a missing core hot spot is looked up
        // again on each call.
        if (mKmlImageCoordinate == null) {

            mKmlImageCoordinate = KmlImageCoordinate.createFromInternal(mCoreKMLIconStyle.getHotSpot());
        }

        return mKmlImageCoordinate;
    }

    /**
     * Sets the hot spot coordinate, the position within the Icon that is anchored to the
     * Point position of the Placemark.
     *
     * @param hotSpot the new hotSpot to set
     */
    public void setHotSpot(KmlImageCoordinate hotSpot) {

        // The cache and the core object are updated in this order so getHotSpot returns the same
        // instance that was passed in.
        mKmlImageCoordinate = hotSpot;
        mCoreKMLIconStyle.setHotSpot(hotSpot != null ? hotSpot.getInternal() : null);
    }

    /**
     * Creates and returns a KmlIconStyle object for the specified internal KmlIconStyle.
     *
     * @param coreKMLIconStyle the internal KmlIconStyle
     * @return the KmlIconStyle or null if the input KmlIconStyle is null
     */
    public static KmlIconStyle createFromInternal(CoreKMLIconStyle coreKMLIconStyle) {

        if (coreKMLIconStyle != null) {

            return new KmlIconStyle(coreKMLIconStyle);
        }
        else {

            return null;
        }
    }

    /**
     * Returns the internal KmlIconStyle.
     *
     * @return the internal KmlIconStyle representation
     */
    public CoreKMLIconStyle getInternal() {

        return mCoreKMLIconStyle;
    }
}
