/*
 * Shows caller-supplied content in a frameless dialog fragment and reports its lifecycle through a
 * content handle. showView returns the handle at once, then starts a ContentDialogFragment when
 * the activity provider supplies an activity. The fragment must be creatable without arguments, so
 * the delegate and optional params go into the application's activity dependency registry under
 * random keys. Only those keys travel in the fragment arguments. Each fragment callback resolves
 * the delegate again and forwards create, view-ready, start, stop and dismiss to the holder, which
 * turns them into handle events.
 */
package com.esri.navigator.temp

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.esri.apps.androidcore.activities.ActivityDependencyRegistry
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.application.EsriApplication
import com.esri.navigator.R
import java.util.UUID

class DialogFragmentContentHolder(
  private val activityProvider: AsyncActivityProvider,
  private val params: ContentDialogFragment.Params? = null
) : ContentHolder {
  /**
   * Set only when the fragment's onCreate reaches the delegate; until then close has nothing to
   * dismiss.
   */
  private var dialogFragment: DialogFragment? = null

  override fun showView(
    isRecreateViewOnConfigurationChange: Boolean,
    onViewContainerReady: (viewContainer: ViewGroup) -> Unit
  ): ContentHolder.ContentHandle {
    val contentHandle = createContentHandle()

    // The activity may arrive later, so the container callback and all handle events come
    // asynchronously after this method returns.
    activityProvider.get { activity ->
      ContentDialogFragment.start(
        activity as AppCompatActivity,
        delegate = object : ContentDialogFragment.Delegate {
          override fun onCreateDialogFragment(contentDialogFragment: ContentDialogFragment) {
            dialogFragment = contentDialogFragment
          }

          override fun onViewCreated(
            contentDialogFragment: ContentDialogFragment,
            viewGroup: ViewGroup,
            savedInstanceState: Bundle?
          ) {
            onViewContainerReady(viewGroup)
          }

          override fun onStartDialogFragment(contentDialogFragment: ContentDialogFragment) {
            // Start and stop can repeat, for example when the activity goes to the background and
            // returns, so visibility may flip several times.
            contentHandle.onVisibilityChange(true)
          }

          override fun onStopDialogFragment(contentDialogFragment: ContentDialogFragment) {
            contentHandle.onVisibilityChange(false)
          }

          override fun onDismissDialogFragment(contentDialogFragment: ContentDialogFragment) {
            contentHandle.onContentClose()
          }
        },
        params = params
      )
    }

    return contentHandle
  }

  override fun close() {
    dialogFragment?.dismiss()
  }

  private fun createContentHandle(): DialogFragmentContentHandle = DialogFragmentContentHandle(this)

  /**
   * Reaches its collaborators only through getDelegate and getParams, which resolve the keys in
   * its arguments on each callback.
   */
  class ContentDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      getDelegate(this)?.onCreateDialogFragment(this)
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
      // With a non-null container, inflate attaches the layout and returns the container, so the
      // content root is found by id rather than assumed to be the returned view.
      val fragmentView = inflater.inflate(R.layout.root_container, container)
      val rootContainer = fragmentView.findViewById<View>(R.id.root_container) as ViewGroup

      getDelegate(this)?.onViewCreated(this, rootContainer, savedInstanceState)

      return fragmentView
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
      super.onDismiss(dialog)
      getDelegate(this)?.onDismissDialogFragment(this)

      // allowDismiss is nullable: only an explicit false finishes the host activity, while null,
      // true or absent params just let the dialog close.
      if (getParams(this)?.allowDismiss == false) {
        activity!!.finish()
      }
    }

    // Both values are optional; a null theme becomes 0 in start, and a null allowDismiss behaves
    // like true.
    class Params(
      val theme: Int? = null,
      val allowDismiss: Boolean? = null
    )

    interface Delegate {
      fun onCreateDialogFragment(contentDialogFragment: ContentDialogFragment) = Unit
      fun onViewCreated(
        contentDialogFragment: ContentDialogFragment,
        viewGroup: ViewGroup,
        savedInstanceState: Bundle?
      )
      fun onStartDialogFragment(contentDialogFragment: ContentDialogFragment) = Unit
      fun onStopDialogFragment(contentDialogFragment: ContentDialogFragment) = Unit
      fun onDismissDialogFragment(contentDialogFragment: ContentDialogFragment) = Unit
    }

    companion object {
      private const val UNIQUE_DELEGATE_ID_BUNDLE_KEY = "uniqueDelegateId"
      private const val UNIQUE_PARAMS_ID_BUNDLE_KEY = "uniqueParamsId"

      fun start(activity: AppCompatActivity, delegate: Delegate, params: Params?) {
        val supportFragmentManager = activity.supportFragmentManager

        // A fresh UUID per call keeps fragment tags and registry keys apart, so each dialog gets
        // its own delegate; keys look like "<uuid>-delegate".
        val dialogId = UUID.randomUUID().toString()
        val delegateId = "$dialogId-delegate"
        val paramsId = "$dialogId-params"

        getActivityDependencyRegistry(activity).let {
          it.put(delegateId, delegate)
          if (params != null) {
            it.put(paramsId, params)
          }
        }

        ContentDialogFragment().apply {
          arguments = Bundle().apply {
            putString(UNIQUE_DELEGATE_ID_BUNDLE_KEY, delegateId)
            // The params key is stored even when params is null; getParams then finds no registry
            // entry and returns null.
            putString(UNIQUE_PARAMS_ID_BUNDLE_KEY, paramsId)
          }

          // For example, null params give theme 0, which DialogFragment treats as the default
          // theme for the no-frame style.
          val theme = params?.theme ?: 0
          setStyle(DialogFragment.STYLE_NO_FRAME, theme)

          show(supportFragmentManager, dialogId)
        }
      }

      /**
       * Returns null when the fragment has no context, its arguments hold no key, or the registry
       * has no entry, so the forwarded callback is then skipped.
       */
      private fun getDelegate(dialogFragment: DialogFragment): Delegate? {
        return dialogFragment.context?.let { context ->
          val uniqueDelegateId = getUniqueDelegateIdBundleKey(dialogFragment.arguments!!)
          uniqueDelegateId?.let {
            val activityDependencyRegistry = getActivityDependencyRegistry(context)
            if (activityDependencyRegistry.has(it)) {
              activityDependencyRegistry.get<Delegate>(it)
            } else {
              null
            }
          }
        }
      }

      private fun getParams(dialogFragment: DialogFragment): Params? {
        return dialogFragment.context?.let { context ->
          val uniqueParamsId = getUniqueParamsIdBundleKey(dialogFragment.arguments!!)
          uniqueParamsId?.let {
            val activityDependencyRegistry = getActivityDependencyRegistry(context)
            if (activityDependencyRegistry.has(it)) {
              activityDependencyRegistry.get<Params>(it)
            } else {
              null
            }
          }
        }
      }

      private fun getUniqueDelegateIdBundleKey(bundle: Bundle): String? =
        bundle.getString(UNIQUE_DELEGATE_ID_BUNDLE_KEY)

      private fun getUniqueParamsIdBundleKey(bundle: Bundle): String? =
        bundle.getString(UNIQUE_PARAMS_ID_BUNDLE_KEY)

      private fun getActivityDependencyRegistry(context: Context): ActivityDependencyRegistry =
        getEsriApplication(context).activityDependencyRegistry

      private fun getEsriApplication(context: Context): EsriApplication =
        context.applicationContext as EsriApplication
    }
  }
}
