package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.databinding.adapters.ListenerUtil
import android.view.View
import com.esri.apps.mvvmcomponents.R

/**
 * Used whenever no duration is bound; 500 milliseconds.
 */
private const val DEFAULT_ANIMATION_DURATION = 500L

/**
 * Binding adapter to handle animating a view when [visibility] changes. Use [visibility] to determine
 * whether or not the view will be shown or hidden.
 */
@BindingAdapter(value = arrayOf("animatedVisibility", "animatedVisibilityDuration", "animationType"), requireAll = false)
fun setVisibility(view: View, visibility: Boolean, duration: Long? = null, animationType: AnimationType? = null) {
    val animationDuration = duration ?: DEFAULT_ANIMATION_DURATION
    val animationType = animationType ?: AnimationType.FADE


    // Store the final visibility of the view as a tag to the view. This must match the
    // visibility of the view when hidden so that we can accurately determine the
    // initial visibility when a new animation event occurs after the previous animation
    // event was "canceled".
    val hiddenVisibility = view.getTag(R.id.finalVisibility) as Boolean?
    val isVisible = hiddenVisibility ?: (view.visibility == View.VISIBLE)
    // The view is made visible before every animation, even a hide, so the animation itself can be
    // seen; the listener sets the final visibility at the end.
    view.visibility = View.VISIBLE

    val animationEncapsulation = when (animationType) {
        AnimationType.FADE -> FadeAnimation(view, visibility, animationDuration, isVisible, visibility, hiddenVisibility)
        AnimationType.HORIZONTAL_IN_FROM_LEFT, AnimationType.HORIZONTAL_IN_FROM_RIGHT -> HorizontalAnimation(view, visibility, animationDuration, isVisible, visibility, hiddenVisibility, animationType)
        // Only the target visibility is passed here, so the starting visibility and the stored tag
        // play no part in this type.
        AnimationType.VERTICAL -> VerticalAnimation(view, visibility, animationDuration, visibility)
    }
    // trackListener stores this animation under the view's tag and returns the one stored before,
    // so only the previous animation gets canceled.
    val cancel = ListenerUtil.trackListener(view, animationEncapsulation::cancel, R.id.animatedViewVisibilityCancelOperation)

    // Cancel the older animation before starting the new one so the two never drive the same view
    // at once.
    cancel?.invoke()
    animationEncapsulation.start()
}
