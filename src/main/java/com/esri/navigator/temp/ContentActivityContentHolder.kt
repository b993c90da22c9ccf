/*
 * Shows content inside a separate ContentActivity. showView asks the async provider for an
 * activity, builds an intent that carries a delegate, and starts it. The delegate stores the new
 * activity weakly, hands its ViewGroup to the caller, and turns resume, stop and destroy into
 * visibility and close events on the handle that showView returned. close finishes the stored
 * activity if it is still reachable.
 */
package com.esri.navigator.temp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.StyleRes
import android.view.ViewGroup
import android.view.WindowManager
import com.esri.apps.androidcomponents.activity.dismissKeyboard
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.ContentActivity
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import java.lang.ref.WeakReference

internal open class ContentActivityContentHolder(
        private val activityProvider: AsyncActivityProvider,
        private val onActivityReady: ((ContentActivity) -> Unit)? = null,
        @StyleRes private val customTheme: Int? = null)
    : ContentHolder {

    /**
     * Weak so this holder does not keep a finished activity alive; it stays null until setView
     * runs.
     */
    private var currentActivity: WeakReference<Activity>? = null

    override fun showView(isRecreateViewOnConfigurationChange: Boolean, onViewContainerReady: (ViewGroup) -> Unit): ContentHolder.ContentHandle {
        // Made before the provider callback so the delegate and the caller share the same handle
        // and raise and observe the same events.
        val contentHandle = createContentHandle()
        //Activity delegate for setting view
        activityProvider.get { activity ->
            val intent = ContentActivity.getIntent(activity, object : ContentActivity.Delegate {
                override val shouldRecreateViewOnConfigurationChange: Boolean = isRecreateViewOnConfigurationChange

                override fun setView(contentActivity: ContentActivity, viewGroup: ViewGroup, savedInstanceState: Bundle?) {
                    // Adjust-pan moves the window to keep the focused field visible instead of
                    // resizing the hosted layout.
                    contentActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    //Set current activity
                    currentActivity = WeakReference(contentActivity)
                    //Notify that the activity is ready
                    onActivityReady?.invoke(contentActivity)
                    //Notify that view container is ready
                    onViewContainerReady(viewGroup)
                }

                override fun onResumeActivity(contentActivity: ContentActivity) {
                    //Notify that the content is visible
                    contentHandle.onVisibilityChange(true)
                }

                // Stop, not pause, is what marks the content hidden, so a partly covered activity
                // still counts as visible.
                override fun onStopActivity(contentActivity: ContentActivity) {
                    //Notify that the content is not visible
                    contentHandle.onVisibilityChange(false)
                    //Dismissing keyboard
                    contentActivity.dismissKeyboard()
                }

                override fun onDestroyActivity(contentActivity: ContentActivity) {
                    //Notify that the content is closed
                    contentHandle.onContentClose()
                }
            }, customTheme)
            //Show content activity
            onCreateActivityIntent(activity, intent)
        }
        //Return content handle
        return contentHandle
    }

    /**
     * Open hook so subclasses can change how the intent is launched; by default it is a plain
     * start from the provider's activity.
     */
    protected open fun onCreateActivityIntent(context: Activity, intent: Intent) {
        context.startActivity(intent)
    }

    override fun close() {
        // Does nothing if setView has not run yet or the activity has been collected.
        currentActivity?.get()?.finish()
    }

    /**
     * The private function keeps the anonymous type, so only this class can call the raise
     * helpers. showView's callers see just the two events.
     */
    private fun createContentHandle() = object : ContentHolder.ContentHandle {
        private val _onContentVisibilityChange = RaisableEventImpl<Boolean>()
        override val onContentVisibilityChange: Event<Boolean> = _onContentVisibilityChange
        private val _contentClosedEvent = RaisableEventImpl<Unit>()
        override val contentClosedEvent: Event<Unit> = _contentClosedEvent

        fun onVisibilityChange(visibility: Boolean) {
            // The sender is the holder, not the handle.
            _onContentVisibilityChange.raise(this@ContentActivityContentHolder, visibility)
        }

        fun onContentClose() {
            _contentClosedEvent.raise(this@ContentActivityContentHolder, Unit)
        }
    }
}
