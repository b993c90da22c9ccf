/*
 * Hosts a view model's bound view in a bottom sheet dialog. The dialog's width comes from a
 * dimension resource. Its content is built from the view model and the sheet opens fully expanded.
 * A view model that is an ActivateListener is activated once the content is set and deactivated
 * when the view is destroyed. Instances must come from newInstance, which supplies the view model
 * and retains the fragment.
 */
package com.esri.apps.mvvmcomponents.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.CoordinatorLayout
import android.view.View
import android.view.WindowManager
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils

/**
 * A [BottomSheetDialogFragment] used to drive content in a [BottomSheetDialog]
 */
internal class ViewModelBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * This is set only by newInstance and is not put in the fragment arguments. Retaining the
     * instance is what keeps it across configuration changes.
     */
    private lateinit var viewModel: ViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = object: BottomSheetDialog(context!!, theme) {

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                
                val width = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_dialog_width)

                // A width of zero or less falls back to full width. For example, a resource of 0
                // gives MATCH_PARENT, while 360dp gives that pixel size.
                window!!.setLayout(
                    if (width <= 0) WindowManager.LayoutParams.MATCH_PARENT else width,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            }
        }

        return dialog
    }

    override fun setupDialog(dialog: Dialog, style: Int) {

        val content = DataBindingUtils.createView(context!!, null, this.viewModel)

        dialog.setContentView(content)
        (this.viewModel as? ActivateListener)?.onActivated()

        // open the bottom sheet fully expanded
        ((content.parent as View).layoutParams as? CoordinatorLayout.LayoutParams)?.apply {

            ((behavior) as? BottomSheetBehavior<*>)?.apply {
                // If either cast fails, nothing is changed and the sheet keeps its default state.
                this.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDestroyView() {
        // For a retained fragment, clearing the dismiss message stops the dialog's destruction
        // during a configuration change from being reported as a dismissal.
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }

        (this.viewModel as? ActivateListener)?.onDeactivated()

        super.onDestroyView()
    }

    companion object {

        fun newInstance(viewModel: ViewModel): ViewModelBottomSheetDialogFragment {
            val fragment = ViewModelBottomSheetDialogFragment()
            fragment.viewModel = viewModel
            fragment.retainInstance = true
            return fragment
        }
    }
}
