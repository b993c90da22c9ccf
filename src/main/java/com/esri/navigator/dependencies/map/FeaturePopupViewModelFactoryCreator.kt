/*
 * Builds a feature popup view model factory from the coordinator's navigator dependencies and
 * attachments service, and gives it a content holder that shows attachment detail view models in a
 * modal dialog. show stores the view model, adds a data-bound view for it to the dialog container,
 * and then activates it if it implements ActivateListener. close dismisses the dialog and
 * deactivates the last shown view model.
 */
package com.esri.navigator.dependencies.map

import android.view.ViewGroup
import com.esri.apps.androidattachments.viewmodels.listeners.ShowDetailAttachmentItemListener
import com.esri.apps.androidpopups.AndroidFeaturePopupViewModelFactory
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.navigator.R
import com.esri.navigator.temp.DialogFragmentContentHolder

/**
 * [FeaturePopupViewModelFactoryCreator] creates a [AndroidFeaturePopupViewModelFactory]
 */
internal class FeaturePopupViewModelFactoryCreator(
    private val coordinator: ChildCoordinatorDependenciesImpl
) : () -> AndroidFeaturePopupViewModelFactory {
    /**
     * Each call returns a new factory with its own content holder, so dialog state is not shared
     * between factories.
     */
    override fun invoke(): AndroidFeaturePopupViewModelFactory {
        return AndroidFeaturePopupViewModelFactory(
            coordinator.navigatorDependencies.applicationContext,
            coordinator.navigatorDependencies.activityProvider,
            coordinator.navigatorDependencies.resourceProvider,
            coordinator.navigatorDependencies.messageFactory,
            coordinator.attachmentsService,
            object : ShowDetailAttachmentItemListener.SimpleContentHolder {

                // Created once per content holder and reused by every show and close call on it.
                private val dialogContentHolder = DialogFragmentContentHolder(
                    coordinator.navigatorDependencies.activityProvider,
                    DialogFragmentContentHolder.ContentDialogFragment.Params(
                        theme = R.style.default_modal_dialog_theme
                    )
                )

                // Holds the last shown view model so close can deactivate it; it is not cleared on
                // close.
                private var viewModel: ViewModel? = null

                override fun show(viewModel: ViewModel) {
                    this.viewModel = viewModel
                    dialogContentHolder.showView { container: ViewGroup ->
                        // bind the view to the viewModel
                        container.addView(
                            DataBindingUtils.createView(
                                container.context,
                                container,
                                viewModel
                            )
                        )

                        // Activation runs only after the bound view is added to the container.
                        if ((viewModel as? ActivateListener) != null) {
                            (viewModel as ActivateListener).onActivated()
                        }
                    }
                }

                override fun close() {
                    // If show was never called, viewModel is null and only the dialog close runs.
                    dialogContentHolder.close()
                    (viewModel as? ActivateListener)?.onDeactivated()
                }
            }
        )
    }
}
