package com.esri.apps.androidpopups

import com.esri.arcgisruntime.mapping.popup.PopupManager

/**
 * True only when custom HTML description is switched on and the HTML is non-null and non-empty. A
 * null description gives false.
 */
internal val PopupManager.shouldShowCustomDescription
    get() = isShowCustomHtmlDescription
            && customHtmlDescription?.isNotEmpty() ?: false
