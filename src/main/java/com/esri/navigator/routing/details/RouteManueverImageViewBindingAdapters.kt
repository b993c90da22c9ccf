/*
 * Data binding adapter that needs both maneuverTint and applyManeuverTint on an ImageView. It
 * tints the image with that single color when the flag is true, and otherwise clears the tint.
 */
package com.esri.navigator.routing.details

import android.content.res.ColorStateList
import android.databinding.BindingAdapter
import android.support.v4.widget.ImageViewCompat
import android.widget.ImageView

@BindingAdapter("bind:maneuverTint", "bind:applyManeuverTint")
fun maneuverTint(maneuverImageView: ImageView, maneuverTint: Int, applyManeuverTint: Boolean) {
    if (applyManeuverTint) {
        ImageViewCompat.setImageTintList(maneuverImageView, ColorStateList.valueOf(maneuverTint))
    } else {
        // Setting null removes any tint that an earlier binding left on the same view.
        ImageViewCompat.setImageTintList(maneuverImageView, null)
    }
}
