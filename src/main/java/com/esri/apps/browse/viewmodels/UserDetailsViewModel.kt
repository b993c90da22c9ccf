/*
 * Exposes a portal user's full name, bio and circular profile picture as bindable properties for
 * an owner details layout. The properties start with empty text and a default account drawable.
 * The constructor then starts two independent async loads: account details from the shared cache,
 * and the user's thumbnail. Their callbacks assign the properties, which notifies bindings. The
 * loads may finish in either order because they write separate properties.
 */
package com.esri.apps.browse.viewmodels

import android.databinding.Bindable
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.authentication.account.AccountDetailsCache
import com.esri.apps.browse.BR
import com.esri.apps.browse.R
import com.esri.apps.legacy.utils.DrawableUtils
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.arcgisruntime.portal.PortalUser

class UserDetailsViewModel(
        val owner: PortalUser,
        resourceProvider: ResourceProvider
) : ViewModel(R.layout.eaf_map_owner_details_view_model) {

    @get:Bindable
    var fullName: String by bindable(BR.fullName, "")

    @get:Bindable
    var bio: String by bindable(BR.bio, "")

    @get:Bindable
    var profileImage: Drawable? by bindable(BR.profileImage, resourceProvider.getDrawable(R.drawable.eaf_account_circle_black))

    init {
        AccountDetailsCache.getInstance().get(owner.username, object : AccountDetailsCache.LoadAccountDetailsListener {
            override fun onAccountDetailsLoaded(details: AccountDetailsCache.AccountDetails?) {
                // A null result leaves the empty name and bio in place.
                if (details != null) {
                    fullName = details.fullName
                    bio = details.description
                }
            }
        })

        // If no thumbnail data arrives, the default drawable stays; errors are only printed.
        owner.fetchThumbnailAsync().addCallback({ thumbnailData ->
            if (thumbnailData != null) {
                // The raw bytes are decoded into a bitmap and wrapped as a circular drawable
                // before being assigned.
                profileImage = DrawableUtils.createCircularDrawable(BitmapFactory.decodeByteArray(thumbnailData, 0, thumbnailData.size))
            }
        }, { error ->
            error?.printStackTrace()
        })
    }
}
