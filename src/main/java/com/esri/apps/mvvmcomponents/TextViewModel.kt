/*
 * Bindable text view model holding either a literal title or a title string resource id; both
 * start unset (null and 0) and notify bound views on change.
 */
package com.esri.apps.mvvmcomponents

import android.databinding.Bindable
import android.support.annotation.LayoutRes
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvm.ViewModel

open class TextViewModel @JvmOverloads constructor(
        @LayoutRes layoutResId : Int = R.layout.text_view_model)
    : ViewModel(layoutResId)
{
    // region Properties
    @get:Bindable
    var title : String? by bindable(BR.title, null)
    @get:Bindable
    var titleResId : Int by bindable(BR.titleResId,0)
    // endregion
}
