/*
 * Binds a data-binding adapter that raises a toolbar container's elevation and hides a divider
 * once the main content's first scrollable view leaves the top, and reverses both at the top.
 * After each global layout of the main content, it looks up that view, attaches a scroll listener
 * through its view tree observer and applies the current state at once. Listeners are tracked per
 * view by resource id.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.databinding.adapters.ListenerUtil
import android.support.v4.view.ScrollingView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.views.extensions.findChild

@BindingAdapter(
        "scrollableContentToolbarContainer",
        "scrollableContentDivider",
        "scrollableContentMainContent")
fun bindScrollableContentToolbarWrapper(
        parent: ViewGroup,
        toolbarContainer: ViewGroup,
        divider: View,
        mainContent: ViewGroup) {

    // Read once per binding as a pixel value from the dimension resource.
    val toolbarElevation = parent.resources.getDimension(R.dimen.eaf_toolbar_elevation)

    val onScroll = {
        toolbarContainer.elevation = toolbarElevation
        divider.visibility = View.GONE
    }

    val onScrollToTop = {
        toolbarContainer.elevation = 0f
        divider.visibility = View.VISIBLE
    }

    with(mainContent) {
        // The layout listener stays attached, so this runs after every global layout pass and
        // re-attaches the scroll listener each time.
        addContentReadyListener {
            findFirstScrollableView(mainContent)?.let { scrollableView ->
                scrollableView.addScrollListener {
                    // A scrollY of 0 counts as the top; any positive offset shows the elevated
                    // toolbar.
                    if (scrollableView.scrollY > 0) onScroll()
                    else onScrollToTop()
                }
                // Apply the current scroll state right after attaching, since no scroll event fires until
                // the user scrolls.
                if (scrollableView.scrollY > 0) onScroll()
                else onScrollToTop()
            }
        }
    }
}

private fun findFirstScrollableView(viewGroup: ViewGroup): View? {
    // Yields null when nothing matches, and then no scroll listener is attached.
    return viewGroup.findChild {
        it is ScrollView || it is ScrollingView
    }
}

// Previously tracked listeners are replaced so repeated calls don't stack up listeners.
private fun View.addScrollListener(onScrollChanged: () -> Unit) {
    val onScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        onScrollChanged()
    }
    // trackListener stores the new listener under this id and returns the previous one, which is
    // then removed from the observer.
    ListenerUtil.trackListener(this, onScrollChangedListener, R.id.scrollable_content_toolbar_view_model_main_content_scroll_listener)?.let {
        viewTreeObserver.removeOnScrollChangedListener(it)
    }
    viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener)
}

private fun View.addContentReadyListener(onContentReady: () -> Unit) {
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onContentReady()
    }
    ListenerUtil.trackListener(this, globalLayoutListener, R.id.scrollable_content_toolbar_view_model_main_content_layout_listener)?.let {
        viewTreeObserver.removeOnGlobalLayoutListener(it)
    }
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
}
