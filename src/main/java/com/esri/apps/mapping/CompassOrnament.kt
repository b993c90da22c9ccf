package com.esri.apps.mapping

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import com.esri.apps.androidcomponents.drawable.toBitmapDrawable

/**
 * A map ornament that displays the map's current rotation angle.
 */
class CompassOrnament(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    /**
     * The rotation angle for this ornament.
     */
    var rotationAngle: Double = 0.0
        set(value) {
            field = value
            // postInvalidate lets the angle be set from any thread and still schedules a redraw.
            postInvalidate()
        }

    private val paint = Paint().apply { isFilterBitmap = true }
    private val compassMatrix = Matrix()

    /**
     * Assigned only when the background converts to a bitmap; onDraw skips the compass when it is not set.
     */
    private lateinit var bitmap: Bitmap

    init {
        val backgroundDrw = background.toBitmapDrawable()
        if (backgroundDrw != null) {
            bitmap = backgroundDrw.bitmap
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!::bitmap.isInitialized) return

        // Clears what was drawn before so the rotated bitmap is not drawn over the previous frame.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        compassMatrix.reset()
        // Rotates by the negated angle so the compass turns against the map's rotation.
        compassMatrix.postRotate(-rotationAngle.toFloat(), (bitmap.height / 2).toFloat(), (bitmap.width / 2).toFloat())
        canvas.drawBitmap(bitmap, compassMatrix, paint)
        super.onDraw(canvas)
    }
}
