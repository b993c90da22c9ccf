package com.esri.apps.concurrency;

/**
 * Prevents instantiation of class.
 */
public final class R {

    private R() { }
}
