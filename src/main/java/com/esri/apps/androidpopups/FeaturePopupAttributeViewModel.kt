/*
 * Holds one label and value row in a popup. A blank value is displayed as a placeholder string,
 * and the value's auto-link mask defaults to web URLs plus email addresses.
 */
package com.esri.apps.androidpopups

import android.databinding.Bindable
import android.text.util.Linkify
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

class FeaturePopupAttributeViewModel(
        private val resourceProvider: ResourceProvider,
        label: String,
        value: String?,
        valueAutoLinkMask: Int = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES
) : ViewModel(R.layout.feature_popup_attribute_view_model)
{
    @get:Bindable
    var label by bindable(BR.label, label)

    @Bindable
    var value: String? = value
        set(value)
        {
            // displayedValue depends on value, so it is read before the assignment; each
            // notification then gets its own old and new pair.
            val oldDisplayedValue = displayedValue
            val oldValue = field
            field = value
            notifyPropertyChanged(oldValue, value, BR.value)
            notifyPropertyChanged(oldDisplayedValue, displayedValue, BR.displayedValue)
        }

    val displayedValue: String?
        @Bindable
        get()
        {
            // Both null and whitespace-only values, such as "  ", display the
            // popup_empty_attribute_value string in place of the value.
            val isBlank = value.orEmpty().isBlank()
            return if (isBlank)
            {
                resourceProvider.getString(R.string.popup_empty_attribute_value)
            }
            else
            {
                value
            }
        }

    @get:Bindable
    var valueAutoLinkMask by bindable(BR.valueAutoLinkMask, valueAutoLinkMask)
}
