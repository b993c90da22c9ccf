/*
 * Shows view models for the browse screen inside a dialog fragment host that is created lazily and
 * then reused. showContent wraps the view model in a ContentRequest with instant presenters in
 * both presenter slots and passes it to the cached host, while goBack forwards to that same host.
 * Until content has been shown once there is no host, so goBack returns false.
 */
package com.esri.navigator.browse

import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentRequest
import com.esri.apps.content.ContentRequestImpl
import com.esri.apps.content.content.ViewModelContent
import com.esri.apps.content.facade.ContentHostFacade
import com.esri.apps.content.host.ContentDialogFragment
import com.esri.apps.content.host.ContentHost
import com.esri.apps.content.host.DialogFragmentContentHost
import com.esri.apps.content.presenter.InstantContentPresenter
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R

class MapDetailsContentHostFacade(
    private val activityProvider: AsyncActivityProvider,
    private val browseScreenViewModel: BrowseScreenViewModel,
    private val isTablet: () -> Boolean
) : ContentHostFacade<ViewModel> {

    /**
     * Null until the first showContent call; kept so later requests and back navigation reach the
     * same host.
     */
    private var contentHost: ContentHost? = null

    override fun showContent(content: ViewModel, contentRequestId: Int?): ContentHandle {
        return getOrCreateContentHost().showContent(createContentRequest(content, contentRequestId))
    }

    override fun goBack(): Boolean {
        return contentHost?.goBack() ?: false
    }

    private fun getOrCreateContentHost(): ContentHost {
        // Copies the var property into a local so the null check lets the non-null value be
        // returned.
        var createdContentHost = contentHost

        if (createdContentHost == null) {
            createdContentHost = createContentHost()
            contentHost = createdContentHost
        }

        return createdContentHost
    }

    private fun createContentHost(): ContentHost {
        return if (isTablet()) {
            DialogFragmentContentHost(activityProvider,
                ContentDialogFragment.Params(R.style.content_dialog_fragment_theme))
        } else {
            DialogFragmentContentHost(activityProvider,
                ContentDialogFragment.Params(R.style.content_dialog_fragment_theme))
        }
    }

    /**
     * contentRequestId is passed through as given and may be null.
     */
    private fun createContentRequest(content: ViewModel, contentRequestId: Int?): ContentRequest =
        ContentRequestImpl(
            ViewModelContent(content),
            InstantContentPresenter(),
            InstantContentPresenter(),
            contentRequestId)
}
