package com.esri.navigator.temp

/**
 * Text with color attributes
 */
interface TextAttributes {
    /**
     * Both values are nullable, so implementations may leave the text or the color unset.
     */
    var text: String?
    var color: Int?
}
