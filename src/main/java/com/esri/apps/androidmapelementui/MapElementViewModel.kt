/*
 * Combines summary, detail and optional call-to-action view models, using the
 * map_element_view_model layout unless another layout id is given.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.CallToActionViewModel

class MapElementViewModel (
    val summary: ViewModel,
    val detail: ViewModel,
    val callToActionViewModel: CallToActionViewModel? = null,
    layoutId: Int? = null
) : ViewModel(layoutId ?: R.layout.map_element_view_model)
