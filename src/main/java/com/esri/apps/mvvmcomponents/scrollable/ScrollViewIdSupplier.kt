/*
 * Lets an implementer report the id resource of its scrollable view.
 */
package com.esri.apps.mvvmcomponents.scrollable

import android.support.annotation.IdRes

interface ScrollViewIdSupplier {

    @get:IdRes
    val scrollViewId: Int

}
