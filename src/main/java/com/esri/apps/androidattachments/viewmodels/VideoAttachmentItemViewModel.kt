/*
 * Drives play/pause for a video attachment and the visibility of its controls and toolbar, all
 * exposed to data binding. A click first releases the uri to bindings, then toggles playing.
 * Starting playback schedules a one-shot timer that hides the toolbar and controls after a delay.
 * Stopping or finishing playback shows them again. Deactivation resets everything to the preview
 * state and withholds the uri again. Changes on the underlying item are re-raised as changes of
 * the derived duration and thumbnail properties.
 */
package com.esri.apps.androidattachments.viewmodels

import android.databinding.Bindable
import android.databinding.Observable
import android.graphics.Bitmap
import android.net.Uri
import android.support.annotation.LayoutRes
import android.view.View

import com.esri.apps.androidattachments.BR
import com.esri.apps.androidattachments.data.VideoAttachmentItem
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.mvvm.bindable

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class VideoAttachmentItemViewModel(
    resourceProvider: ResourceProvider,
    @LayoutRes layoutResId: Int,
    private val videoAttachmentItem: VideoAttachmentItem
) : AttachmentItemViewModel(resourceProvider, layoutResId, videoAttachmentItem),
    ActivateListener {
    /**
     * Holds the latest scheduled hide task so it can be cancelled; each start of playback replaces
     * it.
     */
    private var timerTask: TimerTask? = null
    /**
     * Keeps uri null for bindings until the first click; onDeactivated sets it back to false.
     */
    private var allowSettingUri = false

    @get:Bindable
    var playing by bindable(BR.playing, false)

    @get:Bindable
    var controlsVisible by bindable(BR.controlsVisible, true)

    @get:Bindable
    var showPreviewFrame by bindable(BR.showPreviewFrame, true)

    @get:Bindable
    val duration: String
        get() {
            var millis = videoAttachmentItem.durationMillis
            // Round up
            val remainder = millis % 1000
            if (remainder > 0)
                millis += (1000 - remainder)

            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            // Minutes and seconds are the leftovers within the current hour and minute, not
            // totals.
            val min = TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
            val sec = TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            return if (hours > 0)
                "%d:%02d:%02d".format(hours, min, sec)
            else
                "%d:%02d".format(min, sec)
        }

    @get:Bindable
    val firstFrameThumbnail: Bitmap?
        get() = videoAttachmentItem.firstFrame

    @get:Bindable
    override val uri: Uri?
        get() = if (allowSettingUri) super.uri else null

    val initialStartListener = {
        showPreviewFrame = false
    }

    val videoPlaybackCompleteListener: () -> Unit = {
        stopPlaying(true)
        controlsVisible = true
        setToolbarVisibility(true)
        cancelVisibilityTimer()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        cancelVisibilityTimer()
        allowSettingUri = true
        // Raised after enabling the flag so bindings re-read uri and now get the real value.
        notifyPropertyChanged(BR.uri)
        togglePlaying()
    }

    override fun createAttachmentItemPropertyChangedListener(): AttachmentItemPropertyChangedListener {
        return object : AttachmentItemPropertyChangedListener() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                super.onPropertyChanged(sender, propertyId)
                when (propertyId) {
                    // The thumbnail and duration are derived from these item properties, so their
                    // bindings must be told separately.
                    BR.firstFrame -> notifyPropertyChanged(BR.firstFrameThumbnail)
                    BR.durationMillis -> notifyPropertyChanged(BR.duration)
                }
            }
        }
    }

    private fun togglePlaying() {
        if (playing)
            stopPlaying(true)
        else
            startPlaying()
    }

    private fun startPlaying() {
        playing = true
        cancelVisibilityTimer()
        // Runs on the new Timer's own thread after VISIBILITY_DELAY, not on the caller's thread.
        val task = object : TimerTask() {
            override fun run() {
                setToolbarVisibility(false)
                controlsVisible = false
            }
        }
        timerTask = task
        Timer().schedule(task, VISIBILITY_DELAY)
    }

    /**
     * Passing false lets onDeactivated stop playback without showing the toolbar.
     */
    private fun stopPlaying(updateToolbarVisibility: Boolean) {
        playing = false
        if (updateToolbarVisibility) {
            setToolbarVisibility(true)
        }
        controlsVisible = true
    }

    override fun onActivated() {
    }

    override fun onDeactivated() {
        controlsVisible = true
        showPreviewFrame = true
        allowSettingUri = false
        // Cancelling before clearing the reference keeps a pending hide from firing after
        // deactivation.
        cancelVisibilityTimer()
        stopPlaying(false)
        timerTask = null
    }

    private fun cancelVisibilityTimer() { timerTask?.cancel() }

    private fun setToolbarVisibility(visible: Boolean) { toolbarViewModel?.setVisible(visible) }

    companion object {
        /**
         * Delay in milliseconds before controls hide once playback starts.
         */
        private var VISIBILITY_DELAY = 1000L
    }
}
