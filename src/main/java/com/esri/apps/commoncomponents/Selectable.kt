package com.esri.apps.commoncomponents

/**
 * Represents a piece of data structure that is visually selectable.
 */
interface Selectable {

    /**
     * Value indicating if the - object that implements this interface - is selected.
     */
    var selected : Boolean
}
