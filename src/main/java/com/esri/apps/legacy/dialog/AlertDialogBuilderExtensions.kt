/*
 * Adds a required-value text field to an alert dialog builder, shows the dialog and keeps its
 * positive button enabled only while the text passes a validator. Text flows from the field to the
 * caller's callback and to a watcher that toggles the button, and Enter triggers the button when
 * it is enabled.
 */
package com.esri.apps.legacy.dialog

import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.legacy.R
import com.esri.apps.views.SimpleTextWatcher
import com.esri.apps.views.helpers.DisableButtonValidatorTextWatcher
import com.esri.apps.views.helpers.EnterKeyListener
import com.esri.apps.views.helpers.ShowKeyboardOnFocusHelper
import com.google.common.base.Function

fun AlertDialog.Builder.addRequiredValueEditTextAndShow(
    editTextHint: CharSequence,
    editTextUpdateCallback: (CharSequence) -> Unit,
    initialValue: CharSequence? = null,
    selectInitialValue: Boolean = false,
    validator: ((CharSequence?) -> Boolean)? = null,
    inputType: Int? = null
): AlertDialog {

    // By default a value is valid when it is not blank
    val fn = validator ?: { value: CharSequence? ->
        value != null && value.trim().emptyToNull() != null
    }

    val inflator = LayoutInflater.from(context)
    val view = inflator.inflate(R.layout.eaf_alert_dialog_edit_text_layout, null)

    val editText = view.findViewById<EditText>(R.id.eaf_alert_dialog_editText).apply {
        setHint(editTextHint)
        addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                // Each text change reaches the caller, so it can track the current value without
                // reading the field after the dialog closes.
                value?.let { editTextUpdateCallback(value) }
            }
        })
        // The change listener is already attached, so appending the initial value also sends it to
        // the callback; appending leaves the cursor after it.
        initialValue?.let {
            append(it)
        }
    }

    this.setView(view)
    // The dialog is shown before getButton is called, because the buttons are only created when
    // the dialog is shown.
    val alertDialog = this.show()
    val positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
    // Sets the first enabled state from the initial value: with the default validator, "  " trims
    // to empty and disables the button, while null also disables it.
    positiveBtn.isEnabled = fn(initialValue?.toString())
    val runnable = object : Runnable {
        override fun run() {
            if (positiveBtn.isEnabled) {
                positiveBtn.performClick()
            }
        }
    }
    // Pressing Enter acts like tapping the positive button while it is enabled.
    editText.setOnKeyListener(EnterKeyListener(runnable))
    val window = alertDialog.window
    // The dialog's window is passed so the keyboard can be shown for this dialog when the field
    // gains focus.
    editText.onFocusChangeListener = ShowKeyboardOnFocusHelper(window)
    // Adapts the Kotlin validator to the Guava Function type the watcher takes.
    val fn1 = Function<String, Boolean> { value ->
        val charSequence = value as CharSequence?
        fn(charSequence)
    }
    editText.addTextChangedListener(DisableButtonValidatorTextWatcher(positiveBtn, fn1))
    inputType?.let { editText.inputType = it }
    if (selectInitialValue) {
        // Selecting the whole value lets the first keystroke replace it.
        editText.setSelection(0, editText.length());
    }

    return alertDialog
}
