/*
 * View model with no state, only a divider layout.
 */
package com.esri.apps.mvvmcomponents

import android.support.annotation.LayoutRes
import com.esri.apps.mvvm.ViewModel

class DividerViewModel(@LayoutRes layoutResId: Int = R.layout.divider_view_model) : ViewModel(layoutResId)
