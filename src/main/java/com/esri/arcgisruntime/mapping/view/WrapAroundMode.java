package com.esri.arcgisruntime.mapping.view;

/**
 * Modes for wraparound in a scene view.
 */
public enum WrapAroundMode {
    /**
     * Wraparound is disabled.
     */
    DISABLED,
    /**
     * Wraparound is enabled when supported.
     */
    ENABLE_WHEN_SUPPORTED,
}
