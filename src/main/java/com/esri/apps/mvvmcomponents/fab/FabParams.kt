/*
 * Observable holder for every value bindFabParams applies to a FAB. Each property setter raises
 * its own BR id, which FabViewModel turns into a single fabParams change. Icons can be set
 * directly or through setDrawableResId, which uses the function passed to the constructor.
 */
package com.esri.apps.mvvmcomponents.fab

import android.databinding.Bindable
import android.graphics.drawable.Drawable
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import com.esri.apps.mvvm.BaseObservable
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR

/**
 * Observable class containing all data to configure a `FloatingActionButton`.
 */
class FabParams(
        var getDrawableFromDrawableResourceId: (drawableResId: Int) -> Drawable
) : BaseObservable() {

    @get:Bindable var drawable: Drawable? by bindable(BR.drawable, null)

    fun setDrawableResId(drawableResId: Int) {
        // The resource id is turned into a Drawable by the injected function, so this class needs
        // no Context.
        drawable = getDrawableFromDrawableResourceId(drawableResId)
    }

    /**
     * This is a color int used directly in the icon's color filter; null leaves the icon untinted.
     */
    @get:Bindable var drawableTintColor: Int? by bindable(BR.drawableTintColor, null)

    /**
     * Unlike the tint, this is a color resource id, resolved against the FAB's context.
     */
    @get:Bindable var rippleColor: Int? by bindable(BR.rippleColor, null)

    @get:Bindable var clickListener: (() -> Unit)? by bindable(BR.clickListener, null)

    @get:Bindable var anchor: Anchor? by bindable(BR.anchor, null)

    @get:Bindable var bottomMargin by bindable(BR.bottomMargin, 0)

    @get:Bindable var startMargin by bindable(BR.startMargin, 0)

    @get:Bindable var topMargin by bindable(BR.topMargin, 0)

    @get:Bindable var endMargin by bindable(BR.endMargin, 0)

    /**
     * Zero resets translationY; any other value offsets from half the FAB's height.
     */
    @get:Bindable var translationYDelta by bindable(BR.translationYDelta, 0f)

    @get:Bindable var contentDescription by bindable(BR.contentDescription, "")

    @get:Bindable var behavior by bindable<CoordinatorLayout.Behavior<FloatingActionButton>?>(BR.behavior, null)

    /**
     * An anchorId of 0 means the layout's existing anchor is kept.
     */
    class Anchor(
            val anchorId: Int,
            val anchorGravity: Int
    )
}
