/*
 * Decides whether the bottom action toolbar may be active by combining four bindable flags with
 * whether the wrapped toolbar view model has any commands. A change to the command list, or to any
 * bindable property of this object, triggers a re-evaluation. The result is written to the
 * toolbar's activated property after a 100 ms delay through a handler, whose callbacks are cleared
 * before each post.
 */
package com.esri.apps.mvvmcomponents.toolbar

import android.databinding.Bindable
import android.os.Handler
import android.os.Looper
import com.esri.apps.legacy.clearAllCallbacks
import com.esri.apps.mvvm.BaseObservable
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.databinding.addListChangedCallback
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback

// Coordinates the visibility of the bottom action toolbar given other components.
class BottomActionToolbarCoordinator(private val actionToolbarViewModel: ActionToolbarViewModel) : BaseObservable() {
    @get:Bindable
    var activeFromPanel by bindable(BR.activeFromPanel, false)

    @get:Bindable
    var commandItemVisible by bindable(BR.commandItemVisible, false)

    @get:Bindable
    var featurePopupDetailsViewModelActivated by bindable(BR.featurePopupDetailsViewModelActivated, false)

    @get:Bindable
    var actionToolbarViewModelActivated by bindable(BR.actionToolbarViewModelActivated, false)

    /**
     * Passes straight through to the toolbar view model and notifies nothing here, so setting it
     * does not trigger a re-evaluation.
     */
    var actionToolbarHeight: Int
        get() = actionToolbarViewModel.height
        set(height) {
            actionToolbarViewModel.height = height
        }

    private val hasCommands: Boolean
        get() = !actionToolbarViewModel.commands.isEmpty()

    /**
     * Uses the creating thread's looper when it has one, otherwise the main looper, so delayed
     * updates run on that thread.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    init {
        actionToolbarViewModel.commands.addListChangedCallback { onUpdate() }

        addOnPropertyChangedCallback {_, _ ->
            onUpdate()
        }
    }

    fun addActions(actions: List<CommandViewModel>) {
        actionToolbarViewModel.commands.clear()
        actionToolbarViewModel.commands.addAll(actions)
    }

    private fun onUpdate() {
        // All conditions must hold; for example, a visible command item keeps the toolbar inactive
        // even when commands exist.
        val canShow = activeFromPanel &&
                !commandItemVisible &&
                featurePopupDetailsViewModelActivated &&
                actionToolbarViewModelActivated &&
                hasCommands
        onChangeStatus(canShow)
    }

    private fun onChangeStatus(enabled: Boolean) {
        updateViewModelActivatedStateWithDelay(enabled)
    }

    private fun updateViewModelActivatedStateWithDelay(activated: Boolean) {
        // Clearing first means a burst of changes within 100 ms should end in a single update
        // carrying the latest state.
        handler.clearAllCallbacks()
        handler.postDelayed({updateViewModelActivatedState(activated)}, DELAY_MILLISECONDS)
    }

    private fun updateViewModelActivatedState(activated: Boolean) {
        actionToolbarViewModel.activated = activated
    }

    companion object {
        private const val DELAY_MILLISECONDS: Long = 100
    }
}
