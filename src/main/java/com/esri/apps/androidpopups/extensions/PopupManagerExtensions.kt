package com.esri.apps.androidpopups.extensions

import com.esri.arcgisruntime.mapping.popup.PopupField
import com.esri.arcgisruntime.mapping.popup.PopupManager

// Labels that are expression references are cleared so the popup manager supplies its own label.
fun PopupManager.getFieldExpressionTitleOrLabel(field: PopupField): String? {
    // This changes the passed field itself, so the label stays cleared for every later use of that
    // field.
    if (field.label.startsWith("expression/")){
        field.label = null
    }
    return getFieldLabel(field)
}
