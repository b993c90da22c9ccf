/*
 * Shows the active account's name, username and round avatar inside a preference row. Each
 * constructor reads the custom layout attributes; each bind clears the content container and
 * inflates a fresh UserPreferenceViewModel built from the current account, that layout id and any
 * preset userImage. The view model either rounds userImage at once or asks the account for its
 * thumbnail, and publishes the result through bindable properties.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.databinding.Bindable
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceViewHolder
import android.util.AttributeSet
import android.view.ViewGroup

import com.esri.apps.authentication.account.Account
import com.esri.apps.authentication.account.AccountManager
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.apps.mvvmcomponents.portal.UserThumbnailViewModel
import com.esri.apps.settings.BR
import com.esri.apps.settings.R
import com.google.common.util.concurrent.FutureCallback

class UserPreference : Preference {
    /**
     * Read on every access, so each rebind uses whichever account is active at that moment.
     */
    private val account: Account?
        get() {
            val accountManager = AccountManager.getInstance()
            return accountManager.activeAccount
        }

    /**
     * When non-null at bind time it becomes the avatar and no thumbnail load starts.
     */
    var userImage: Bitmap? = null
    /**
     * Always set, because all three constructors call init.
     */
    private lateinit var customPreferenceLayoutPropertyExtractor: CustomPreferenceLayoutPropertyExtractor

    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }


    override fun onBindViewHolder(view: PreferenceViewHolder?) {
        super.onBindViewHolder(view)

        doNewBinding(view)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        customPreferenceLayoutPropertyExtractor = CustomPreferenceLayoutPropertyExtractor(context, attrs)
    }

    /**
     * Returns true whenever the content view is a ViewGroup, even with no active account, where
     * the container is left empty; false when the holder is null or the view is missing.
     */
    private fun doNewBinding(preferenceViewHolder: PreferenceViewHolder?): Boolean {
        val view = preferenceViewHolder?.findViewById(R.id.eaf_custom_preference_content)
        if (view is ViewGroup) {
            // Clears the previous bind's view so repeated binds don't stack content.
            view.removeAllViews()
            val account = account
            if (account != null) {
                val userPreferenceViewModel = UserPreferenceViewModel(customPreferenceLayoutPropertyExtractor.contentLayoutId, account, userImage)
                bindViewModel(view, userPreferenceViewModel)
            }

            return true
        }
        return false
    }

    private fun bindViewModel(contentContainer: ViewGroup, viewModel: UserPreferenceViewModel) {
        contentContainer.addView(DataBindingUtils.createView(context, contentContainer, viewModel))
    }

    inner class UserPreferenceViewModel(layoutResId: Int, account: Account, val userImage: Bitmap?) : ViewModel(layoutResId) {
        /**
         * Bindable, so the layout refreshes when the rounded drawable arrives, possibly after the
         * async load.
         */
        @get:Bindable
        var thumbnail: Drawable? by bindable(BR.thumbnail, null)
        var fullname: String? = account.fullname
        var username: String? = account.username
        var userInitialsViewModel: ViewModel = UserThumbnailViewModel(account.fullname)
        @get:Bindable
        var hasThumbnail: Boolean by bindable(BR.hasThumbnail, false)

        init {

            if (userImage == null) {

                // Updates are skipped when wasDetached() reports true; a null result or a failure
                // leaves thumbnail null and hasThumbnail false.
                account.loadThumbnail(object : FutureCallback<Bitmap> {
                    override fun onSuccess(result: Bitmap?) {

                        if (!wasDetached() && result != null) {
                            createRoundBitmap(result)
                        }
                    }

                    override fun onFailure(t: Throwable) {}
                })
            } else {
                createRoundBitmap(userImage)
            }
        }

        /**
         * Sets thumbnail before hasThumbnail, so the flag never turns true while the drawable is
         * still null.
         */
        private fun createRoundBitmap(image: Bitmap) {
            val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, image)
            roundedBitmapDrawable.isCircular = true
            thumbnail = roundedBitmapDrawable
            hasThumbnail = true
        }
    }
}
