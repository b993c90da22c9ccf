/*
 * Data-binding adapters that apply a FabParams and a visibility flag to a FloatingActionButton.
 * bindFabParams hides the button when the params are null; otherwise it copies layout, icon,
 * click, ripple and translation values onto the view. configFabLayoutParams writes the anchor,
 * behavior and margin values back onto the view's own layout params. bindVisibility routes to
 * showFab or hideFab, which report the end of the show or hide through the optional listener.
 */
package com.esri.apps.mvvmcomponents.fab

import android.databinding.BindingAdapter
import android.graphics.PorterDuff
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import com.esri.apps.views.extensions.whenLaidOut

@BindingAdapter("fabParams")
fun bindFabParams(fab: FloatingActionButton, fabParams: FabParams?) {
    // Hide the FAB if `fabParams` is null ...
    if (fabParams == null) {
        // With null params the FAB is hidden and no listener is passed, so nothing is reported
        // back.
        hideFab(fab)
    }
    // ... otherwise update the FAB with the given `fabParams`.
    else {
        // CoordinatorLayout.LayoutParams / MarginLayoutParams
        configFabLayoutParams(fab, fabParams)

        // Drawable (icon) + optional tint color (if specified)
        fabParams.drawable?.let { drawable ->
            fabParams.drawableTintColor?.let { tintColor ->
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
            }
        }
        // The tint is applied to the Drawable object itself, so the color filter stays on it
        // wherever else it is used.
        fab.setImageDrawable(fabParams.drawable)

        // Click listener
        fab.setOnClickListener {
            // The listener is read from fabParams at click time, so a later change to
            // clickListener applies without rebinding.
            fabParams.clickListener?.invoke()
        }

        // Ripple color (if specified)
        fabParams.rippleColor?.let {
            // rippleColor is resolved as a color resource id, unlike drawableTintColor, which is
            // used as a raw color int.
            fab.setRippleColor(ContextCompat.getColor(fab.context, it))
        }

        // Vertical translation (applied once the view has been laid out)
        if (fabParams.translationYDelta == 0f) {
            fab.translationY = 0f
        } else {
            fab.whenLaidOut {
                // The FAB is lifted by half its measured height, then shifted by the delta; a 56
                // px button with a delta of 10 ends at -28 + 10 = -18.
                fab.translationY = -(fab.measuredHeight * 0.5f) + fabParams.translationYDelta
            }
        }

        // Ensure that the FAB is actively laid out and drawn.
        fab.requestLayout()
        fab.invalidate()
    }
}

private fun configFabLayoutParams(fab: FloatingActionButton, fabParams: FabParams) {
    val layoutParams = fab.layoutParams
    // CoordinatorLayout.LayoutParams is itself a MarginLayoutParams, so inside a CoordinatorLayout
    // both branches run.
    if (layoutParams is CoordinatorLayout.LayoutParams) {
        fabParams.anchor?.let { anchor ->
            if (anchor.anchorId != 0) {
                layoutParams.anchorId = anchor.anchorId
            }
            layoutParams.anchorGravity = anchor.anchorGravity
        }
        // The behavior is always replaced, even by null, whenever the parent uses
        // CoordinatorLayout params.
        layoutParams.behavior = fabParams.behavior
    }
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.apply {
            bottomMargin = fabParams.bottomMargin
            marginStart = fabParams.startMargin
            topMargin = fabParams.topMargin
            marginEnd = fabParams.endMargin
        }
    }
    // Reassigning the params makes the view request a new layout with the edited values.
    fab.layoutParams = layoutParams
}

/**
 * By default data binding uses this adapter only when a layout sets both attributes.
 */
@BindingAdapter("android:visibility", "visibilityListener")
fun bindVisibility(fab: FloatingActionButton, isVisible: Boolean, visibilityListener: ((Boolean) -> Unit)?) {
    if (isVisible) {
        showFab(fab, visibilityListener)
    } else {
        hideFab(fab, visibilityListener)
    }
}

private fun showFab(fab: FloatingActionButton, visibilityListener: ((Boolean) -> Unit)? = null) {
    fab.show(object : FloatingActionButton.OnVisibilityChangedListener() {
        override fun onShown(fab: FloatingActionButton?) {
            // This runs only when the show completes, so the listener receives true after the FAB
            // is visible.
            visibilityListener?.invoke(true)
        }
    })
}

private fun hideFab(fab: FloatingActionButton, visibilityListener: ((Boolean) -> Unit)? = null) {
    fab.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
        override fun onHidden(fab: FloatingActionButton?) {
            visibilityListener?.invoke(false)
        }
    })
}
