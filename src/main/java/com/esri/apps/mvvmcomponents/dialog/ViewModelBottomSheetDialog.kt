/*
 * Shows a view model inside a bottom sheet dialog fragment and resolves the host activity only
 * when showing. show creates and remembers the fragment, then waits for the activity on the main
 * thread before showing it. dismiss closes that remembered fragment.
 */
package com.esri.apps.mvvmcomponents.dialog

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import com.esri.apps.mvvm.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A component that wraps a [BottomSheetDialogFragment] allowing the use of [BottomSheetDialog]
 */
class ViewModelBottomSheetDialog(private val getActivity: suspend () -> Activity) {

    private lateinit var fragment: ViewModelBottomSheetDialogFragment

    fun show(viewModel: ViewModel) {
        val fragment = ViewModelBottomSheetDialogFragment.newInstance(viewModel)
        this.fragment = fragment

        GlobalScope.launch(Dispatchers.Main) {
            // The supplied activity must be an AppCompatActivity, or this cast throws.
            val activity = getActivity() as AppCompatActivity
            fragment.show(activity.supportFragmentManager, null)
        }
    }

    /**
     * Calling this before any show throws, because fragment is still uninitialized.
     */
    fun dismiss() {
        fragment.dismiss()
    }
}
