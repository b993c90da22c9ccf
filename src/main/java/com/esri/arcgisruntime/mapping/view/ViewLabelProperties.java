package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreViewLabelProperties;

/**
 * Indicates whether animations are used when displaying labels, and whether labeling is enabled.
 */
public final class ViewLabelProperties {

    private final CoreViewLabelProperties mCoreViewLabelProperties;

    /**
     * Constructs a new ViewLabelProperties object with default attributes.
     */
    public ViewLabelProperties() {
        // The defaults for animation and labeling come from the core object, not from this class.
        mCoreViewLabelProperties = new CoreViewLabelProperties();
    }

    /**
     * Constructs a new ViewLabelProperties with the specified attributes.
     *
     * @param isAnimationEnabled {@code true} if labels are animated; {@code false} otherwise
     * @param isLabelingEnabled  {@code true} if labeling is enabled; {@code false} otherwise
     */
    public ViewLabelProperties(boolean isAnimationEnabled, boolean isLabelingEnabled) {
        mCoreViewLabelProperties = new CoreViewLabelProperties(isAnimationEnabled, isLabelingEnabled);
    }

    /**
     * Constructs a ViewLabelProperties instance from the specified {@link CoreViewLabelProperties} instance.
     *
     * @param coreViewLabelProperties CoreViewLabelProperties instance to be used for construction
     */
    private ViewLabelProperties(CoreViewLabelProperties coreViewLabelProperties) {
        // Wraps the given core object without copying it, so changes made through this wrapper
        // show up in that shared instance.
        mCoreViewLabelProperties = coreViewLabelProperties;
    }

    /**
     * Creates a ViewLabelProperties from a {@link CoreViewLabelProperties} instance.
     *
     * @param coreViewLabelProperties the CoreViewLabelProperties instance to be used
     * @return a new ViewLabelProperties instance, or null if the argument is null
     */
    public static ViewLabelProperties createFromInternal(CoreViewLabelProperties coreViewLabelProperties) {
        // Null input gives null output, so callers must check the result.
        return (coreViewLabelProperties != null) ? new ViewLabelProperties(coreViewLabelProperties) : null;
    }

    /**
     * Returns whether label animations are enabled.
     *
     * @return {@code true} if labels are animated, {@code false} otherwise
     */
    public boolean isAnimationEnabled() {
        return mCoreViewLabelProperties.isAnimationEnabled();
    }

    /**
     * Sets whether label animations are enabled.
     *
     * @param isAnimationEnabled if set to {@code true} then label animations are enabled
     */
    public void setAnimationEnabled(boolean isAnimationEnabled) {
        mCoreViewLabelProperties.setAnimationEnabled(isAnimationEnabled);
    }

    /**
     * Returns whether labeling is enabled.
     *
     * @return {@code true} if labeling is enabled, {@code false} otherwise
     */
    public boolean isLabelingEnabled() {
        return mCoreViewLabelProperties.isLabelingEnabled();
    }

    /**
     * Sets whether labeling is enabled.
     *
     * @param isLabelingEnabled if set to {@code true} then labeling is enabled, and if set to {@code false}
     *                          it's disabled.
     */
    public void setLabelingEnabled(boolean isLabelingEnabled) {
        mCoreViewLabelProperties.setLabelingEnabled(isLabelingEnabled);
    }

    /**
     * Gets the internal {@link CoreViewLabelProperties} instance.
     *
     * @return a CoreViewLabelProperties instance
     */
    public CoreViewLabelProperties getInternal() {
        // This is the live backing object, not a copy; setters on it change this instance.
        return mCoreViewLabelProperties;
    }
}
