/*
 * Binds ResourceProvider.getDrawable into a function mapping an Int id to a nullable Drawable.
 */
package com.esri.navigator.map

import android.graphics.drawable.Drawable

import com.esri.apps.androidcore.resources.ResourceProvider

internal fun gpsFabDrawableProvider(provider: ResourceProvider): (Int) -> Drawable? =
    provider::getDrawable
