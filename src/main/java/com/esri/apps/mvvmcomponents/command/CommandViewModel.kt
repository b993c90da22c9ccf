package com.esri.apps.mvvmcomponents.command

import android.databinding.Bindable
import android.graphics.Bitmap
import android.view.View
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R

/**
 * A command model that displays some sort of user action.
 *
 * @property iconDrawableResId The id of a drawable to display in the command view.
 * @property iconTintColorResId The color to tint the main icon.
 * @property titleColorResId The color of the title text.
 * @param title The title of the command view.
 * @property isEnabled Determines whether the CommandView is enabled or not.
 * @property viewReceiver Provide a callback to receive a reference to the View bound to
 * this view model. The callback receives a reference to the top-level view associated with
 * the CommandViewModel's layout, ie. the top-level view inflated from [layoutResId].
 * @property meta Any additional meta information that can be used to compare command view models.
 */
open class CommandViewModel @JvmOverloads constructor(
        title: String? = null,
        private val action: (Any?) -> Unit,
        val iconDrawableResId: Int? = null,
        val iconTintColorResId: Int? = null,
        iconBitmap: Bitmap? = null,
        val titleColorResId: Int? = null,
        layoutResId: Int = R.layout.command_view_model,
        isEnabled: Boolean = true,
        private val meta: Any? = null
) : ViewModel(layoutResId) {

    /**
     * Each setter notifies its BR id, so bound views refresh when the value changes after
     * construction.
     */
    @get:Bindable
    var title: String? by bindable(BR.title, title)

    @get:Bindable
    open var iconBitmap: Bitmap? by bindable(BR.iconBitmap, iconBitmap)

    @get:Bindable
    var isEnabled: Boolean by bindable(BR.enabled, isEnabled)

    /**
     * Starts as null, so no view reference is delivered until a receiver is assigned.
     */
    @get:Bindable
    var viewReceiver: ((View) -> Unit)? by bindable(BR.viewReceiver, null)


    /**
     * The target is passed straight through to the constructor's action.
     */
    open fun execute(target: Any) {
        action(target)
    }

    /**
     * Equality looks only at title and meta, so two commands with different actions, icons or
     * enabled state compare equal when those two match; give meta distinct values to tell such
     * commands apart.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommandViewModel) return false
        if (title != other.title) return false
        return meta == other.meta
    }

    /**
     * Hashes the same two fields equals compares, so equal commands always share a hash code.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (meta?.hashCode() ?: 0)
        return result
    }
}
