/*
 * Pairs Picasso's empty Callback with a no-op load-failure listener, so subclasses override only
 * what they need.
 */
package com.esri.apps.androidmedia.picasso

import android.net.Uri
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

abstract class BaseCallbackListener : Callback.EmptyCallback(), Picasso.Listener {
    override fun onImageLoadFailed(picasso: Picasso?, uri: Uri?, exception: Exception?) {}
}
