/*
 * Shares text through the system chooser once the provider supplies an activity. The ACTION_SEND
 * plain-text intent reads its text from source only at that point, and the chooser uses title.
 */
package com.esri.apps.androidcomponents.sharing

import android.content.Intent

import com.esri.apps.androidcore.activities.AsyncActivityProvider

class ShareTextAction(
        private val source: () -> String,
        private val activityProvider: AsyncActivityProvider,
        private val title: String? = null,
        private val body: String? = null
) : () -> Unit {

    private fun getShareIntent(): Intent {

        val intent = Intent()

        with(intent) {
            type = "text/plain"
            action = Intent.ACTION_SEND
            // The body goes into EXTRA_SUBJECT and is skipped when null.
            if (body != null) putExtra(Intent.EXTRA_SUBJECT, body)
            putExtra(Intent.EXTRA_TEXT, source.invoke())
        }

        return intent

    }

    override fun invoke() {

        activityProvider.get {
            it.startActivity(Intent.createChooser(getShareIntent(), title))
        }

    }

}
