package com.esri.apps.analytics;

public final class R {
    /**
     * Ensure non-instance
     */
    private R() {
        // noop
    }
}
