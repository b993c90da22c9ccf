/*
 * Creates a compact search view model wired to the coordinator, forwarding query submission,
 * property changes and clicks to the coordinator's components.
 */
package com.esri.navigator.map

import com.esri.apps.legacy.function.Consumer
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback
import com.esri.navigator.R

internal class SearchViewModelFactory(private val coordinator: MapCoordinator) : () -> SearchViewModel {

    override fun invoke() =
        with(SearchViewModel(R.layout.map_search_view_model)) {
            isCompact = true

            // On submit, filter listeners get the query text first. Old results are cleared before
            // the new query goes to the search interactor.
            setSubmitListener(Consumer {
                coordinator._onChangeFilterText.raise(this, queryText)

                coordinator.mapViewSearchMapResultPresenter.clearResults()

                coordinator.searchMapServiceInteractor.onSubmitSearchQuery(queryText)

                with(coordinator.mapScreenViewModel) {
                    onSubmitSearch()
                }
            })

            // Data binding property ids of the search view model
            addOnPropertyChangedCallback { _, propertyId ->
                when (propertyId) {
                    // Property ids other than these two are ignored; this branch passes the
                    // current isExpanded value.
                    118 -> {
                        coordinator.mapScreenViewModel.onChangeSearchViewExpandedState(isExpanded)
                    }
                    104 -> {
                        // Focus is passed as a lambda, so it is read only when the screen view
                        // model invokes it.
                        coordinator.mapScreenViewModel.onChangeSearchViewFocusedState { isFocused }
                    }
                }
            }

            setOnClickListener(Runnable {
                coordinator.mapScreenViewModel.onClickSearchView()
            })

            // The configured model itself becomes the result of with, and so of invoke.
            this
        }
}
