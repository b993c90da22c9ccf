/*
 * Binding adapters for TextView: set the text color from a color resource, tint or color-filter a
 * start drawable, and copy the text to the clipboard on long press. The long-press adapter links a
 * long-click listener and a touch listener through a shared flag, so the release that ends a long
 * press is consumed.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.MotionEvent
import android.widget.TextView
import android.widget.Toast
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.views.extensions.copyTextToClipboard
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A null resource id leaves the current text color unchanged.
 */
@BindingAdapter("textColorResourceId")
fun bindTextColorResourceId(textView: TextView, textColorResId: Int?) {
    if(textColorResId != null) {
        textView.setTextColor(ContextCompat.getColor(textView.context, textColorResId))
    }
}

@BindingAdapter("drawableStart", "drawableTint")
fun bindDrawableStartTint(view: TextView, drawable: Drawable, color: Int) {
    // Mutating first stops the tint from reaching other drawables that share the same constant
    // state.
    val wrapped = DrawableCompat.wrap(drawable.mutate())
    DrawableCompat.setTint(wrapped, color)
    DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_ATOP)
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(wrapped, null, null, null)
}

@BindingAdapter("bind:drawableStart", "bind:drawableStartColor")
fun bindDrawableStart(textView: TextView, drawableId: Int, color: Int) {
    val drawable = ContextCompat.getDrawable(textView.context, drawableId)?.mutate()
    // The color filter is set on a mutated drawable, so only that drawable object
    // carries the color; a missing drawable is skipped.
    drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
        drawable, null, null, null
    )
}


@BindingAdapter("bind:copyToClipboardOnLongPress")
fun bindCopyToClipboardOnLongPress(textView: TextView, enabled: Boolean) {
    if (enabled) {
        // Set by the long-click listener and cleared on each new press, so the touch listener
        // knows whether the current gesture ended in a long click.
        val inLongClick = AtomicBoolean(false)
        textView.setOnLongClickListener {
            textView.copyTextToClipboard()
            val message = textView.context.getString(R.string.copied_to_clipboard, textView.text.toString())
            Toast.makeText(textView.context, message, Toast.LENGTH_LONG).show()
            inLongClick.set(true)
            true
        }

        // do not disable touch
        textView.setOnTouchListener { v, e ->
            when (e.action) {
                MotionEvent.ACTION_DOWN -> inLongClick.set(false)
                // Consuming the ACTION_UP after a long click keeps the view's normal click
                // handling from also firing for that gesture.
                MotionEvent.ACTION_UP -> if (inLongClick.compareAndSet(true, false)) return@setOnTouchListener true
            }
            // Every other event goes to the view's own handling, which is what detects the long
            // press and calls the long-click listener.
            v.onTouchEvent(e)
        }
    }
}
