/*
 * Keeps a navigation stack of content and shows its top entry inside an Android ViewGroup,
 * switching views through content presenters on the main thread. showContent pushes a request
 * through the navigation service and lets the request's in-presenter bring its view in. dismiss
 * removes an entry, and when that entry was on top, the dismissed request's out-presenter reveals
 * the new head's view. Handle visibility changes and the dismissed event fire only when a
 * presenter raises its completion event. All presentations share one job slot, so a presentation
 * that is still running is cancelled before the next one starts.
 */
package com.esri.apps.content.host

import android.view.View
import android.view.ViewGroup

import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentHandleImpl
import com.esri.apps.content.ContentRequest
import com.esri.apps.content.NavigationService
import com.esri.apps.content.contentstack.ContentEntry
import com.esri.apps.content.presenter.ContentPresenter
import com.esri.apps.event.subscribeOnce

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ViewGroupContentHost(
        navigationService: NavigationService? = null,
        private val onPreDismiss: ((contentRequest: ContentRequest) -> Boolean)? = null,
        private val onPostDismiss: ((contentRequest: ContentRequest) -> Unit)? = null,
        private val getViewGroup: suspend () -> ViewGroup
) : ContentHost() {
    /**
     * Holds the latest presenter job so presentContent can cancel it before starting another
     * transition.
     */
    private var previousContentPresenterJob: Job? = null

    /**
     * Lazy, so the default service can bind ::createContentHandle to this instance; an injected
     * service is used as given.
     */
    private val navigationService: NavigationService by lazy {
       navigationService ?: NavigationService(::createContentHandle)
    }

    val contentRequests: List<ContentEntry>get() = navigationService.contentStack

    fun clearStack() {

        navigationService.clearStack()
    }

    override fun showContent(contentRequest: ContentRequest): ContentHandle {
        // Read before navigate. If navigate returns the same handle, the head did not change and
        // nothing is presented again.
        val currentContentHandle = navigationService.head?.contentHandle
        val entry = navigationService.navigate(contentRequest)
        val contentHandle = entry.contentHandle as ContentHandleImpl
        val content = entry.contentRequest.content

        if (entry.contentHandle != currentContentHandle) {
            // start off on the Main UI thread
            GlobalScope.launch(Dispatchers.Main) {
                val viewGroup = getViewGroup()
                val contentView = content.getView(viewGroup)
                val contentPresenter = entry.contentRequest.inContentPresenter

                // Registered before presenting, so the completion of this transition shows the new
                // handle and hides the one it covered.
                contentPresenter.presentationCompletedEvent.subscribeOnce { _, _ ->
                    contentHandle.onUpdateVisibility(true)
                    currentContentHandle?.let { notifyPreviousContentHiddenOnForwardNavigation(it) }
                }
                presentContent(contentPresenter, viewGroup, contentView)
            }
        }

        return contentHandle
    }

    private fun createContentHandle(contentRequest: ContentRequest): ContentHandle {
        // Passing ::dismiss routes each handle's dismissal back into this host.
        val contentHandle = ContentHandleImpl(contentRequest, ::dismiss)

        return contentHandle
    }

    private fun notifyPreviousContentHiddenOnForwardNavigation(previousContentHandle: ContentHandle) {
        (previousContentHandle as ContentHandleImpl).onUpdateVisibility(false)
    }

    override fun goBack(): Boolean {
        // Computed before the dismiss call removes the head. With a single entry, that entry is
        // still dismissed, but false is returned.
        val wentBack = navigationService.stackSize > 1
        val topContentHandle = navigationService.head?.contentHandle
        topContentHandle?.dismiss()

        return wentBack
    }

    override fun reRender(): ContentHandle? {
        // Replaces the head's view directly without any presenter, and no handle visibility is
        // updated.
        val head = navigationService.head?.contentHandle ?: return null
        val content = navigationService.head?.contentRequest?.content ?: return null
        GlobalScope.launch(Dispatchers.Main) {
            val viewGroup = getViewGroup()
            val contentView = content.getView(viewGroup)
            viewGroup.removeAllViews()
            viewGroup.addView(contentView)
        }
        return head
    }
    override suspend fun getViewGroup(): ViewGroup = getViewGroup.invoke()

    // The constructor callbacks are invoked directly by dismiss.
    override fun onPreDismiss(contentRequest: ContentRequest) = true

    override fun onPostDismiss(contentRequest: ContentRequest) {
    }

    override fun dismiss(contentHandle: ContentHandleImpl) {
        val contentRequest = contentHandle.contentRequest

        // Only an explicit false vetoes the dismissal; with no callback, dismissal goes ahead.
        if (onPreDismiss?.invoke(contentRequest) == false) {
            return
        }

        // Must be checked before removal, because afterwards the head is the entry that was
        // beneath.
        val isTopmostContentRequest = isDismissRequestForTopmostContent(contentHandle)

        removeContentRequest(contentHandle)

        if (isTopmostContentRequest) {
            GlobalScope.launch(Dispatchers.Main) {
                dismissTopmostContent(contentHandle)

                onPostDismiss?.invoke(contentRequest)
            }
        } else {
            // The dismissed entry was not on screen, so no view changes, and the callback runs at
            // once on the caller's thread.
            onPostDismiss?.invoke(contentRequest)
        }
    }

    private fun isDismissRequestForTopmostContent(contentHandle: ContentHandle) : Boolean {
        return navigationService.head?.contentHandle == contentHandle
    }

    private suspend fun dismissTopmostContent(contentHandle: ContentHandleImpl) {
        // After removal, the head is the entry being revealed. On an empty stack nothing is
        // presented and contentDismissedEvent is not raised.
        val entry= navigationService.head?: return
        val entryContentHandle = entry.contentHandle
        val viewGroup = getViewGroup()
        val topContentHandle = entryContentHandle as ContentHandleImpl
        val topContent = entry.contentRequest.content
        val contentView = topContent.getView(viewGroup)
        // The dismissed request's out-presenter, not the revealed entry's, drives the transition
        // back.
        val contentPresenter = contentHandle.contentRequest.outContentPresenter

        contentPresenter.presentationCompletedEvent.subscribeOnce { _, _ ->
            topContentHandle.onUpdateVisibility(true)
            contentHandle.onUpdateVisibility(false)
            contentHandle.contentDismissedEvent.raise(this, Unit)
        }

        presentContent(contentPresenter, viewGroup, contentView)
    }

    private fun removeContentRequest(contentHandle: ContentHandleImpl) = navigationService.remove(contentHandle)

    private fun presentContent(contentPresenter: ContentPresenter, viewGroup: ViewGroup, contentView: View) {
        // Unconfined starts on the caller's thread, here the main-thread coroutines, until the
        // first suspension.
        GlobalScope.launch(Dispatchers.Unconfined) {
            if (previousContentPresenterJob?.isActive == true) {
                previousContentPresenterJob?.cancel()

                // Waits 100 ms after cancelling a running presentation before the next one starts
                // on the ViewGroup; the wait is skipped when nothing was running.
                delay(timeMillis = 100)
            }

            previousContentPresenterJob = contentPresenter.presentContent(viewGroup, contentView)
        }
    }
}
