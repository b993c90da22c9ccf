/*
 * Shows view models so the content stack keeps the first view model ever shown plus only the
 * latest later one. The first call sends a request whose stack updater leaves the stack untouched,
 * and stores that request and its handle. Each later call sends a request whose updater rebuilds
 * the stack from the stored first entry and a new entry for itself, so the stored values are state
 * shared across calls.
 */
package com.esri.apps.content.facade

import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentRequest
import com.esri.apps.content.content.Content
import com.esri.apps.content.content.ViewModelContent
import com.esri.apps.content.contentstack.ContentEntry
import com.esri.apps.content.contentstack.ContentStackUpdaterType
import com.esri.apps.content.host.ContentHost
import com.esri.apps.content.presenter.ContentPresenter
import com.esri.apps.mvvm.ViewModel

class ReplaceContentThenAddTwoViewModelContentHostFacade(
    private val contentHost: ContentHost,
    private val inContentPresenter: ContentPresenter,
    private val outContentPresenter: ContentPresenter

) : ContentHostFacade<ViewModel> {

    /**
     * Flips to true on the first showContent call and is never reset, so only that call takes the
     * first-request branch.
     */
    private var isRequestedFirstViewModel = false
    private lateinit var firstViewModelContentHandle: ContentHandle
    private lateinit var firstContentRequest: ContentRequest

    override fun showContent(
        content: ViewModel,
        contentRequestId: Int?
    ): ContentHandle {

        // Example: showing A, B, then C leaves the stack as it was after A, then [A, B], then [A,
        // C].
        return if (isRequestedFirstViewModel) {
            val secondContentRequest = SecondViewModelContentRequest(content, contentRequestId)
            contentHost.showContent(secondContentRequest)

        } else {
            isRequestedFirstViewModel = true

            firstContentRequest = FirstViewModelContentRequest(content, contentRequestId)
            // The second-request updater reads this handle and request, so any later showContent
            // must come after this host call has returned.
            firstViewModelContentHandle = contentHost.showContent(firstContentRequest)

            firstViewModelContentHandle
        }
    }

    override fun goBack() = contentHost.goBack()

    inner class FirstViewModelContentRequest(
        viewModel: ViewModel,
        override val id: Int?
    ) : ContentRequest {

        override val content: Content = ViewModelContent(viewModel)
        override val inContentPresenter = this@ReplaceContentThenAddTwoViewModelContentHostFacade.inContentPresenter
        override val outContentPresenter = this@ReplaceContentThenAddTwoViewModelContentHostFacade.outContentPresenter

        override val updateContentStack: ContentStackUpdaterType = FirstViewModelNavigationStackUpdater()

        inner class FirstViewModelNavigationStackUpdater : ContentStackUpdaterType {
            // Leaves the content stack unchanged; the first content is added back by the second request.
            override fun invoke(
                contentStack: MutableList<ContentEntry>,
                contentRequest: ContentRequest,
                getContentHandle: (ContentRequest) -> ContentHandle
            ) {

            }
        }
    }

    inner class SecondViewModelContentRequest(
        secondViewModel: ViewModel,
        override val id: Int?
    ) : ContentRequest {

        override val content: Content = ViewModelContent(secondViewModel)
        override val inContentPresenter = this@ReplaceContentThenAddTwoViewModelContentHostFacade.inContentPresenter
        override val outContentPresenter = this@ReplaceContentThenAddTwoViewModelContentHostFacade.outContentPresenter

        override val updateContentStack: ContentStackUpdaterType = SecondViewModelNavigationStackUpdater()

        inner class SecondViewModelNavigationStackUpdater : ContentStackUpdaterType {
            override fun invoke(
                contentStack: MutableList<ContentEntry>,
                contentRequest: ContentRequest,
                getContentHandle: (ContentRequest) -> ContentHandle
            ) {

                contentStack.clear()
                // Reuses the handle stored on the first call instead of asking the factory again,
                // so the first content keeps its original handle.
                contentStack.add(ContentEntry(
                    firstViewModelContentHandle,
                    firstContentRequest)
                )
                // Passes this request itself to the factory, not the contentRequest argument, so
                // the new entry always pairs with its own request.
                contentStack.add(ContentEntry(
                    getContentHandle(this@SecondViewModelContentRequest),
                    this@SecondViewModelContentRequest)
                )
            }
        }
    }
}
