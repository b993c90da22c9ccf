/*
 * Gives access to a BottomSheetViewModelWrapper from any implementing type.
 */
package com.esri.apps.mvvmcomponents.wrappers

interface BottomSheetViewModelWrapperProvider {
    val bottomSheetViewModelWrapper: BottomSheetViewModelWrapper
}
