/*
 * Binding adapters that drive a bottom sheet panel from a BottomSheetViewModelWrapper and its
 * Params. BottomPanelBinding.of creates one binding per view on first use, keeps it under the
 * bottomPanelBinding tag, and hooks the behavior callback and a layout listener to it. The
 * adapters then store params and wrapper into that binding. Behavior state changes flow back to
 * the wrapper through updateState and stateChangeEvent. Layout changes recompute the peek height
 * and the expanded-state spacer. bindScrollToTopOnPanelCollapse finds the wrapper by walking up to
 * the nearest tagged ancestor while attached, and subscribes to its state events.
 */
@file:JvmName("BottomSheetBindingAdaptersKt")

package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.databinding.adapters.ListenerUtil
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.esri.apps.event.EventHandler
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.CollapsedStateParams
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.ExpandedStateParams
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State
import com.esri.apps.views.SimpleOnAttachStateChangeListener

/**
 * What the bindings of one bottom panel view keep between calls, stored as a tag on the view.
 */
private class BottomPanelBinding(val view: View, val behavior: BottomSheetBehavior<View>) {
    /**
     * Set by bindBottomPanelParams and bindBottomSheetViewModel. The callbacks read them at event
     * time, so they may be set after init.
     */
    var params: BottomSheetViewModelWrapper.Params? = null
    var wrapper: BottomSheetViewModelWrapper? = null

    /**
     * Height of the panel still showing above its parent's bottom edge. A parent 1000 tall with
     * the panel's top at 700 gives 300. A parent that isn't a View counts as height 0.
     */
    private val visibleHeight: Float
        get() = ((view.parent as? View)?.height ?: 0) - view.top.toFloat()

    init {
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Behavior states with no matching State are ignored.
                val state = toState(newState) ?: return
                params?.callback?.onStateChanged(state)
                // Only settled states reach the wrapper and end a height change; dragging and
                // settling go to the callback alone.
                if (state != State.DRAGGING && state != State.SETTLING) {
                    wrapper?.let {
                        // updateState is skipped when the wrapper already holds the state, but the
                        // event is raised either way.
                        if (it.state != state) it.updateState(state)
                        it.stateChangeEvent.raise(it, state)
                    }
                    params?.callback?.onHeightChangeComplete()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                params?.callback?.onSlide(slideOffset, visibleHeight)
                params?.callback?.onHeightChanged(visibleHeight)
            }
        })
        // the collapsed and expanded heights follow the panel content and the views they name
        view.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            params?.let { applyHeights(it) }
            // Heights are reapplied on every layout pass, but listeners hear of a height change
            // only when the panel's top or bottom moved.
            if (top != oldTop || bottom != oldBottom) {
                params?.callback?.onHeightChanged(visibleHeight)
            }
        }
    }

    /**
     * Peek height from [BottomSheetViewModelWrapper.Params.peekHeight], else from the collapsed
     * state params; top spacer height from the expanded state params.
     */
    @Suppress("DEPRECATION")
    fun applyHeights(params: BottomSheetViewModelWrapper.Params) {
        val root = view.rootView
        // A bare collapsedViewId stands for showing that view when no collapsed params are given.
        val collapsedStateParams = params.collapsedStateParams
                ?: params.collapsedViewId?.let { CollapsedStateParams.ByShownViewId(it) }
        // With ByShownViewId, named children whose bottoms sit 120 and 200 below the panel's top,
        // the second GONE, give 120. With ByRatioOfOtherView, a ratio of 50 on a view 800 tall
        // gives 400.
        val peekHeight = params.peekHeight ?: when (collapsedStateParams) {
            is CollapsedStateParams.ByShownViewId -> collapsedStateParams.requiredCollapsedViewId.toList()
                    .mapNotNull { view.findViewById<View>(it) }
                    .filter { it.visibility != View.GONE }
                    .map { bottomInPanel(it) }
                    .maxOrNull()
            is CollapsedStateParams.ByRatioOfOtherView ->
                root.findViewById<View>(collapsedStateParams.otherViewId)?.let { it.height * collapsedStateParams.ratio / 100 }
            // With no collapsed params and no peek height, the peek height stays as it is.
            null -> null
        }
        // Null, zero or negative results are not applied, and an equal value is not set again.
        if (peekHeight != null && peekHeight > 0 && peekHeight != behavior.peekHeight) {
            behavior.peekHeight = peekHeight
        }

        (params.expandedStateParams as? ExpandedStateParams.BelowViewId)?.let { belowViewId ->
            val dependentView = root.findViewById<View>(belowViewId.dependentViewId)
            // Both views are looked up from the root view, so the spacer may sit outside the
            // panel.
            val spacer = root.findViewById<View>(belowViewId.getSpacerViewId())
            if (dependentView != null && spacer != null) {
                // The spacer spans from its own screen top to the dependent view's screen bottom.
                // A spacer top of 100 and a dependent bottom of 260 give 160.
                val height = bottomOnScreen(dependentView) - topOnScreen(spacer)
                // Setting layoutParams requests a layout, which calls applyHeights again through
                // the layout listener, so it is done only on a change.
                if (spacer.layoutParams.height != height) {
                    spacer.layoutParams = spacer.layoutParams.apply { this.height = height }
                }
            }
        }
    }

    /**
     * Bottom of child measured from the panel's top, adding the tops of the views between them. It
     * stops early at a parent that isn't a View.
     */
    private fun bottomInPanel(child: View): Int {
        var bottom = child.bottom
        var parent = child.parent
        while (parent is View && parent != view) {
            bottom += (parent as View).top
            parent = (parent as View).parent
        }
        return bottom
    }

    /**
     * Screen y of the view's top edge.
     */
    private fun topOnScreen(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    private fun bottomOnScreen(view: View) = topOnScreen(view) + view.height

    companion object {
        /**
         * Reusing the tagged binding attaches the callback and layout listener once per view. A
         * view whose layout params carry no BottomSheetBehavior gets no binding.
         */
        fun of(view: View): BottomPanelBinding? {
            (view.getTag(R.id.bottomPanelBinding) as? BottomPanelBinding)?.let { return it }
            @Suppress("UNCHECKED_CAST")
            val behavior = (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<View>
                    ?: return null
            return BottomPanelBinding(view, behavior).also { view.setTag(R.id.bottomPanelBinding, it) }
        }

        fun toState(behaviorState: Int): State? = when (behaviorState) {
            BottomSheetBehavior.STATE_DRAGGING -> State.DRAGGING
            BottomSheetBehavior.STATE_SETTLING -> State.SETTLING
            BottomSheetBehavior.STATE_EXPANDED -> State.EXPANDED
            BottomSheetBehavior.STATE_COLLAPSED -> State.COLLAPSED
            BottomSheetBehavior.STATE_HIDDEN -> State.HIDDEN
            else -> null
        }

        fun toBehaviorState(state: State): Int? = when (state) {
            State.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            State.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
            State.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
            // moving states are set by the behavior only
            State.DRAGGING, State.SETTLING -> null
        }
    }
}

/**
 * Configures the bottom sheet behavior of [view] from [params] and moves it to the params'
 * initial state. Null params leave the panel as it is.
 */
@BindingAdapter("bottomPanelParams")
fun bindBottomPanelParams(view: View, params: BottomSheetViewModelWrapper.Params?) {
    // Views without a bottom sheet behavior are skipped.
    val binding = BottomPanelBinding.of(view) ?: return
    // Params are compared by identity, so rebinding the same instance does not reset the sheet to
    // its initial state.
    if (params == null || params === binding.params) return
    binding.params = params

    binding.behavior.isHideable = params.isHideable
    binding.behavior.skipCollapsed = params.skipCollapsedState
    // A full-height panel matches its parent; otherwise it wraps its content.
    val height = if (params.isExpandedFullHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    if (view.layoutParams.height != height) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
    // Heights are applied before the state change, so the state set below meets the new peek
    // height.
    binding.applyHeights(params)

    bindBottomSheetState(view, params.initialState)
    // The wrapper's state is brought in line with the initial state, skipping updateState when it
    // already matches.
    if (params.bottomSheetViewModelWrapper.state != params.initialState) {
        params.bottomSheetViewModelWrapper.updateState(params.initialState)
    }
}

/**
 * Moves the bottom sheet of [view] to [state]. Null and the moving states are ignored; hiding a
 * panel that isn't hideable makes it hideable first.
 */
@BindingAdapter("bottomSheetState")
fun bindBottomSheetState(view: View, state: State?) {
    val binding = BottomPanelBinding.of(view) ?: return
    val behaviorState = state?.let { BottomPanelBinding.toBehaviorState(it) } ?: return
    // Hiding needs isHideable, so it is switched on and left on.
    if (behaviorState == BottomSheetBehavior.STATE_HIDDEN && !binding.behavior.isHideable) {
        binding.behavior.isHideable = true
    }
    binding.behavior.state = behaviorState
}

/**
 * Keeps [viewModel]'s state in step with the states the user drags the sheet of [view] to.
 */
@BindingAdapter("bottomSheetViewModel")
fun bindBottomSheetViewModel(view: View, viewModel: BottomSheetViewModelWrapper?) {
    val binding = BottomPanelBinding.of(view) ?: return
    // A null view model detaches the wrapper, so state changes then reach only the params'
    // callback.
    binding.wrapper = viewModel
}

/**
 * When [isEnabled], [view] scrolls back to its top each time the bottom panel holding it collapses.
 */
@BindingAdapter("scrollToTopOnPanelCollapse")
fun bindScrollToTopOnPanelCollapse(view: View, isEnabled: Boolean) {
    // The wrapper found at attach time is kept, so detach unsubscribes from the same one.
    var wrapper: BottomSheetViewModelWrapper? = null
    val handler: EventHandler<State> = { _, state ->
        if (state == State.COLLAPSED) {
            // RecyclerView is scrolled by position, as it does not support scrollTo.
            if (view is RecyclerView) view.scrollToPosition(0) else view.scrollTo(0, 0)
        }
    }
    // When disabled, the listener is null, which still makes the code below replace and drop any
    // earlier listener.
    val listener = if (!isEnabled) null else SimpleOnAttachStateChangeListener(
            onAttach = {
                wrapper = findBottomSheetViewModelWrapper(view)
                wrapper?.stateChangeEvent?.subscribe(handler)
            },
            onDetach = {
                wrapper?.stateChangeEvent?.unsubscribe(handler)
                wrapper = null
            })
    // trackListener stores the new listener under the id and returns the previous one. That one is
    // removed and detached so its subscription ends.
    ListenerUtil.trackListener(view, listener, R.id.scrollToTopOnPanelCollapseListener)?.let {
        view.removeOnAttachStateChangeListener(it)
        it.onViewDetachedFromWindow(view)
    }
    listener?.let {
        view.addOnAttachStateChangeListener(it)
        // A view that is already attached gets no attach callback, so it is subscribed now.
        if (view.isAttachedToWindow) it.onViewAttachedToWindow(view)
    }
}

/**
 * Walks up from the view's parent to the first ancestor whose BottomPanelBinding has a wrapper.
 * Ancestors with no binding, or a binding without a wrapper, are passed over.
 */
private fun findBottomSheetViewModelWrapper(view: View): BottomSheetViewModelWrapper? {
    var parent = view.parent
    while (parent is View) {
        ((parent as View).getTag(R.id.bottomPanelBinding) as? BottomPanelBinding)?.wrapper?.let { return it }
        parent = (parent as View).parent
    }
    return null
}
