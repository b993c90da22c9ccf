/*
 * Image view that covers its drawable with a full-size backdrop color, cuts a transparent window
 * around constrainingRect and outlines that window with a stroke. Setting the rect schedules a
 * redraw through postInvalidate, which may be called off the UI thread. A null rect leaves only
 * the image. Paints and colors are created lazily on first use.
 */
package com.esri.apps.mapdatatransferui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

class MapAreaConstrainingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val backdropColor by lazy {
        ContextCompat.getColor(context, R.color.map_area_constraining_backdrop_color)
    }

    private val insetColor by lazy {
        ContextCompat.getColor(context, R.color.map_area_constraining_inset_color)
    }

    private val insetLineWidth = 6f

    private val insetPaint by lazy {
        Paint().apply {
            color = insetColor
            strokeWidth = insetLineWidth
            strokeCap = Paint.Cap.SQUARE
            style = Paint.Style.STROKE
        }
    }

    private val clearPaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, android.R.color.transparent)
            // CLEAR ignores the paint color and erases everything already drawn there to
            // transparent, including the image from super.onDraw.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    var constrainingRect: Rect? = null
        set(value) {
            field = value
            postInvalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        constrainingRect?.let { constrainingRect ->
            drawBackdrop(canvas)
            drawCutoutRect(canvas, constrainingRect)
        }
    }

    private fun drawBackdrop(canvas: Canvas) {
        canvas.drawColor(backdropColor)
    }

    // Clears a slightly enlarged area of the backdrop, then outlines the rect just outside its bounds.
    private fun drawCutoutRect(canvas: Canvas, rect: Rect) {
        // Grows the hole by twice the line width, 12 px per side, so rect (100,100,300,200) clears
        // (88,88,312,212).
        val cutoutRectInsetWidth = insetLineWidth * 2f
        val cutoutRect = Rect(rect).apply { inset(-cutoutRectInsetWidth.toInt(), -cutoutRectInsetWidth.toInt()) }
        canvas.drawRect(cutoutRect, clearPaint)

        // A 3 px outward offset centers the 6 px stroke so that its inner edge touches rect and it
        // covers the 6 px just outside, within the cleared margin.
        val insetRectInsetWidth = insetLineWidth / 2f
        val insetRect = Rect(rect).apply { inset(-insetRectInsetWidth.toInt(), -insetRectInsetWidth.toInt())}
        canvas.drawRect(insetRect, insetPaint)
    }
}
