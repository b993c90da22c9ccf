package com.esri.apps.mvvmcomponents.databinding

import android.app.Activity
import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * All three attributes are needed for this adapter to apply; either view may be null and is then
 * left untouched.
 */
@BindingAdapter("bind:glideUrl", "bind:glideLoadingView", "bind:glideFailedToLoadView")
fun bindImageViewGlideUrl(imageView: ImageView, url: String?, loadingView: View?, failedToLoadView: View?) {

    // Change visibilities if needed.
    loadingView?.visibility = View.VISIBLE

    // Glide ties this request to the context's lifecycle; a null url goes through the failure
    // path.
    Glide.with(imageView.context).load(url).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            // Change visibilities if needed.
            loadingView?.visibility = View.GONE
            failedToLoadView?.visibility = View.VISIBLE

            // Returning false lets Glide still hand the result to the target, such as any error
            // placeholder.
            return false // Set view's content coming from the request.
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // Change visibilities if needed.
            loadingView?.visibility = View.GONE
            failedToLoadView?.visibility = View.GONE

            // Returning false lets Glide set the drawable into the image view as usual.
            return false // Set view's content coming from the request.
        }
    }).into(imageView)
}

@BindingAdapter("bind:glideImageViewSource")
fun bindGlideImageViewSource(imageView: ImageView, drawableResId: Int) {
    Glide.with(imageView.context).load(drawableResId).apply(RequestOptions.centerCropTransform()).into(imageView)
}

@BindingAdapter("bind:glideImageViewSourceForStartViewController")
fun bindGlideImageViewSourceForStartViewController(imageView: ImageView, drawableResId: Int) {

    // We need to post the execution because width is not yet measured.
    imageView.post(object : Runnable {
        override fun run() {
            // Create request with default options.
            val request = Glide.with(imageView.context).load(drawableResId).apply(RequestOptions.centerCropTransform())

            // Calculate screen size in pixels.
            var dm = DisplayMetrics()
            // The context must be an Activity here, or the cast throws.
            val windowManager = (imageView.context as Activity).windowManager
            // Real metrics cover the whole display, including the area behind system bars.
            windowManager.defaultDisplay.getRealMetrics(dm)
            val width = dm.widthPixels
            val height = dm.heightPixels

            // If view's width is not equal to screen size then add another option to the request with the right resize.
            if (imageView.width != width) {
                request.apply(RequestOptions().override(width, height))
            }

            // Make the request setting the result into the view.
            request.into(imageView)
        }
    })
}
