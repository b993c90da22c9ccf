/*
 * Defines a map panel content request that, when pushed, rewrites the shared content stack so
 * workflows don't pile up and picks enter and exit animations for the new top entry. The request
 * is itself the stack-update function. Its invoke appends the new entry, then
 * updateStackAndPresenters classifies the push as an added route stop, navigation, search after
 * navigation, or a new search or non-search workflow, and trims the stack to match. Chosen
 * presenters are stored on the top entry's request when it is a MapPanelContentRequest; otherwise
 * the horizontal slide-and-fade pair is used. The extension properties classify entries by content
 * request id.
 */
package com.esri.navigator.map

import com.esri.apps.content.contentstack.ContentEntry
import com.esri.navigator.R
import android.support.annotation.VisibleForTesting
import android.view.View
import android.view.ViewGroup
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentRequest
import com.esri.apps.content.content.Content
import com.esri.apps.content.presenter.ContentPresenter
import com.esri.apps.content.presenter.HorizontalSlideAndFadeInContentPresenter
import com.esri.apps.content.presenter.HorizontalSlideAndFadeOutContentPresenter
import com.esri.apps.content.presenter.InstantContentPresenter
import com.esri.apps.content.presenter.VerticalSlideAndFadeInContentPresenter
import com.esri.apps.content.presenter.VerticalSlideAndFadeOutContentPresenter
import com.esri.apps.content.presenter.VerticalSlideInContentPresenter
import com.esri.apps.content.presenter.VerticalSlideOutContentPresenter
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import kotlinx.coroutines.Job

internal val ContentEntry.isSearchResults: Boolean
    get() = contentRequest.id == R.id.map_search_results_and_route_layers_content

internal val ContentEntry.isElementList: Boolean
    get() = contentRequest.id == R.id.map_element_list_content

internal val ContentEntry.isRelatedElementList: Boolean
    get() = contentRequest.id == R.id.related_map_element_list_content

internal val ContentEntry.isDroppedPin: Boolean
    get() = contentRequest.id == R.id.map_drop_pin_content

/**
 * A dropped pin also counts as element detail, so checks on isElementDetail include drop pins.
 */
internal val ContentEntry.isElementDetail: Boolean
    get() = contentRequest.id in arrayOf(R.id.map_element_detail_content, R.id.map_drop_pin_content)

private val ContentEntry.isRelatedElementDetail: Boolean
    get() = contentRequest.id == R.id.related_map_element_detail_content

internal val ContentEntry.isRoute: Boolean
    get() = contentRequest.id == R.id.map_route_result_content

internal val ContentEntry.isNavigation: Boolean
    get() = contentRequest.id == R.id.map_navigation_controls_content

/**
 * The entry just below the top, or null with fewer than two entries; for example, [A, B, C] gives
 * B.
 */
internal val List<ContentEntry>.previousEntry: ContentEntry?
    get() = if (size > 1) this[size - 2] else null

/**
 * Implements both ContentRequest and the stack-update function type, so it can supply itself as
 * updateContentStack.
 */
class MapPanelContentRequest(
    private val resourceProvider: ResourceProvider,
    override val content: Content,
    override val id: Int? = null,
    private val isTablet: () -> Boolean): ContentRequest, (MutableList<ContentEntry>, ContentRequest, (ContentRequest) -> ContentHandle) -> Unit {

    /**
     * Uses a presenter assigned by a stack update, if there is one, and otherwise the default
     * pair.
     */
    override val inContentPresenter: ContentPresenter
        get() = _inContentPresenter ?: defaultContentPresenters.first

    override val outContentPresenter: ContentPresenter
        get() = _outContentPresenter ?: defaultContentPresenters.second

    override val updateContentStack: (MutableList<ContentEntry>, ContentRequest, (ContentRequest) -> ContentHandle) -> Unit = this::invoke

    /**
     * The entry is appended before classification, so every check below sees the new request as
     * the top entry.
     */
    override fun invoke(contentStack: MutableList<ContentEntry>, contentRequest: ContentRequest, createContentHandle: (ContentRequest) -> ContentHandle) {
        contentStack.add(ContentEntry(createContentHandle(contentRequest), contentRequest))
        updateStackAndPresenters(contentStack)
    }

    /**
     * Pair of (in, out) presenters used when a different workflow starts; each picks a plain
     * vertical slide on phones and a vertical slide with fade on tablets.
     */
    private val newDifferentWorkflowTypeContentPresenters by lazy {
        val slideOffset = resourceProvider.getDimension(R.dimen.content_presenter_vertical_slide_animation_offset)

        Pair(DeviceFormFactorContentPresenter(
            VerticalSlideInContentPresenter(),
            VerticalSlideAndFadeInContentPresenter(slideOffset),
            isTablet
        ), DeviceFormFactorContentPresenter(
            VerticalSlideOutContentPresenter(),
            VerticalSlideAndFadeOutContentPresenter(slideOffset),
            isTablet
        ))
    }

    private val newSameWorkflowTypeContentPresenters by lazy {
        Pair(
            InstantContentPresenter(),
            InstantContentPresenter()
        )
    }

    /**
     * Null until updateContentPresentersForCurrentRequest assigns them for the entry holding this
     * request.
     */
    private var _inContentPresenter: ContentPresenter? = null
    private var _outContentPresenter: ContentPresenter? = null

    private val continueWorkflowContentPresenters by lazy {
        val slideOffset = resourceProvider.getDimension(R.dimen.content_presenter_horizontal_slide_animation_offset)

        Pair(
            HorizontalSlideAndFadeInContentPresenter(slideOffset),
            HorizontalSlideAndFadeOutContentPresenter(slideOffset)
        )
    }

    private val vehicleNavigationContentPresenters by lazy {
        Pair(
            InstantContentPresenter(),
            InstantContentPresenter()
        )
    }

    private val searchAfterNavigationContentPresenters by lazy {
        Pair(
            InstantContentPresenter(),
            InstantContentPresenter()
        )
    }

    /**
     * Reading the lazy pair here evaluates it during construction, so every instance fetches the
     * horizontal offset dimension up front.
     */
    private val defaultContentPresenters = continueWorkflowContentPresenters

    /**
     * The first matching case wins, so an added route stop takes priority over navigation and
     * search-after-navigation. For a new workflow, presenters are set before any trimming; a new
     * non-search workflow is trimmed only when newNonSearchWorkflowRequiresStackUpdate agrees.
     */
    private fun updateStackAndPresenters(contentStack: MutableList<ContentEntry>) {
        when {
            isAddStopToRouteResult(contentStack) -> cleanUpStackUnderAddStopToRouteResult(contentStack)
            isNavigationContent(contentStack) -> updateContentPresentersForCurrentRequest(contentStack, vehicleNavigationContentPresenters)
            isSearchAfterNavigation(contentStack) -> updateStackForSearchAfterNavigation(contentStack)
            else -> {
                val newSearchWorkflow = isNewSearchWorkflow(contentStack)
                val newNonSearchWorkflow = isNewNonSearchWorkflow(contentStack)

                if (newSearchWorkflow || newNonSearchWorkflow) {
                    updatePresentersForNewWorkflow(contentStack)

                    when {
                        newSearchWorkflow -> cleanUpStackDueToNewSearchWorkflow(contentStack)
                        newNonSearchWorkflow && newNonSearchWorkflowRequiresStackUpdate(contentStack) -> cleanUpStackDueToNewNonSearchWorkflow(contentStack)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the top is a route result and another route result sits below the two top entries;
     * for example, [S, R, S2, R2] drops to [S, R], which contains a route, so the result is true.
     */
    private fun isAddStopToRouteResult(contentStack: MutableList<ContentEntry>): Boolean {
        val topEntry = contentStack.lastOrNull()

        return if (topEntry != null && topEntry.isRoute) {
            val newContentStack = contentStack.dropLast(2)
            newContentStack.any { it.isRoute }
        } else false
    }

    /**
     * Keeps the new route result with the nearest search results entry beneath it and discards
     * everything else. For example, [S, R, S2, R2] becomes [S2, R2]; with no search results below,
     * only [R2] remains.
     */
    private fun cleanUpStackUnderAddStopToRouteResult(contentStack: MutableList<ContentEntry>) {
        val topEntry = contentStack.lastOrNull()

        if (topEntry != null && topEntry.isRoute) {
            val topOfStack = mutableListOf<ContentEntry>()
            topOfStack.add(contentStack.removeAt(contentStack.lastIndex))

            while (!contentStack.isEmpty()) {
                val nextContentEntry = contentStack.removeAt(contentStack.lastIndex)

                if (nextContentEntry.isSearchResults) {
                    topOfStack.add(0, nextContentEntry)
                    break
                }
            }

            contentStack.clear()
            contentStack.addAll(topOfStack)
        }
    }

    private fun isNavigationContent(contentStack: MutableList<ContentEntry>): Boolean {
        val topEntry = contentStack.lastOrNull()

        return topEntry != null && topEntry.isNavigation
    }

    /**
     * Matches search results pushed directly on top of navigation controls.
     */
    private fun isSearchAfterNavigation(contentStack: MutableList<ContentEntry>): Boolean {
        val previousEntry = contentStack.previousEntry

        return previousEntry != null && previousEntry.isNavigation && contentStack.last().isSearchResults
    }

    /**
     * Removes every entry that doesn't equal the top, leaving the search results alone on the
     * stack with instant presenters.
     */
    private fun updateStackForSearchAfterNavigation(contentStack: MutableList<ContentEntry>) {
        val topEntry = contentStack.last()
        contentStack.removeAll { it != topEntry }
        updateContentPresentersForCurrentRequest(contentStack, searchAfterNavigationContentPresenters)
    }

    /**
     * Any search results pushed onto a non-empty stack count; for example, [Map, Search] qualifies
     * but [Search] alone doesn't.
     */
    private fun isNewSearchWorkflow(contentStack: MutableList<ContentEntry>) =
        contentStack.size > 1 && contentStack.last().isSearchResults

    /**
     * An element list or drop pin always starts a new workflow. Element detail does unless it was
     * opened from an element list, search results or related list. A route result does only when
     * it sits directly on another route result.
     */
    private fun isNewNonSearchWorkflow(contentStack: MutableList<ContentEntry>): Boolean {
        val previousEntry = contentStack.previousEntry

        return if (previousEntry != null) {
            val topEntry = contentStack.last()

            topEntry.isElementList || topEntry.isDroppedPin ||
                    (topEntry.isElementDetail && !previousEntry.isElementList && !previousEntry.isSearchResults && !previousEntry.isRelatedElementList) ||
                    (topEntry.isRoute && previousEntry.isRoute)
        } else false
    }

    /**
     * Trimming needs more than two entries and must not sit on navigation; for example, [A, Nav,
     * ElementList] is left untouched.
     */
    private fun newNonSearchWorkflowRequiresStackUpdate(contentStack: MutableList<ContentEntry>): Boolean {
        return if (contentStack.size > 2) {
            val previousEntry = contentStack.previousEntry

            if (previousEntry != null) {
                !previousEntry.isNavigation
            } else false
        } else false
    }

    /**
     * Recursively removes element-type entries under the new search results, re-reading
     * previousEntry each pass. It stops after removing one earlier search results entry, or at any
     * other type. For example, [Base, S1, Detail, Search] becomes [Base, Search].
     */
    private fun cleanUpStackDueToNewSearchWorkflow(contentStack: MutableList<ContentEntry>) {
        val previousEntry = contentStack.previousEntry

        if (previousEntry != null) {
            when {
                previousEntry.isSearchResults -> contentStack.remove(previousEntry)
                previousEntry.isDroppedPin || previousEntry.isElementList ||
                        previousEntry.isElementDetail || previousEntry.isRelatedElementList -> {
                    contentStack.remove(previousEntry)
                    cleanUpStackDueToNewSearchWorkflow(contentStack)
                }
            }
        }
    }

    /**
     * Any route result anywhere on the stack, including the new top, selects the route-aware
     * cleanup.
     */
    private fun cleanUpStackDueToNewNonSearchWorkflow(contentStack: MutableList<ContentEntry>) {
        if (contentStack.any { it.isRoute }) cleanUpStackDueToNewNonSearchWorkflowWithRouteResult(contentStack) else cleanUpStackDueToNewNonSearchWorkflowWithoutRouteResult(contentStack)
    }

    /**
     * The caller ensures more than two entries, so the first and last entries are distinct.
     */
    private fun cleanUpStackDueToNewNonSearchWorkflowWithoutRouteResult(contentStack: MutableList<ContentEntry>) {
        // keep only the bottom entry and the new top entry

        val newContentStack = mutableListOf(contentStack.first(),
            contentStack.last())

        contentStack.clear()
        contentStack.addAll(newContentStack)
    }

    /**
     * Pops the new top, then pops entries until a route result is on top. If the new top is itself
     * a route, every older route is removed before the remainder and the top are reassembled. For
     * example, [Base, R, Detail, List] becomes [Base, R, List], and [Base, R1, R2] becomes [Base,
     * R2].
     */
    private fun cleanUpStackDueToNewNonSearchWorkflowWithRouteResult(contentStack: MutableList<ContentEntry>) {
        val topOfStack = mutableListOf<ContentEntry>()
        topOfStack.add(contentStack.removeAt(contentStack.lastIndex))

        while (contentStack.lastOrNull()?.isRoute == false) {
            contentStack.removeAt(contentStack.lastIndex)
        }

        if (topOfStack.any { it.isRoute }) {
            contentStack.removeAll { it.isRoute }
        }

        topOfStack.addAll(0, contentStack)

        contentStack.clear()
        contentStack.addAll(topOfStack)
    }

    /**
     * If the new top has the same content id as the entry below, it appears instantly; otherwise
     * it gets the vertical slide pair.
     */
    private fun updatePresentersForNewWorkflow(contentStack: MutableList<ContentEntry>) {
        updateContentPresentersForCurrentRequest(
            contentStack,
            if (isNewSameWorkflow(contentStack))
                newSameWorkflowTypeContentPresenters
            else
                newDifferentWorkflowTypeContentPresenters
        )
    }

    private fun isNewSameWorkflow(contentStack: MutableList<ContentEntry>): Boolean {
        val previousEntry = contentStack.previousEntry

        return if (previousEntry != null) {
            val topEntry = contentStack.last()
            topEntry.contentRequest.id == previousEntry.contentRequest.id
        } else false
    }

    /**
     * Only a top request of this class takes the pair; other request types keep their own
     * presenters.
     */
    private fun updateContentPresentersForCurrentRequest(
        contentStack: MutableList<ContentEntry>,
        presenters: Pair<ContentPresenter, ContentPresenter>) {
        (contentStack.last().contentRequest as? MapPanelContentRequest)?.let {
            it._inContentPresenter = presenters.first
        }

        (contentStack.last().contentRequest as? MapPanelContentRequest)?.let {
            it._outContentPresenter = presenters.second
        }
    }

    /**
     * Picks the phone or tablet presenter at each presentContent call by asking isTablet at that
     * moment, and re-raises both presenters' events as its own.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    class DeviceFormFactorContentPresenter(val phoneContentPresenter: ContentPresenter,
                                           val tabletContentPresenter: ContentPresenter,
                                           val isTablet: () -> Boolean) : ContentPresenter {
        private val _presentationStartedEvent = RaisableEventImpl<Unit>()
        override val presentationStartedEvent = _presentationStartedEvent.readOnlyEvent

        private val _presentationCompletedEvent = RaisableEventImpl<Unit>()
        override val presentationCompletedEvent = _presentationCompletedEvent.readOnlyEvent

        /**
         * Subscribes to both wrapped presenters so events arrive whichever one is chosen later,
         * re-raised with this wrapper as sender.
         */
        init {
            phoneContentPresenter.presentationStartedEvent.subscribe { _, _ -> _presentationStartedEvent.raise(this@DeviceFormFactorContentPresenter, Unit) }
            phoneContentPresenter.presentationCompletedEvent.subscribe { _, _ -> _presentationCompletedEvent.raise(this@DeviceFormFactorContentPresenter, Unit) }

            tabletContentPresenter.presentationStartedEvent.subscribe { _, _ -> _presentationStartedEvent.raise(this@DeviceFormFactorContentPresenter, Unit) }
            tabletContentPresenter.presentationCompletedEvent.subscribe { _, _ -> _presentationCompletedEvent.raise(this@DeviceFormFactorContentPresenter, Unit) }
        }

        override fun presentContent(parent: ViewGroup, content: View): Job {
            val contentPresenter = if (!isTablet()) phoneContentPresenter else tabletContentPresenter
            return contentPresenter.presentContent(parent, content)
        }
    }
}
