package com.esri.apps.androidcomponents.sharing

import com.esri.apps.androidcore.activities.AsyncActivityProvider

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareAsyncTextAction(
        private val source: () -> Deferred<String>,
        activityProvider: AsyncActivityProvider,
        title: String? = null,
        body: String? = null

) : () -> Unit {

    /**
     * Due to the asynchronous loading, there is a need to hold on to a local variable that is just a passthrough
     * to the actual [ShareTextAction]
     */

    private var text: String = ""

    /**
     * Binds to the text property reference, so each share reads whatever text holds at that moment
     * rather than a copy taken at construction.
     */
    private val shareTextAction = ShareTextAction(
            source = ::text,
            activityProvider = activityProvider,
            title = title,
            body = body
    )

    override fun invoke() {

        GlobalScope.launch {

            // The share must run only after the awaited text is stored, or it would send the
            // previous value, starting with the empty string.
            text = source.invoke().await()
            shareTextAction.invoke()

        }

    }

}
