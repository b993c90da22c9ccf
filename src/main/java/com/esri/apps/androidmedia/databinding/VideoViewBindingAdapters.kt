/*
 * Data binding adapters that drive a VideoView from layout attributes. One sets or hides the video
 * from a uri and hooks the render-start and error callbacks. One starts or pauses playback from a
 * boolean, and one forwards completion events.
 */
package com.esri.apps.androidmedia.databinding

import android.databinding.BindingAdapter
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.VideoView

@BindingAdapter("bind:videoUri", "bind:videoInitialStartListener")
fun bindVideoUri(videoView: VideoView, uri: Uri?, initialStartListener: (() -> Unit)?) {

    with(videoView) {
        try {
            uri?.let {
                setVideoURI(it)
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }

            // On each rendering-start event, the background is cleared to transparent and the
            // listener is invoked. Returning false leaves the event unhandled.
            setOnInfoListener { _, what, _ ->
                initialStartListener?.let {
                    if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                        setBackgroundColor(Color.TRANSPARENT)
                        it.invoke()
                    }
                }

                false
            }

            setOnErrorListener { _, what, extra ->
                Log.d("bind:videoUri", "bindVideoUri(), Error with VideoView: $what")
                false
            }

        } catch (e: Exception) {
            Log.e("bind:videoUri", "bindVideoUri() error", e)
        }
    }
}

@BindingAdapter("bind:videoPlay")
fun bindVideoPlay(videoView: VideoView, playing: Boolean) {

    if (playing)
        videoView.start()
    else
        videoView.pause()
}

@BindingAdapter("bind:videoCompleteListener")
fun bindVideoCompleteListener(videoView: VideoView, completeListener: (() -> Unit)?) {

    videoView.setOnCompletionListener {
        completeListener?.invoke()
    }
}
