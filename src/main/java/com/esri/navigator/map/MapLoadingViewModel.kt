/*
 * View model that only binds the map loading layout and holds no state.
 */
package com.esri.navigator.map

import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R

class MapLoadingViewModel : ViewModel(R.layout.map_loading_view_model)
