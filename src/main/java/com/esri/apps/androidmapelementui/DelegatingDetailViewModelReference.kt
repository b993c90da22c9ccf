/*
 * Wraps a MapElementDetailViewModelLambda as a two-argument Kotlin function reference. Calls go
 * straight to the wrapped lambda, and the name, owner and signature members give reflection the
 * details of a local function called createDetailViewModel.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.androidpopups.FeaturePopupDetailsViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.toolbar.BottomActionToolbarCoordinator
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class DelegatingDetailViewModelReference(
        private val createDetailViewModel: MapElementDetailViewModelLambda
) : FunctionReference(2),
        Function2<List<CommandViewModel>, BottomActionToolbarCoordinator, Any?> {
    /**
     * This narrows the Any? result of Function2 to FeaturePopupDetailsViewModel, which is still a
     * valid override. The lambda alone builds the view model, so this class adds no work per call.
     */
    override fun invoke(
            p1: List<CommandViewModel>,
            p2: BottomActionToolbarCoordinator
    ): FeaturePopupDetailsViewModel {
        return createDetailViewModel.invoke(p1, p2)
    }

    override val name: String
        get() = "createDetailViewModel"

    // Local function, so there is no declaring container
    override fun getOwner(): KDeclarationContainer? = null

    /**
     * A JVM method descriptor for invoke that takes a List and a BottomActionToolbarCoordinator
     * and returns FeaturePopupDetailsViewModel. It must stay in step with the parameter and return
     * types above.
     */
    override fun getSignature(): String =
            "invoke(Ljava/util/List;Lcom/esri/apps/mvvmcomponents/toolbar/BottomActionToolbarCoordinator;)Lcom/esri/apps/androidpopups/FeaturePopupDetailsViewModel;"
}
