/*
 * Observable holder that pairs a scroll view's id with the view itself, so binding code can fill
 * in scrollView later; the view starts out null.
 */
package com.esri.apps.mvvmcomponents.scrollable

import android.databinding.Bindable
import android.view.View
import com.esri.apps.mvvm.BaseObservable
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR

class ScrollViewProvider @JvmOverloads constructor(scrollViewId: Int = 0) : BaseObservable() {

    @get:Bindable var scrollViewId: Int by bindable(BR.scrollViewId, scrollViewId)

    @get:Bindable var scrollView: View? by bindable(BR.scrollView, null)

}
