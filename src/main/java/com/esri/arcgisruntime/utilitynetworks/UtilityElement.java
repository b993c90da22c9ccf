package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityElement;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.UUID;

/**
 * A UtilityElement is a fundamental component of a UtilityNetwork. A utility element can be created from an ArcGISFeature
 * or from an asset type.
 */
public final class UtilityElement {

    private final CoreUtilityElement mCoreUtilityElement;

    public static UtilityElement createFromInternal(CoreUtilityElement coreUtilityElement) {
        // No wrapper cache here: every call returns a new object, even for the same core element.
        return coreUtilityElement != null ? new UtilityElement(coreUtilityElement) : null;
    }

    /**
     * Creates a utility element.
     *
     * @param coreUtilityElement the core utility element
     */
    private UtilityElement(CoreUtilityElement coreUtilityElement) {
        mCoreUtilityElement = coreUtilityElement;
    }

    /**
     * The utility element asset group.
     */
    public UtilityAssetGroup getAssetGroup() {
        // Goes through the asset group cache, so elements sharing a core group get the same
        // wrapper.
        return UtilityAssetGroup.createFromInternal(mCoreUtilityElement.getAssetGroup());
    }

    /**
     * The utility element asset type.
     */
    public UtilityAssetType getAssetType() {
        return UtilityAssetType.createFromInternal(mCoreUtilityElement.getAssetType());
    }

    /**
     * The utility element global ID.
     */
    public UUID getGlobalId() {
        return ValueConverter.convert(mCoreUtilityElement.getGlobalId());
    }

    /**
     * The utility network source that contains this utility element's asset type.
     */
    public UtilityNetworkSource getNetworkSource() {
        return UtilityNetworkSource.createFromInternal(mCoreUtilityElement.getNetworkSource());
    }

    /**
     * The utility element object ID.
     */
    public long getObjectId() {
        return mCoreUtilityElement.getObjectId();
    }

    /**
     * The fraction along the edge.
     */
    public double getFractionAlongEdge() {
        return mCoreUtilityElement.getFractionAlongEdge();
    }

    /**
     * Returns the terminal of this element.
     */
    public UtilityTerminal getTerminal() {
        return UtilityTerminal.createFromInternal(mCoreUtilityElement.getTerminal());
    }

    /**
     * Set the fraction along the edge, between 0.0 and 1.0.
     */
    public void setFractionAlongEdge(double fractionAlongEdge) {
        // Rejects values outside 0.0 to 1.0 before anything reaches the core element, so a failed
        // call leaves the element unchanged.
        Preconditions.checkInRange(fractionAlongEdge, "fractionAlongEdge", 0.0, 1.0);

        mCoreUtilityElement.setFractionAlongEdge(fractionAlongEdge);
    }

    /**
     * Internal use only.
     */
    public CoreUtilityElement getInternal() {
        return mCoreUtilityElement;
    }
}
