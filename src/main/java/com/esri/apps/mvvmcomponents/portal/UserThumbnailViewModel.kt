/*
 * Supplies a user's thumbnail image for binding, plus placeholder text derived once from the full
 * name.
 */
package com.esri.apps.mvvmcomponents.portal

import android.databinding.Bindable
import android.graphics.drawable.Drawable

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R

class UserThumbnailViewModel(private val fullName: String) : ViewModel(R.layout.user_thumbnail_view_model) {
    /**
     * Keeps the first and last initials: "Ada Byron King" gives "AK", "ada" gives "A", and a blank
     * name gives an empty string.
     */
    val placeHolderText: String = if (getInitials(fullName).length>=2) {
            getInitials(fullName).first().toString() + getInitials(fullName).last().toString()
        } else {
            getInitials(fullName).firstOrNull()?.toString() ?: ""
        }

    @get:Bindable
    var userThumbnail: Drawable? by bindable(BR.userThumbnail, null)
}
