/*
 * Shows a frameless dialog fragment whose behavior comes from a caller-supplied Delegate and
 * optional Params. start makes a UUID and stores the delegate and params in the application's
 * activity dependency registry under keys built from it. Only those keys travel in the fragment
 * arguments, so the fragment looks the delegate up again on every callback instead of holding a
 * reference. Create, view creation, start, stop, dismiss and back-key release are forwarded to the
 * delegate whenever the lookup succeeds, and dismissal may finish the host activity depending on
 * Params.
 */
package com.esri.apps.content.host

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.esri.apps.androidcore.R
import com.esri.apps.androidcore.activities.ActivityDependencyRegistry
import com.esri.apps.androidcore.application.EsriApplication
import java.util.UUID

class ContentDialogFragment : DialogFragment() {
    /**
     * A null theme becomes 0 in start, and only allowDismiss == false (not null) makes dismissal
     * finish the activity.
     */
    data class Params(val theme: Int? = null, val allowDismiss: Boolean? = null)

    /**
     * Only onViewCreated must be implemented; the other callbacks default to no-ops, and
     * onBackKeyPressed defaults to false so the dialog handles back itself.
     */
    interface Delegate {
        fun onCreateDialogFragment(contentDialogFragment: ContentDialogFragment) {}
        fun onViewCreated(contentDialogFragment: ContentDialogFragment, viewGroup: ViewGroup, savedInstanceState: Bundle?)
        fun onStartDialogFragment(contentDialogFragment: ContentDialogFragment) {}
        fun onStopDialogFragment(contentDialogFragment: ContentDialogFragment) {}
        fun onDismissDialogFragment(contentDialogFragment: ContentDialogFragment) {}
        fun onBackKeyPressed(): Boolean = false
    }

    companion object {
        private const val UNIQUE_DELEGATE_ID_BUNDLE_KEY = "uniqueDelegateId"
        private const val UNIQUE_PARAMS_ID_BUNDLE_KEY = "uniqueParamsId"

        /**
         * The activity's application context must be an EsriApplication, because the registry is
         * reached through that cast.
         */
        fun start(activity: AppCompatActivity, delegate: Delegate, params: Params?) {
            val supportFragmentManager = activity.supportFragmentManager
            // For a uuid "u", the keys are "u-delegate" and "u-params", and "u" alone becomes the
            // fragment tag.
            val uuid = UUID.randomUUID().toString()
            val uniqueDelegateId = "$uuid-delegate"
            val uniqueParamsId = "$uuid-params"

            // Provide unique dependencies to fragment through activity-level dependency registry.
            val activityDependencyRegistry = getActivityDependencyRegistry(activity)
            activityDependencyRegistry.put(uniqueDelegateId, delegate)
            // The params key is still written to the arguments below; with nothing registered
            // under it, getParams returns null.
            if (params != null)
                activityDependencyRegistry.put(uniqueParamsId, params)

            val contentDialogFragment = ContentDialogFragment()

            // Attach a unique tag key to the fragment. This must be unique across all dialog fragment instances being shown.
            // Repeat instances of the same dialog fragment class may be added to the same activity.
            // Hence, the tag key should be unique per instance including the type of fragment.
            contentDialogFragment.arguments = Bundle().apply {
                putString(UNIQUE_DELEGATE_ID_BUNDLE_KEY, uniqueDelegateId)
                putString(UNIQUE_PARAMS_ID_BUNDLE_KEY, uniqueParamsId)
            }

            // With theme 0, DialogFragment selects its default theme for the style.
            val theme = params?.theme ?: 0
            contentDialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, theme)
            contentDialogFragment.show(supportFragmentManager, uuid)
        }

        /**
         * Returns null when the fragment has no context yet or the registry has no entry for the
         * stored key. The arguments must be non-null, or the !! throws.
         */
        private fun getDelegate(dialogFragment: DialogFragment): Delegate? {
            val context = dialogFragment.context
            if (context != null) {
                val uniqueDelegateIdBundleKey = getUniqueDelegateIdBundleKey(dialogFragment.arguments!!)
                if (uniqueDelegateIdBundleKey != null) {
                    val activityDependencyRegistry = getActivityDependencyRegistry(context)
                    if (activityDependencyRegistry.has(uniqueDelegateIdBundleKey)) {
                        return activityDependencyRegistry.get(uniqueDelegateIdBundleKey) as Delegate
                    }
                }
            }
            return null
        }

        private fun getParams(dialogFragment: DialogFragment): Params? {
            val context = dialogFragment.context
            if (context != null) {
                val uniqueParamsIdBundleKey = getUniqueParamsIdBundleKey(dialogFragment.arguments!!)
                if (uniqueParamsIdBundleKey != null) {
                    val activityDependencyRegistry = getActivityDependencyRegistry(context)
                    if (activityDependencyRegistry.has(uniqueParamsIdBundleKey)) {
                        return activityDependencyRegistry.get(uniqueParamsIdBundleKey) as Params
                    }
                }
            }
            return null
        }

        /**
         * These literal keys must match the companion constants used in start, or lookups find
         * nothing.
         */
        private fun getUniqueDelegateIdBundleKey(bundle: Bundle): String? = bundle.getString("uniqueDelegateId")

        private fun getUniqueParamsIdBundleKey(bundle: Bundle): String? = bundle.getString("uniqueParamsId")

        private fun getActivityDependencyRegistry(context: Context): ActivityDependencyRegistry = getEsriApplication(context).activityDependencyRegistry

        private fun getEsriApplication(context: Context): EsriApplication = context.applicationContext as EsriApplication
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDelegate(this)?.onCreateDialogFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The delegate fills the inner root_container view group, while the whole inflated view is
        // returned.
        val rootView = inflater.inflate(R.layout.root_container, container)
        val rootContainer = rootView.findViewById<View>(R.id.root_container) as ViewGroup
        getDelegate(this)?.onViewCreated(this, rootContainer, savedInstanceState)
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Returns true only when a delegate exists and consumes the back key on ACTION_UP.
        // Key-down events and other keys return false, leaving default dialog handling in place.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
                return getDelegate(this@ContentDialogFragment)?.let {
                    when {
                        event.action == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK -> {
                            it.onBackKeyPressed()
                        }

                        else -> false
                    }
                }
                        ?: false
            }
        })

        return dialog
    }

    override fun onStart() {
        super.onStart()
        getDelegate(this)?.onStartDialogFragment(this)
    }

    override fun onStop() {
        super.onStop()
        getDelegate(this)?.onStopDialogFragment(this)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // The listener is cleared before super.onDismiss, so no key events reach the delegate once
        // dismissal starts.
        this.dialog?.setOnKeyListener(null)
        super.onDismiss(dialog)
        // The delegate is told of the dismissal before params are checked, so it runs even when
        // the activity is about to finish.
        getDelegate(this)?.onDismissDialogFragment(this)
        val params = getParams(this)
        if (params != null) {
            // Uses a strict comparison, so a null allowDismiss counts as allowed.
            if (params.allowDismiss == false) {
                activity!!.finish()
            }
        }
    }
}
