/*
 * Renders content requests inside a bottom sheet by wrapping a ViewGroupContentHost, and keeps the
 * sheet's params and panel state in step with whichever request is on top of the inner host's
 * stack. Views arrive asynchronously: getViewGroup suspends until the wrapper's viewReceiver
 * delivers one. Two callbacks registered at construction watch the sheet: one records each state
 * against the top request in panelStateRegistry, and the other clears views when the sheet hides.
 * Going back first tries to collapse an expanded sheet, then tries to dismiss the top request.
 * After a dismissal, the next request's params are reapplied with its cached state.
 */
package com.esri.apps.content.host

import android.view.ViewGroup
import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentHandleImpl
import com.esri.apps.content.ContentRequest
import com.esri.apps.event.subscribeOnce
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Content host that renders to the given bottom sheet.
 *
 * This is a more sophisticated content host, that uses config objects to configure itself.
 * It also supports restoring the panel state of each content request.
 * */
class BottomSheetContentHost(
        internal val bottomSheetViewModelWrapper: BottomSheetViewModelWrapper,
        createViewGroupContentHost: ((suspend () -> ViewGroup) -> ViewGroupContentHost)? = null,
        internal val _reRender: (() -> Unit)? = null,
        private val createBottomSheetParams: (ContentRequest) -> BottomSheetViewModelWrapper.Params,
        private val allowPanelCollapseOnGoBack: Boolean = true
) : ContentHost() {

    /**
     * Records every state change against the request that is topmost at that moment, so reRender
     * and onPostDismiss can later restore it as the initial state; height and slide updates are
     * ignored.
     */
    private inner class CachePanelStateCallback : BottomSheetViewModelWrapper.Callback {
        override fun onStateChanged(state: BottomSheetViewModelWrapper.State) {
            innerContentHost.contentRequests.lastOrNull()?.contentRequest?.also { contentRequest ->
                panelStateRegistry[contentRequest] = state
            }
        }

        override fun onHeightChanged(visibleHeight: Float) {
            // no-op
        }

        override fun onSlide(slideOffset: Float, visibleHeight: Float) {
            // no-op
        }
    }

    /** Last known panel state for each content request */
    private val panelStateRegistry = mutableMapOf<ContentRequest, BottomSheetViewModelWrapper.State>()

    /**
     * A supplied factory receives a lambda that fetches the view group from this host; otherwise a
     * default inner host is built with this host's pre- and post-dismiss hooks.
     */
    private val innerContentHost = createViewGroupContentHost?.invoke {
        getViewGroup()
    }
            ?: ViewGroupContentHost(
                    null,
                    this::onPreDismiss,
                    this::onPostDismiss,
                    getViewGroup = {
                        getViewGroup()
                    }
            )

    private val cachePanelStateCallback = CachePanelStateCallback()

    /**
     * Property initializers run in declaration order, so innerContentHost and
     * cachePanelStateCallback already exist when these callbacks are registered.
     */
    init {
        bottomSheetViewModelWrapper.addCallback(
                BottomSheetViewModelWrapper.SimpleCallback(onStateChanged = this::onBottomSheetStateChanged)
        )
        bottomSheetViewModelWrapper.addCallback(cachePanelStateCallback)
    }

    override fun showContent(contentRequest: ContentRequest): ContentHandle {
        val contentHandle = innerContentHost.showContent(contentRequest)
        // Params are computed now but applied only when presentation starts, so the sheet is
        // reconfigured as the content appears rather than when it is requested.
        val params = createBottomSheetParams(contentRequest)
        contentRequest.inContentPresenter.presentationStartedEvent.subscribeOnce { _, _ ->
            bottomSheetViewModelWrapper.params = params
        }

        return contentHandle
    }

    /**
     * Suspends until the bottom sheet hands a view to viewReceiver. A continuation resumes only
     * once, so a later delivery makes resume throw IllegalStateException; that later view is then
     * used to re-render the topmost request, via _reRender when given or reRender otherwise.
     */
    override suspend fun getViewGroup(): ViewGroup = suspendCoroutine { continuation ->
        bottomSheetViewModelWrapper.viewReceiver = {
            try {
                continuation.resume(it as ViewGroup)
            } catch (e: IllegalStateException) {
                if (_reRender != null) _reRender.invoke() // Inner content host will show the appropriate view for the top-most content request.
                else reRender()
            }
        }
    }

    override fun goBack(): Boolean {
        // Short-circuits, so on an expanded sheet one back press only collapses it and dismisses
        // nothing.
        return collapsePanelIfPossible() || dismissContentIfPossible()
    }

    private fun collapsePanelIfPossible(): Boolean {
        val canPanelBeCollapsed = canPanelBeCollapsed()
        if (canPanelBeCollapsed) {
            bottomSheetViewModelWrapper.updateState(BottomSheetViewModelWrapper.State.COLLAPSED)
        }

        return canPanelBeCollapsed
    }

    private fun canPanelBeCollapsed(): Boolean {
        // Collapse is allowed only when the option is enabled, the sheet is EXPANDED, and the top
        // request's params don't skip the collapsed state; with no requests it is false.
        return if (!allowPanelCollapseOnGoBack) false
        else if (bottomSheetViewModelWrapper.state != BottomSheetViewModelWrapper.State.EXPANDED) false
        else {
            innerContentHost.contentRequests.lastOrNull()?.contentRequest?.let { !createBottomSheetParams(it).skipCollapsedState }
                    ?: false
        }
    }

    /** Dismisses the top most content and returns true if dismiss is attempted.
     * Returns false if nothing was attempted to be dismissed (e.g. nothing to dismiss). */
    private fun dismissContentIfPossible(): Boolean {
        val contentEntry = innerContentHost.contentRequests.lastOrNull()

        return contentEntry?.let {
            val contentHandle: ContentHandle = it.contentHandle
            // Example: with one request left whose params are not hideable, onPreDismiss returns
            // false, nothing is dismissed, and goBack returns false.
            val dismissible = onPreDismiss(contentEntry.contentRequest)
            if (dismissible) {
                contentHandle.dismiss()
            }
            dismissible
        } ?: false
    }

    /**
     * Rebuilds params for the top request with its cached panel state as initialState, then lets
     * the inner host re-render; returns null when there is no request.
     */
    override fun reRender(): ContentHandle? {
        return innerContentHost.contentRequests.lastOrNull()?.let {
            val contentHandle: ContentHandle = it.contentHandle
            val contentRequest = it.contentRequest
            bottomSheetViewModelWrapper.apply {
                params = createBottomSheetParams(contentRequest).apply {
                    panelStateRegistry[contentRequest]?.also { cachedState ->
                        initialState = cachedState
                    }
                }
            }
            innerContentHost.reRender()

            contentHandle
        }
    }

    override fun onPreDismiss(contentRequest: ContentRequest): Boolean {
        return createBottomSheetParams(contentRequest).let { params ->
            if (innerContentHost.contentRequests.size != 1 || params.isHideable) {
                true
            } else {
                false
            }
        }
    }

    override fun onPostDismiss(contentRequest: ContentRequest) {
        // An empty stack hides the whole panel; otherwise the new top request's params are
        // applied, and its cached state is removed from the registry as it is used, unlike in
        // reRender.
        when (val lastContentRequest = innerContentHost.contentRequests.lastOrNull()?.contentRequest) {
            null -> dismissPanel()
            else -> bottomSheetViewModelWrapper.apply {

                params = createBottomSheetParams(lastContentRequest).apply {
                    panelStateRegistry.remove(lastContentRequest)?.also { cachedState ->
                        initialState = cachedState
                    }
                }
            }
        }
    }

    private fun onBottomSheetStateChanged(newState: BottomSheetViewModelWrapper.State) {
        when (newState) {
            // On HIDDEN, the top content is marked invisible and the next delivered view is
            // emptied; other states need no action.
            BottomSheetViewModelWrapper.State.HIDDEN -> {
                (innerContentHost.contentRequests.lastOrNull()?.contentHandle as? ContentHandleImpl)?.onUpdateVisibility(false)

                removeAllViews()
            }
            else -> {}
        }
    }

    private fun removeAllViews() {
        // This replaces the receiver set by getViewGroup; views are cleared only when the wrapper
        // next delivers one.
        bottomSheetViewModelWrapper.viewReceiver = {
            (it as ViewGroup).apply {
                removeAllViews()
            }
        }
    }


    private fun dismissPanel() {
        bottomSheetViewModelWrapper.updateState(BottomSheetViewModelWrapper.State.HIDDEN)
    }

    /**
     * The inner host owns the stack of requests and handles, so dismissal is handed to it.
     */
    override fun dismiss(contentHandle: ContentHandleImpl) {
        innerContentHost.dismiss(contentHandle)
    }
}
