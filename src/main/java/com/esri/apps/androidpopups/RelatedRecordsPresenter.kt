/*
 * Contract for wiring a RelatedRecordsListener to a popup's detail content view.
 */
package com.esri.apps.androidpopups

import android.view.View

interface RelatedRecordsPresenter {
    fun attachListener(detailContentView: View, listener: RelatedRecordsListener)
}
