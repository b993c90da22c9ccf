package com.esri.apps.core;

/**
 * Prevents instantiation of class.
 */
public final class R {

    private R() { }
}
