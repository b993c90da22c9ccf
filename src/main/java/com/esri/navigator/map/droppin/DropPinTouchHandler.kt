/*
 * Turns a map touch into an animated dropped pin. Each touch event becomes a new Graphic at the
 * touched map point. showGraphic clears the overlay, points the shared animator at a
 * GraphicAnimator for that graphic and attaches a one-shot end listener, then on the main thread
 * awaits the picture symbol, adds the graphic and starts the animation. When the animation ends,
 * the graphic is wrapped as a titled map element and handed to the constructor callback.
 */
package com.esri.navigator.map.droppin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import com.esri.apps.androidcomponents.drawable.toBitmapDrawable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.PointConverter
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementGraphic
import com.esri.apps.event.interop.EventHandler
import com.esri.apps.legacyconcurrency.await
import com.esri.apps.mapping.MapViewTouchListener
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.Symbol
import com.esri.navigator.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DropPinTouchHandler(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val pointConverter: PointConverter,
    private val graphicsOverlay: GraphicsOverlay,
    private val onPinDropped: (MapElement.Graphic) -> Unit,
    animatorLoader: AnimatorLoader
) : EventHandler<MapViewTouchListener.TouchEvent>() {

    /**
     * Loaded on first symbol creation; a null drawable yields no symbol.
     */
    private val droppedPinDrawable: Drawable? by lazy {
        resourceProvider.getDrawable(R.drawable.pin_blue)
    }

    /**
     * One animator, loaded at construction, is reused for every drop; only its target changes.
     */
    private val animator: Animator = animatorLoader.loadAnimator(R.animator.drop_pin)

    override fun onRaised(sender: Any, touchEvent: MapViewTouchListener.TouchEvent) {
        val graphic = Graphic(touchEvent.mapPoint)
        showGraphic(graphic)
    }

    /**
     * Elements of any other type, or without a runtime graphic, are ignored.
     */
    fun removeDroppedPinGraphic(mapElement: MapElement) {
        (mapElement as? AndroidQuartzMapElementGraphic)?.runtimeGraphic
            ?.let { graphicsOverlay.graphics.remove(it) }
    }

    private fun clearDroppedPinGraphic() {
        // Removes every graphic in the overlay, not only pins placed by this handler.
        graphicsOverlay.graphics.clear()
    }

    private fun showGraphic(graphic: Graphic) {
        clearDroppedPinGraphic()
        with(animator) {
            // Stops a drop still in progress before the animator is retargeted at the new graphic.
            cancel()
            setTarget(GraphicAnimator(graphic, pointConverter))
            removeAllListeners()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Detaching itself keeps the listener from firing again for later drops.
                    animator.removeListener(this)
                    this@DropPinTouchHandler.onPinDropped(graphic)
                }
            })
        }

        // The graphic is added only after its symbol is ready, and the animation starts on the
        // main thread.
        GlobalScope.launch(Dispatchers.Main) {
            graphicsOverlay.graphics.apply {
                graphic.symbol = createPictureMarkerSymbol()
                graphic.isSelected = true
                add(graphic)
                animator.start()
            }
        }
    }

    private fun onPinDropped(graphic: Graphic) {
        AndroidQuartzMapElementGraphic(
            context = context,
            runtimeGraphic = graphic,
            title = resourceProvider.getString(R.string.dropped_pin)
        ).also { mapElement -> onPinDropped(mapElement) }
    }

    private suspend fun createPictureMarkerSymbol(): Symbol? {
        return suspendCoroutine { continuation ->
            GlobalScope.launch {
                droppedPinDrawable
                    ?.toBitmapDrawable()
                    ?.let { PictureMarkerSymbol.createAsync(it) }
                    ?.await()
                    ?.also {
                        (it as PictureMarkerSymbol).run {
                            width = 32f
                            height = 32f
                            offsetX = 0f
                            // Sixteen is half the 32 height, so the image is shifted vertically by
                            // half its size.
                            offsetY = 16f
                        }
                    }
                    ?.let { continuation.resume(it) }
            }
        }
    }
}
