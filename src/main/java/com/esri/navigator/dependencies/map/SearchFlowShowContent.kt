/*
 * Wraps the parent's show-content callback so that showing the search results and route layers
 * content also keeps the search map service interactor supplied with the parent's writable results
 * repository.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.content.ContentHandle
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R

internal class SearchFlowShowContent(private val parent: SearchFlowCoordinatorDependenciesImpl) :
    (ViewModel, Int?) -> ContentHandle {

    override fun invoke(viewModel: ViewModel, id: Int?): ContentHandle =
        parent
            .showContentCallback(viewModel, id)
            .apply {
                // Any other id, including null, returns the handle unchanged. A new listener is
                // subscribed each time this content is shown.
                if (id == R.id.map_search_results_and_route_layers_content) {
                    // Hand the repository to the interactor whenever the search results content becomes visible
                    contentVisibilityChangeEvent.subscribe { _, isVisible ->
                        if (isVisible) {
                            parent.searchMapServiceInteractor.onUpdateWritableSearchMapResultsRepositoryInstance(
                                parent.writableSearchMapResultsRepository
                            )
                        }
                    }
                }
            }
}
