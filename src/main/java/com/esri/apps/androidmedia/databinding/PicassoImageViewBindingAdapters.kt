package com.esri.apps.androidmedia.databinding

import android.databinding.BindingAdapter
import android.net.Uri
import android.widget.ImageView
import com.esri.apps.androidmedia.picasso.MaxDimensionTransformation
import com.squareup.picasso.Picasso

/**
 * Loads the image at uri, scaled down so that neither side exceeds maxBitmapSize. A null uri
 * cancels any pending load and clears the view.
 */
@BindingAdapter("bind:imageViewUri", "bind:imageViewMaxBitmapSize")
fun bindImageViewUri(imageView: ImageView, uri: Uri?, maxBitmapSize: Int) {

    Picasso.with(imageView.context)
        .load(uri)
        .transform(MaxDimensionTransformation(maxBitmapSize))
        .into(imageView)
}

/**
 * Loads the image at uri resized to the view's own size; CENTER_CROP fills the view and crops,
 * any other scale type fits the whole image inside it.
 */
@BindingAdapter("bind:fixedSizeImageViewUri", "bind:fixedSizeImageViewScaleType")
fun bindFixedSizeImageViewUri(imageView: ImageView, uri: Uri?, scaleType: ImageView.ScaleType) {

    imageView.scaleType = scaleType
    Picasso.with(imageView.context)
        .load(uri)
        .fit()
        .apply {
            if (scaleType == ImageView.ScaleType.CENTER_CROP) centerCrop() else centerInside()
        }
        .into(imageView)
}
