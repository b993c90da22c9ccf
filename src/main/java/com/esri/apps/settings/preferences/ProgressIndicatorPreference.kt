/*
 * Preference row that can swap its icon for a progress indicator: binding captures the indicator
 * and icon views from the preference_with_progress_indicator layout, and setting isBusy shows one
 * and hides the other. The parent's delegate forwarding still runs first on every bind. Once per
 * instance, the first bind that finds an ImageView icon schedules a main-thread notifyChanged so
 * the row is bound again.
 */
package com.esri.apps.settings.preferences

import android.content.Context
import android.support.v7.preference.PreferenceViewHolder
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.esri.apps.settings.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProgressIndicatorPreference : PreferenceWithDelegate {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutResource = R.layout.preference_with_progress_indicator
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutResource = R.layout.preference_with_progress_indicator
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutResource = R.layout.preference_with_progress_indicator
    }

    private lateinit var progressIndicator: View

    /**
     * The setter touches progressIndicator at once, so a row must have been bound before isBusy is
     * set; each later bind reapplies the current value.
     */
    var isBusy = false
        set(value) {
            field = value

            onChangeBusyProperty()
        }

    /**
     * Set once and never cleared, so only the first qualifying bind requests a redraw and the
     * bind, notifyChanged, bind cycle stops there.
     */
    private var preferenceIconHackJob: Job? = null
    private var iconView: ImageView? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        holder?.apply {
            findViewById(R.id.progress_indicator)?.apply {
                progressIndicator = this
            }

            // Without an ImageView at R.id.icon, iconView stays null and busy changes affect only
            // the indicator.
            findViewById(R.id.icon).apply {
                if (this is ImageView) {
                    iconView = this

                    // Use preference's Drawable as the image.
                    setImageDrawable(icon)
                    doIconVisibilityHack()
                }
            }
        }

        // Reapplies the busy state so a freshly bound or reused view matches isBusy.
        if (::progressIndicator.isInitialized) onChangeBusyProperty()
    }

    // Launches a single main-thread job that asks the preference to redraw.
    private fun doIconVisibilityHack() {
        if (preferenceIconHackJob == null) {
            // Posting to Dispatchers.Main runs notifyChanged after this bind returns rather than
            // inside it.
            preferenceIconHackJob = GlobalScope.launch(Dispatchers.Main) {
                notifyChanged()
            }
        }
    }

    private fun onChangeBusyProperty() {
        if (isBusy) {
            progressIndicator.visibility = View.VISIBLE
            iconView?.apply { visibility = View.GONE }
        } else {
            progressIndicator.visibility = View.GONE
            iconView?.apply { visibility = View.VISIBLE }
        }
    }
}
