package com.esri.apps.androidcore

import android.app.Dialog
import android.widget.LinearLayout

/**
 * If the eaf_allow_alert_dialog_full_width boolean resource is
 * "true", this method will set the layout to full width.
 */
fun Dialog.showFullWidth() {
  // window is non-null only for dialogs that have been created, so the double-bang throws
  // otherwise.
  if (context.resources.getBoolean(R.bool.eaf_allow_alert_dialog_full_width)) {
    window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
  }
}
