package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A representation of the coordinate system, projection and datum used for a
 * vector geometry. It defines the mapping between real-world locations and the
 * coordinates in the geometry.
 *
 */
public final class SpatialReference implements JsonSerializable {

    /**
     * Cache for SpatialReferences
     */
    private static final Map<Long, SpatialReference> sWkidCache = new HashMap<>();
    private final CoreSpatialReference mCoreSpatialReference;
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;


    /**
     * Create a SpatialReference given a well-known ID (WKID).
     *
     * @param wkid well-known ID referencing a projection, datum, and
     * coordinate system
     * @return a spatial reference for the given coordinate system
     */
    public static SpatialReference create(int wkid) {

        // Single-WKID entries share this cache with the two-WKID keys; a plain wkid widened to
        // long has zero high bits, so it matches the pair (0, wkid), and both kinds can map to the
        // same entry.
        SpatialReference spatialRef = sWkidCache.get((long) wkid);

        // The cache is a plain HashMap with no locking, so concurrent first calls may each build
        // an instance and one put overwrites the other; equals still compares through the core
        // object.
        if (spatialRef == null) {
            spatialRef = new SpatialReference(wkid);
            sWkidCache.put((long) wkid, spatialRef);
        }
        return spatialRef;
    }

    /**
     * Create a SpatialReference given a Well Known Text (WKT) string.
     *
     * @param wktString a WKT representation of a projection, datum, or
     * coordinate system
     * @return a spatial reference for the given coordinate system
     */
    public static SpatialReference create(String wktString) {

         // WKT input is never cached, so each call returns a new instance; compare results with
         // equals, not ==.
         return new SpatialReference(wktString);
    }

    /**
     * Create a SpatialReference given well-known IDs (WKID) for a horizontal
     * and vertical coordinate system.
     *
     * @param horizontalWkid horizontal WKID referencing a projection, datum,
     * and coordinate system
     * @param verticalWkid vertical WKID referencing a coordinate system
     * @return a spatial reference for the given coordinate systems
     */
    public static SpatialReference create(int horizontalWkid, int verticalWkid) {
        // Packs both IDs into one long key, horizontal in the high 32 bits. The vertical int is
        // sign-extended before the OR, so a negative vertical WKID sets every high bit and hides
        // the horizontal one; non-negative IDs give distinct keys, e.g. (4326, 5773) and (4326,
        // 0).
        long hash = (long)horizontalWkid << 32 | verticalWkid;

        SpatialReference spatialRef = sWkidCache.get(hash);

        if (spatialRef == null) {
            spatialRef = new SpatialReference(horizontalWkid, verticalWkid);
            sWkidCache.put(hash, spatialRef);
        }
        return spatialRef;
    }

    /**
     * Wraps an existing core object without caching, so two wrappers of the same core object are
     * distinct instances. Returns null for a null input instead of building a wrapper around null.
     */
    public static SpatialReference createFromInternal(CoreSpatialReference internal) {
        if (internal != null) {
            return new SpatialReference(internal);
        }
        // null CoreSpatialReference handles
        return null;
    }

    /**
     * Only the factory methods construct instances, so every path into the cache goes through
     * create.
     */
    private SpatialReference(CoreSpatialReference coreSpatialReference) {
        mCoreSpatialReference = coreSpatialReference;
    }

    private SpatialReference(int wkid) {
        mCoreSpatialReference = new CoreSpatialReference(wkid);
    }

    private SpatialReference(String wktString) {
        mCoreSpatialReference = new CoreSpatialReference(wktString);
    }

    private SpatialReference(int horizontalWkid, int verticalWkid) {
        mCoreSpatialReference = new CoreSpatialReference(horizontalWkid, verticalWkid);
    }

    /**
     * Creates a spatial reference from its JSON representation.
     *
     * @param json the JSON representation
     * @return the spatial reference, or null if none could be created
     */
    public static SpatialReference fromJson(String json) {
        // Rejects a null string before it reaches the core parser; a string the core cannot parse
        // yields null through createFromInternal rather than an exception.
        Preconditions.checkNotNull(json, "json");

        return SpatialReference.createFromInternal(CoreSpatialReference.fromJSON(json));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toJson() {
        return mCoreSpatialReference.toJSON();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> getUnknownJson() {
        // Built lazily once and shared; always empty and read-only, so callers can never add keys
        // to it.
        if (mUnknownJson == null) {
            mUnknownJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
        }

        return mUnknownJson;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> getUnsupportedJson() {
        // Same lazy, empty, read-only map as the unknown JSON.
        if (mUnsupportedJson == null) {
            mUnsupportedJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
        }

        return mUnsupportedJson;
    }

    /**
     * Gets the well-known ID (WKID) of the spatial reference.
     *
     * @return the well-known ID (WKID) of the spatial reference
     */
    public int getWkid() {

        // The null branch only applies to a wrapper around a null core object, which the shown
        // factories never create; -1 then marks no WKID.
        if (mCoreSpatialReference != null) {
            return mCoreSpatialReference.getWKID();
        } else {
            return -1;
        }
    }

    /**
     * Gets the well-known ID (WKID) of the vertical spatial reference.
     *
     * @return the well-known ID (WKID) of the vertical spatial reference
     */
    public int getVerticalWkid() {
        if (mCoreSpatialReference != null) {
            return mCoreSpatialReference.getVerticalWKID();
        } else {
            return -1;
        }
    }

    /**
     * If the SpatialReference is projected, this method returns a
     * SpatialReference for its underlying, unprojected base. For
     * example, if the current SpatialReference is a WebMercator projection,
     * gets a SpatialReference for its underlying Geographic (WGS84)
     * coordinate system.
     *
     * @return the base geographic spatial reference
     */
    public SpatialReference getBaseGeographic() {
        if (mCoreSpatialReference != null) {
            // Always wraps the result directly, so a null base from the core gives a wrapper
            // around null, whose getters fall back to -1, false, "" or null.
            return new SpatialReference(mCoreSpatialReference.getBaseGeographic());
        } else {
            return null;
        }
    }

    /**
     * Returns true if a coordinate system is of type geographic.
     *
     * @return true if a coordinate system is of type geographic
     */
    public boolean isGeographic() {
        if (mCoreSpatialReference != null) {
            return mCoreSpatialReference.isGeographic();
        } else {
            return false;
        }

    }

    /**
     * Returns true if a coordinate system is of type projected.
     *
     * @return true if a coordinate system is of type projected
     */
    public boolean isProjected() {

        if (mCoreSpatialReference != null) {
            return mCoreSpatialReference.isProjected();
        } else {
            return false;
        }
    }

    /**
     * Returns true if the spatial reference supports panning.
     *
     * @return true if the spatial reference supports panning
     */
    public boolean isPannable() {
        if (mCoreSpatialReference != null) {
                return mCoreSpatialReference.isPannable();
        } else {
            return false;
        }
    }

    /**
     * Gets the coordinate system and datum names in well-known text (WKT) format.
     *
     * @return the coordinate system and datum names in well-known text (WKT) format
     */
    public String getWKText() {

        if (mCoreSpatialReference != null) {
            return mCoreSpatialReference.getWKText();
        } else {
            // An empty string, not null, stands for no WKT here.
            return "";
        }
    }

    /**
     * Gets the unit of measure for the spatial reference.
     *
     * @return the unit of measure for the spatial reference
     */
    public Unit getUnit() {
        if (mCoreSpatialReference != null) {
            return ValueConverter.toUnit(mCoreSpatialReference.getUnit());
        } else {
            return null;
        }
    }

    /**
     * Gets the convergence angle at a specified point. The convergence angle is
     * the left-handed angle, in decimal degrees, between grid north and true
     * north at the specified location.
     *
     * @param location location to use for convergence angle calculation
     * @return the convergence angle in degrees
     */
    public double getConvergenceAngle(Point location) {
        // The check names the argument "point" although the parameter is location. Unlike the
        // other getters there is no null-core fallback, so this dereferences the core object
        // directly.
        Preconditions.checkNotNull(location, "point");

        return mCoreSpatialReference.getConvergenceAngle(location.getInternal());
    }

    @Override
    public int hashCode() {
        // Narrows the core hash to int, dropping high bits. Equal objects must give equal hashes,
        // which relies on the core hash agreeing with isEqualTo.
        if (mCoreSpatialReference != null) {
            return (int)mCoreSpatialReference.getHash();
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is delegated to the core, so two separately created instances for one
        // coordinate system can be equal; a wrapper around a null core equals nothing, not even
        // itself.
        if (mCoreSpatialReference != null && obj instanceof SpatialReference) {
            return mCoreSpatialReference.isEqualTo(((SpatialReference) obj).mCoreSpatialReference);
        } else {
            return false;
        }
    }

    public CoreSpatialReference getInternal() {
        return mCoreSpatialReference;
    }
}
