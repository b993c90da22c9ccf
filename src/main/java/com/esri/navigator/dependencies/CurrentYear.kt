/*
 * Returns the current calendar year from a default-zone Calendar on each call.
 */
package com.esri.navigator.dependencies

import java.util.Calendar

private object CurrentYear : (() -> Int) {
    override fun invoke(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }
}
