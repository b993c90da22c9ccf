/*
 * Data binding adapters that push layout values onto views: they fill a container from a view
 * model or a given view, set widths, margins and colors, attach adapters, and hand views back to
 * callers. The listener adapters store their listener in a view tag through
 * ListenerUtil.trackListener under a resource id. When binding runs again, the previous listener
 * comes back from that call and is removed before the new one is added, so each view keeps one.
 * The visibility adapter works in two levels: a layout listener on the bound view finds the target
 * view and puts a draw listener on it, which recomputes visibility on every draw.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.app.Activity
import android.databinding.BindingAdapter
import android.databinding.adapters.ListenerUtil
import android.graphics.Rect
import android.support.annotation.IdRes
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Adapter
import android.widget.AdapterView
import com.esri.apps.androidcomponents.activity.navigationBarHeightPx
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.views.SimpleOnAttachStateChangeListener
import com.esri.apps.views.extensions.screenPosition

@BindingAdapter("createView")
fun createView(viewGroup: ViewGroup, viewModel: ViewModel?) {
    // Children are cleared first, so a null view model leaves the container empty instead of
    // showing a stale child.
    viewGroup.removeAllViews()
    if (viewModel == null) return

    viewGroup.addView(
        DataBindingUtils.createView(
            viewGroup.context, viewGroup, viewModel
        )
    )
}

@BindingAdapter("contentView")
fun bindContentView(viewGroup: ViewGroup, contentView: View?) {
    viewGroup.removeAllViews()
    // A null contentView returns only after the clear, which leaves the group empty.
    viewGroup.addView(contentView ?: return)
}

@BindingAdapter("android:layout_width")
fun setLayoutWidth(imageView: View, width: Float) {
    val lp = imageView.layoutParams
    // The float is truncated, so 12.7 gives a width of 12 pixels; assigning layoutParams back
    // makes the view apply the new size.
    lp.width = width.toInt()
    imageView.layoutParams = lp
}

@BindingAdapter("bind:color")
fun setSwipeRefreshLayoutColorAdapter(swipeRefreshLayout: SwipeRefreshLayout, color: Int) {
    swipeRefreshLayout.setColorSchemeColors(color)
}

/**
 * Called when the [View] height updates.
 */
@BindingAdapter("onLayoutHeightChange")
fun bindOnLayoutHeightChange(
    view: View,
    onLayoutHeightChange: ((heightPixels: Int) -> Unit)? = null
) {
    if (onLayoutHeightChange == null) {
        return
    }

    val onLayoutChangeListener = object : View.OnLayoutChangeListener {

        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // The height comes from measuredHeight of the bound view, not from the bounds
            // arguments, and it is reported on every layout pass even when unchanged.
            val heightPixels = view.measuredHeight
            onLayoutHeightChange(heightPixels)
        }
    }

    // trackListener stores the new listener under the id and returns the one stored by the
    // previous binding, if any.
    val oldListener = ListenerUtil.trackListener(view, onLayoutChangeListener, R.id.onLayoutHeightChangeListener)
    oldListener?.let {
        view.removeOnLayoutChangeListener(it)
    }
    view.addOnLayoutChangeListener(onLayoutChangeListener)
}

@BindingAdapter("bind:adapterViewAdapter")
fun bindAdapterViewAdapter(adapterView: AdapterView<*>, viewModels: List<ViewModel>?) {
    // A null list skips the assignment, so the current adapter stays in place.
    viewModels?.let {
        @Suppress("UNCHECKED_CAST")
        adapterView as AdapterView<Adapter>

        adapterView.adapter = ViewModelAdapterViewAdapter(it)
    }
}

/**
 * Sets the view bottom margin to the height of the system navigation bar plus [extraMargin].
 */
@BindingAdapter("marginBottomFromNavigationBar")
fun bindMarginBottomFromNavigationBar(view: View, extraMargin: Float) {
    (view.context as? Activity)?.let { context ->
        val navigationBarHeightPx = context.navigationBarHeightPx
        // For example, a 48 px bar plus 8.5 gives 56.5, which is stored as a 56 px margin.
        val totalPx = navigationBarHeightPx + extraMargin

        // Layout params without margins, or a context that is not an Activity, leave the view
        // unchanged.
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.bottomMargin = totalPx.toInt()
            view.layoutParams = layoutParams
        }
    }
}

/**
 * Reports to [viewVisibilityListener] whether the view with [viewPositionId] lies within the
 * screen area reduced by the [getBuffer] insets.
 */
@BindingAdapter(
        "bind:viewVisibilityListener",
        "bind:viewVisibilityBuffer",
        "bind:viewVisibilityId",
        "bind:viewVisibilityAllowPartial",
        requireAll = false
)
/**
 * The draw listener is rebuilt on every layout of the bound view, and each rebuild replaces the
 * attach listener on the target view.
 */
fun bindViewVisibilityListener(
        view: View,
        viewVisibilityListener: (Boolean) -> Unit,
        getBuffer: () -> Rect,
        @IdRes viewPositionId: Int,
        // If false, then the view must be fully contained on the screen.
        allowPartialVisibility: Boolean? = null
) {
    val changeListener = object : View.OnLayoutChangeListener {
        // These fields keep the target and attach listener from the last layout, so the next
        // layout can remove that attach listener before adding a new one.
        private var attachTarget: View? = null
        private var attachListener: SimpleOnAttachStateChangeListener? = null
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // The target is looked up from the root by id on each layout; if it is not found,
            // nothing is installed.
            val viewPositionView = view.rootView.findViewById<View>(viewPositionId) ?: return

            fun addOnDrawListener(onDrawListener: ViewTreeObserver.OnDrawListener?) {
                val oldOnDrawListener = ListenerUtil.trackListener(
                        viewPositionView,
                        onDrawListener,
                        R.id.viewPositionDrawListener
                )

                oldOnDrawListener?.let {
                    viewPositionView.viewTreeObserver.removeOnDrawListener(it)
                }

                // Passing null only removes the tracked draw listener, which is how detaching
                // stops observation.
                if (onDrawListener != null) {
                    viewPositionView.viewTreeObserver.addOnDrawListener(onDrawListener)
                }
            }

            val drawListener = object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    val context = view.context
                    val displayMetrics = context.resources.displayMetrics
                    val screenWidth = displayMetrics.widthPixels
                    val screenHeight = displayMetrics.heightPixels

                    val position = viewPositionView.screenPosition

                    val buffer = getBuffer()
                    // With a 1080x1920 screen and a buffer of left 0, top 100, right 0, bottom
                    // 200, the area is (0, 100, 1080, 1720).
                    val containingRect = Rect(
                            buffer.left,
                            buffer.top,
                            screenWidth - buffer.right,
                            screenHeight - buffer.bottom
                    )

                    val positionRect = Rect(
                            position.first,
                            position.second,
                            position.first + viewPositionView.measuredWidth,
                            position.second + viewPositionView.measuredHeight
                    )

                    // Both null and true allow partial overlap; only false requires the target to
                    // lie fully inside the area.
                    val visibleOnScreen = if (allowPartialVisibility != false) {
                        containingRect.intersect(positionRect)
                    } else {
                        containingRect.contains(positionRect)
                    }
                    viewVisibilityListener.invoke(visibleOnScreen)
                }
            }

            // Observe changes, but only while attached.
            addOnDrawListener(drawListener)
            // The attach listener added on the previous layout is removed from its own target,
            // which may be a different view.
            attachListener?.let { attachTarget?.removeOnAttachStateChangeListener(it) }
            val newAttachListener = SimpleOnAttachStateChangeListener(
                            onAttach = {
                                addOnDrawListener(drawListener)
                            },
                            onDetach = {
                                addOnDrawListener(null)
                            }
                    )
            // Attaching installs the draw listener again, and detaching removes it.
            viewPositionView.addOnAttachStateChangeListener(newAttachListener)
            attachTarget = viewPositionView
            attachListener = newAttachListener
        }
    }

    // The layout listener is tracked per bound view, so rebinding replaces it instead of stacking
    // another one.
    val changeListenerOld = ListenerUtil.trackListener(
            view,
            changeListener,
            R.id.viewPositionLayoutListener
    )
    changeListenerOld?.let {
        view.removeOnLayoutChangeListener(it)
    }
    view.addOnLayoutChangeListener(changeListener)
}

/**
 * The view is handed over once per binding; a null receiver does nothing.
 */
@BindingAdapter("viewReceiver")
fun bindViewReceiver(view: View, viewReceiver: ((View) -> Unit)?) = viewReceiver?.invoke(view)
