/*
 * Observable base for view models, each naming the layout that renders it.
 */
package com.esri.apps.mvvm

import android.support.annotation.LayoutRes

open class ViewModel(@LayoutRes val layoutResId: Int) : BaseObservable() {
}
