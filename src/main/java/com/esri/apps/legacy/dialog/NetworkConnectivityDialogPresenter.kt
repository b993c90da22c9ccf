/*
 * Shows a network error dialog on an activity obtained asynchronously and forwards its retry and
 * cancel events to the caller's lambdas.
 */
package com.esri.apps.legacy.dialog

import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.legacy.utils.ConnectivityUiUtils

class NetworkConnectivityDialogPresenter(private val asyncActivityProvider: AsyncActivityProvider) {
    fun showDialog(retry: () -> Unit, cancel: (() -> Unit)? = null) {
        asyncActivityProvider.get {
            ConnectivityUiUtils.showDialogForNetworkError(it, "", object : ConnectivityUiUtils.Listener {
                override fun onRetryClicked() = retry()
                // Cancel is optional; with no lambda, cancelling does nothing.
                override fun onCancelled() = cancel?.invoke() ?: Unit
            })
        }
    }
}
