/*
 * Turns any plain two-argument creator function into a Kotlin FunctionReference. Reflection then
 * sees it as a local function called createDetailViewModel with no owner. The arity of 2 passed to
 * FunctionReference must match the two parameters of invoke.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.androidpopups.FeaturePopupDetailsViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.toolbar.BottomActionToolbarCoordinator
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

// Reference to Creator method
internal class DetailViewModelReference(
        private val createDetailViewModel: (List<CommandViewModel>, BottomActionToolbarCoordinator) -> FeaturePopupDetailsViewModel
) : FunctionReference(2),
        Function2<List<CommandViewModel>, BottomActionToolbarCoordinator, Any?> {
    /**
     * Passes both arguments through unchanged to the wrapped function, in the same order. What
     * that function returns is returned as is, so any exception it throws reaches the caller.
     */
    override fun invoke(
            p1: List<CommandViewModel>,
            p2: BottomActionToolbarCoordinator
    ): FeaturePopupDetailsViewModel =
            createDetailViewModel(p1, p2)

    override val name: String
        get() = "createDetailViewModel"

    // Local function, so there is no declaring container
    override fun getOwner(): KDeclarationContainer? = null

    /**
     * The descriptor text is the same as in DelegatingDetailViewModelReference, so both wrappers
     * report the same reflective signature.
     */
    override fun getSignature(): String =
            "invoke(Ljava/util/List;Lcom/esri/apps/mvvmcomponents/toolbar/BottomActionToolbarCoordinator;)Lcom/esri/apps/androidpopups/FeaturePopupDetailsViewModel;"
}
