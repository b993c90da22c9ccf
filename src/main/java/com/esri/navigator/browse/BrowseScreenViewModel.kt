/*
 * Screen view model showing a bottom sheet whose main content is filled in later. newInstance
 * builds the wrapper, registers a one-shot listener on the BrowseInitiator and returns at once, so
 * the sheet stays empty until the initiator is ready.
 */
package com.esri.navigator.browse

import android.databinding.Observable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.navigator.R

class BrowseScreenViewModel private constructor(val bottomSheetViewModelWrapper: BottomSheetViewModelWrapper)
    : ViewModel(R.layout.browse_screen_view_model) {

    val content: ViewModel = bottomSheetViewModelWrapper

    companion object {
        fun newInstance(browseInitiator: BrowseInitiator): BrowseScreenViewModel {
            val bottomSheetViewModelWrapper = BottomSheetViewModelWrapper()

            browseInitiator.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Acts only on property id 217 once isInitialized is true, then removes itself
                    // so the content is set once.
                    if (propertyId == 217 && browseInitiator.isInitialized) {
                        bottomSheetViewModelWrapper.mainContent = browseInitiator.browseViewModel

                        browseInitiator.removeOnPropertyChangedCallback(this)
                    }
                }
            })

            return BrowseScreenViewModel(bottomSheetViewModelWrapper)
        }
    }
}
