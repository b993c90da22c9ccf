/*
 * Shows content inside a dialog fragment that is created only when needed, while an inner
 * ViewGroupContentHost manages the stack of content requests inside the dialog's view group. When
 * the inner host asks for its view group, getViewGroup returns the current dialog's view, or
 * subscribes once to viewGroupEvent, starts the dialog and suspends until the fragment delegate's
 * onViewCreated raises that event. Handles from showContent are tracked until dismissed. When the
 * dialog itself closes, each tracked handle is marked invisible and raises its dismissed event.
 * The default inner host reports each dismissal back through onPostDismiss, which closes the
 * dialog once no requests remain.
 */
package com.esri.apps.content.host

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentHandleImpl
import com.esri.apps.content.ContentRequest
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.subscribeOnce
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DialogFragmentContentHost(
    private val activityProvider: AsyncActivityProvider,
    private val params: ContentDialogFragment.Params? = null,
    createViewGroupContentHost: ((getViewGroup: suspend () -> ViewGroup) -> ViewGroupContentHost)? = null,
    private val _reRender: (() -> Unit)? = null,
    private val onBackKeyPressed: (() -> Boolean)? = null,
    private val onShowDialog: ((viewGroup: ViewGroup) -> Unit)? = null,
    private val onDismissDialog: (() -> Unit)? = null
) : ContentHost() {

    /**
     * Raised with true when the dialog's view is created and with false when the dialog fragment
     * is dismissed.
     */
    private val _showDialogEvent : RaisableEvent<Boolean> = RaisableEventImpl()
    val showDialogEvent: Event<Boolean> = _showDialogEvent

    /**
     * A supplied factory receives only getViewGroup, so onPostDismiss is wired up only for the
     * default inner host.
     */
    private val innerContentHost = createViewGroupContentHost?.invoke(this::getViewGroup) ?:
    ViewGroupContentHost(getViewGroup = this::getViewGroup, onPostDismiss = ::onPostDismiss)

    private val viewGroupEvent : RaisableEvent<ViewGroup> = RaisableEventImpl()
    /**
     * Copy-on-write iteration runs over a snapshot, so dismissed-event subscribers can remove
     * handles while onDismissDialogFragment loops over the list.
     */
    private val contentHandles = CopyOnWriteArrayList<ContentHandle>()

    private var dialogFragment: DialogFragment? = null

    /**
     * Null when no fragment exists or its view is not a ViewGroup; either case makes getViewGroup
     * start a new dialog.
     */
    internal val dialogViewGroup: ViewGroup?
        get() = dialogFragment?.view as? ViewGroup

    override suspend fun getViewGroup() : ViewGroup {

        // If dialog is already up, return its view group
        dialogViewGroup?.let {
            return it
        }

        // Every call adds a subscriber that viewGroupEvent drops after the first view group, so a
        // later dialog's view group never reaches this continuation.
        return suspendCoroutine {
            viewGroupEvent.subscribeOnce { sender, shownViewGroup ->
                try {
                    // Resuming a continuation that was already resumed throws
                    // IllegalStateException.
                    it.resume(shownViewGroup)
                } catch (ex: IllegalStateException) {
                    // The continuation was already resumed: drop the stale dialog and render again
                    _reRender?.let {
                        dialogFragment?.let { df ->
                            df.fragmentManager?.beginTransaction()?.let { transaction ->
                                transaction.remove(df)
                                transaction.commit()
                            }
                        }
                        // Clearing the field makes dialogViewGroup null, so the re-render's
                        // getViewGroup call starts a fresh dialog.
                        dialogFragment = null
                        it()
                    } ?: this.reRender()
                }
            }
            // The subscription is registered before the dialog starts, so the view group event
            // cannot fire before a subscriber exists.
            showDialog()
        }
    }

    override fun showContent(contentRequest: ContentRequest) : ContentHandle {
        return innerContentHost.showContent(contentRequest).also {
            synchronized(contentHandles) {
                contentHandles.add(it)
                // Keeps the list limited to handles whose content has not been dismissed yet.
                it.contentDismissedEvent.subscribe { sender, eventData ->
                    contentHandles.remove(it)
                }
            }
        }
    }

    private fun showDialog() {
        GlobalScope.launch {
            // The activity is awaited inside the coroutine, and the cast fails if it is not an
            // AppCompatActivity.
            ContentDialogFragment.start(activityProvider.get() as AppCompatActivity,
                object : ContentDialogFragment.Delegate {

                    override fun onBackKeyPressed() : Boolean {
                        // Without a supplied handler, the Delegate's default behaviour decides.
                        return onBackKeyPressed?.let { it() } ?: super.onBackKeyPressed()
                    }

                    override fun onCreateDialogFragment(contentDialogFragment: ContentDialogFragment) {
                        // Stored before the view exists, so dialogViewGroup resolves as soon as
                        // the fragment has its view.
                        this@DialogFragmentContentHost.dialogFragment = contentDialogFragment
                    }

                    override fun onViewCreated(contentDialogFragment: ContentDialogFragment, viewGroup: ViewGroup, savedInstanceState: Bundle?) {
                        viewGroupEvent.raise(this, viewGroup)
                        _showDialogEvent.raise(this@DialogFragmentContentHost, true)
                        onShowDialog?.let { it(viewGroup) }
                    }

                    override fun onDismissDialogFragment(contentDialogFragment: ContentDialogFragment) {
                        dialogViewGroup?.removeAllViews()
                        _showDialogEvent.raise(this@DialogFragmentContentHost, false)
                        synchronized(contentHandles) {
                            // Raising each handle's dismissed event triggers the removal
                            // subscriber from showContent, which shrinks the live list while the
                            // loop continues over its snapshot.
                            for(ch in contentHandles) {
                                (ch as ContentHandleImpl).let {
                                    it.onUpdateVisibility(false)
                                    it.contentDismissedEvent.raise(this, Unit)
                                }
                            }
                        }
                    }
                },
                params
            )
        }
    }

    override fun reRender() : ContentHandle? {
        return innerContentHost.reRender()
    }

    override fun goBack(): Boolean {
        // Dismisses the handle of the newest request and returns true. If there are no requests,
        // or the newest one has no handle, control reaches the trailing let and returns false.
        return innerContentHost.contentRequests.lastOrNull()?.let {
            it.contentHandle?.let {
                it.dismiss()
                return true
            }
        }.let {
            return false
        }
    }

    override fun onPreDismiss(contentRequest: ContentRequest): Boolean {
        // This host never vetoes a dismissal.
        return true
    }

    override fun onPostDismiss(contentRequest: ContentRequest) {
        // If this is the very last item of the content host, we close the dialog
        if(innerContentHost.contentRequests.isEmpty()) {
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        dialogFragment?.dismiss()
        dialogFragment = null
        onDismissDialog?.let {
            it()
        }
    }

    override fun dismiss(contentHandle: ContentHandleImpl) {
        // With the default inner host, this dismissal leads back to onPostDismiss.
        innerContentHost.dismiss(contentHandle)
    }
}
