package com.esri.navigator.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.CheckBox

import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import com.esri.navigator.R

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 *
 * Responsible for showing a pop-up to the user that contains a disclaimer about
 * navigation safety. The user can choose to hide this warning in the future.
 *
 */
class AndroidSafetyDisclaimerAcceptanceRequester(
        private val activityProvider: AsyncActivityProvider,
        private val safetyDisclaimerAcceptanceRepository: SafetyDisclaimerAcceptanceRepository
) {

    /**
     * Displays the navigation safety warning dialog. If the user clicks OK, returns true. If the user
     * clicks cancel or backs out of the dialog box it returns false. Returns true without showing the dialog if
     * [SafetyDisclaimerAcceptanceRepository.isShowDisclaimer] returns false.
     */
    suspend operator fun invoke(): Boolean {
        // The repository is consulted on every call, so a saved choice to hide the disclaimer
        // takes effect on the next navigation start without any other state here.
        return if (!safetyDisclaimerAcceptanceRepository.isShowDisclaimer) {
            // no need to show disclaimer, return true
            true
        } else {
            showDisclaimerMessage()
        }
    }

    /**
     * Suppression covers the null-root inflation done for the dialog view.
     */
    @SuppressLint("InflateParams")
    private suspend fun showDisclaimerMessage(): Boolean {
        val activity = activityProvider.get()
        // The coroutine resumes exactly once: from OK, from Cancel, or from a back press or
        // outside tap through the cancel listener; each path ends the suspension.
        return suspendCancellableCoroutine { cont ->
            val dialog = createDialog(
                    activity,
                    onAccept = { showDisclaimerNextTime ->
                        safetyDisclaimerAcceptanceRepository.isShowDisclaimer = !showDisclaimerNextTime
                        cont.resume(true)
                    },
                    onDecline = from@{ cont.resume(false) })
            dialog.show()
            // Registered after show so a cancelled caller also closes the dialog instead of
            // leaving it on screen with no one waiting for its answer.
            cont.invokeOnCancellation {
                if (dialog.isShowing) dialog.dismiss()
            }
        }
    }

    /**
     * The checkbox is read only when OK is pressed, so its state while the dialog is open has no
     * effect until then.
     */
    private fun createDialog(activity: Activity, onAccept: (showDisclaimerNextTime: Boolean) -> Unit, onDecline: () -> Unit): Dialog {
        val warningView = createDialogView(activity)
        val warningCheckbox = getCheckbox(warningView)
        return AlertDialog.Builder(activity)
                .setIcon(createIcon(activity))
                .setTitle(R.string.navigation_safety_warning_title)
                .setView(warningView)
                .setPositiveButton(R.string.ok
                ) { _, _ -> onAccept(warningCheckbox.isChecked) }
                .setNegativeButton(R.string.cancel
                ) { _, _ -> onDecline() }
                .setOnCancelListener { onDecline() }
                .create()
    }

    private fun createIcon(activity: Activity): Drawable {
        // Non-null assertion: a missing drawable resource fails here with an exception rather than
        // producing a dialog without an icon.
        return ContextCompat.getDrawable(activity, R.drawable.exclamation_circle_white_24dp)!!
                .also { iconDrawable ->
                    DrawableCompat.setTint(iconDrawable, ContextCompat.getColor(activity, R.color.dialog_icon_color))
                    // SRC_ATOP keeps the icon's alpha shape and replaces its colour with the tint.
                    DrawableCompat.setTintMode(iconDrawable, PorterDuff.Mode.SRC_ATOP)
                }
    }

    @SuppressLint("InflateParams")
    private fun createDialogView(activity: Activity): View {
        // Null parent is acceptable because AlertDialog attaches the view itself; layout params
        // from a parent are not needed.
        return activity.layoutInflater.inflate(R.layout.navigation_safety_warning, null)
    }

    private fun getCheckbox(warningView: View): CheckBox {
        return warningView.findViewById(R.id.navigation_safety_warning_checkbox)
    }

}
