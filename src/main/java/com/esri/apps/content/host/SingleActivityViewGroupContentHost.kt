/*
 * Hosts content in one ContentActivity that is launched on demand and supplies the ViewGroup
 * content is rendered into. Show, back and dismiss calls pass to an inner ViewGroupContentHost,
 * which asks this class for that ViewGroup when it needs one. The first request starts the
 * activity and waits for its delegate to report the view. Later requests reuse the cached view or
 * the pending wait. When the activity is destroyed, both caches are cleared.
 */
package com.esri.apps.content.host

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.esri.apps.androidcomponents.activity.dismissKeyboard
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.ContentActivity
import com.esri.apps.androidcore.activities.addFlagsToClearOtherActivities
import com.esri.apps.androidcore.activities.get
import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentHandleImpl
import com.esri.apps.content.ContentRequest
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SingleActivityViewGroupContentHost(private val activityProvider: AsyncActivityProvider): ContentHost() {
    private var viewGroup: ViewGroup? = null
    private var viewGroupDeferred: Deferred<ViewGroup>? = null


    private val innerContentHolder = ViewGroupContentHost(getViewGroup = { getViewGroup() })

    override fun showContent(contentRequest: ContentRequest): ContentHandle = innerContentHolder.showContent(contentRequest)

    override fun goBack(): Boolean = innerContentHolder.goBack()

    override fun dismiss(contentHandle: ContentHandleImpl) = innerContentHolder.dismiss(contentHandle)


    /**
     * Checks the view already set by the activity first, then a launch already in progress, and
     * only then starts a new launch, so callers arriving after a launch begins await the same
     * deferred instead of opening another activity.
     */
    override suspend fun getViewGroup(): ViewGroup = viewGroup ?: viewGroupDeferred?.await() ?: startActivity().also { viewGroup = it }

    private suspend fun startActivity(): ViewGroup {
        val deferred = createViewGroupDeferred()
        viewGroupDeferred = deferred

        return deferred.await()
    }

    private fun createViewGroupDeferred() = GlobalScope.async {
        // suspendCoroutine turns the delegate's setView callback into the deferred's result. A
        // continuation may be resumed only once, so any later setView call reaches the catch
        // below.
        suspendCoroutine<ViewGroup> { continuation ->
            GlobalScope.launch(Dispatchers.Main) {
                val activity: Activity = activityProvider.get()
                val delegate = createContentActivityDelegate {
                    try {
                        continuation.resume(it)
                    } catch (e: IllegalStateException) {
                        // The continuation was already resumed, so the view was recreated; render into it again.
                        innerContentHolder.reRender()
                    }
                }
                val intent = ContentActivity.getIntent(activity, delegate).also { it.addFlagsToClearOtherActivities() }
                activity.startActivity(intent)
            }
        }
    }

    private fun createContentActivityDelegate(onViewReady: (ViewGroup) -> Unit) = object : ContentActivity.Delegate {
        override fun setView(contentActivity: ContentActivity, viewGroup: ViewGroup, savedInstanceState: Bundle?) {
            this@SingleActivityViewGroupContentHost.viewGroup = viewGroup
            onViewReady(viewGroup)
        }

        override fun onStopActivity(contentActivity: ContentActivity) {
            contentActivity.dismissKeyboard()
        }

        override fun onDestroyActivity(contentActivity: ContentActivity) {
            // Clearing both fields makes the next getViewGroup launch a fresh activity rather than
            // return a view belonging to a destroyed one.
            viewGroup = null
            viewGroupDeferred = null
        }
    }
}
