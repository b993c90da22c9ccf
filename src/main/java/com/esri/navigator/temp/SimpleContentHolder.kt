package com.esri.navigator.temp

/**
 * A simple content holder is one that can only show content
 * and close when the content is no longer needed.
 */
interface SimpleContentHolder {

    /**
     * Shows the content in this content holder.
     */
    fun show(content: Any?)

    /**
     * Closes currently opened content
     */
    fun close()
}
