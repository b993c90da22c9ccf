/*
 * Carries a section header string, bound through the default header layout unless another layout
 * resource is passed.
 */
package com.esri.apps.androidmapelementui

import android.support.annotation.LayoutRes
import com.esri.apps.mvvm.ViewModel

class MapElementSectionHeaderViewModel(val header: String, @LayoutRes layoutResId: Int? = null) : ViewModel(layoutResId
        ?: R.layout.map_element_section_header_view_model)
