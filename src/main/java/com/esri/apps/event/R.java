package com.esri.apps.event;

/**
 * Prevents instantiation of class.
 */
public final class R {

    private R() { }
}
