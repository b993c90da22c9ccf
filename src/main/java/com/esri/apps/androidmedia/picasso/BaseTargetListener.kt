/*
 * Gives every Target and Picasso.Listener method an empty body. A subclass overrides only the load
 * events it handles, and any other event is ignored.
 */
package com.esri.apps.androidmedia.picasso

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

abstract class BaseTargetListener: Picasso.Listener, Target {

    override fun onBitmapFailed(errorDrawable: Drawable?) {}

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {}

    override fun onImageLoadFailed(picasso: Picasso?, uri: Uri?, exception: Exception?) {}

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
