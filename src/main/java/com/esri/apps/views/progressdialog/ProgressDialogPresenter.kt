package com.esri.apps.views.progressdialog

import java.util.UUID

/**
 * Common interface for a component that shows and dismisses progress dialogs. The dialogs are
 * identified by a handle which is passed to a callback whenever a dialog is shown.
 */
interface ProgressDialogPresenter {
  /**
   * Creates a new progress dialog and displays it.
   *
   * @param message the text displayed in the progress dialog
   * @param isCancelable determines whether the progress dialog will be cancelable by the
   * user; default = true
   * @param title optional text to be shown above the message within the dialog
   * @param onCancelListener optional callback to be called when the progress dialog is canceled
   * @param onProgressDialogReady callback called to return an instance of DialogHandle which may
   * be used later to dismiss the dialog
   */
  fun show(
      message: String,
      isCancelable: Boolean = true,
      title: String? = null,
      onCancelListener: (() -> Unit)? = null,
      onProgressDialogReady: (DialogHandle) -> Unit)

  /** Dismisses a progress dialog given its [DialogHandle]. */
  fun dismiss(handle: DialogHandle)

  /** Handle used for dialog comparisons */
  data class DialogHandle(private val id: String = UUID.randomUUID().toString())
}
