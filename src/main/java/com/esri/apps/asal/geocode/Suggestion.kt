/*
 * A suggestion reduced to a single text value.
 */
package com.esri.apps.asal.geocode

interface Suggestion {
    val text: String
}
