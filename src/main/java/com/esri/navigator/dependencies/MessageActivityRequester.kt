/*
 * Adapts an AsyncActivityProvider to a plain function: invoking it passes the Activity callback
 * unchanged to provider.get.
 */
package com.esri.navigator.dependencies

import android.app.Activity
import com.esri.apps.androidcore.activities.AsyncActivityProvider

private class MessageActivityRequester constructor(private val provider: AsyncActivityProvider)
    : ((@JvmSuppressWildcards (Activity) -> Unit) -> Unit) {
    override fun invoke(onActivity: (Activity) -> Unit) = provider.get(onActivity)
}
