package com.esri.apps.views

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.widget.ViewDragHelper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * A row whose main content (the second child) is dragged sideways to the left, revealing the view
 * behind it (the first child, e.g. a delete frame) by that view's width.
 *
 * Starting to open a closed row calls [openListener]; a swipe that ends fully open calls
 * [swipeListener]; settling back closed calls [closeListener].
 */
class SwipeRevealLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface SwipeListener {
        fun onSwipeMenuOpened()
    }

    interface OpenListener {
        fun onOpen()
    }

    interface CloseListener {
        fun onClose()
    }

    interface RecycleListener {
        fun onPreparedForRecycle()
    }

    var swipeListener: SwipeListener? = null
    var openListener: OpenListener? = null
    var closeListener: CloseListener? = null
    var recycleListener: RecycleListener? = null

    /** While locked, the row can't be dragged. */
    var isDragLocked = false

    /** Setting it to true puts the row back closed at once and tells [recycleListener]. */
    var readyToRecyle = false
        set(value) {
            field = value
            if (value) {
                // The row jumps closed without animation, so it is closed before the listener is
                // told.
                close(false)
                recycleListener?.onPreparedForRecycle()
            }
        }

    private var isForegroundHiddenWhileSwiping = false

    /** Left offset of the main content: 0 when closed, minus the revealed width when open. */
    private var mainLeft = 0

    /**
     * With fewer than two children this is null. close and settleTo then return at once, and
     * revealWidth is 0.
     */
    private val mainView: View? get() = if (childCount > 1) getChildAt(1) else null

    private val revealWidth: Int get() = if (childCount > 1) getChildAt(0).width else 0

    private val dragCallback = object : ViewDragHelper.Callback() {

        // Only the main content can be captured, and never while locked.
        override fun tryCaptureView(child: View, pointerId: Int) = !isDragLocked && child == mainView

        override fun getViewHorizontalDragRange(child: View) = revealWidth

        // This keeps left within [-revealWidth, 0], so the content moves only leftward. For
        // revealWidth 200: 50 becomes 0 and -300 becomes -200.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
                Math.max(-revealWidth, Math.min(0, left))

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // This fires once each time the content leaves the closed position, not on every move.
            if (mainLeft == 0 && left != 0) {
                openListener?.onOpen()
            }
            mainLeft = left
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // A leftward fling opens and a rightward fling closes. With no velocity the row opens
            // past half. For revealWidth 200, release at -120 opens and at -80 closes.
            val open = xvel < 0 || (xvel == 0f && mainLeft < -revealWidth / 2)
            settleTo(if (open) -revealWidth else 0)
        }

        override fun onViewDragStateChanged(state: Int) {
            // With hiding on, the foreground alpha is 0 while dragging or settling and 255 once
            // idle.
            mainView?.foreground?.alpha =
                    if (isForegroundHiddenWhileSwiping && state != ViewDragHelper.STATE_IDLE) 0 else 255
            if (state == ViewDragHelper.STATE_IDLE) {
                onSettled()
            }
        }
    }

    private val dragHelper = ViewDragHelper.create(this, 1f, dragCallback)

    fun setForegroundHiddenWhileSwiping(hidden: Boolean) {
        isForegroundHiddenWhileSwiping = hidden
    }

    /** Puts the main content back over the revealed view, sliding it when [animate] is true. */
    fun close(animate: Boolean) {
        val main = mainView ?: return
        if (animate) {
            settleTo(0)
        } else if (mainLeft != 0) {
            // Any slide in progress is stopped first, so it cannot move the view after the jump.
            dragHelper.abort()
            main.offsetLeftAndRight(-mainLeft)
            mainLeft = 0
            // mainLeft is now 0, so this reaches closeListener.
            onSettled()
        }
    }

    private fun settleTo(left: Int) {
        val main = mainView ?: return
        // smoothSlideViewTo returns false when no slide is needed. The listeners are then told
        // here directly.
        if (dragHelper.smoothSlideViewTo(main, left, main.top)) {
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            onSettled()
        }
    }

    private fun onSettled() {
        if (mainLeft == 0) {
            closeListener?.onClose()
        } else if (mainLeft == -revealWidth) {
            swipeListener?.onSwipeMenuOpened()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (childCount > 1) {
            // the revealed view sits at the right edge, the main content keeps its drag offset
            val behind = getChildAt(0)
            // This moves the revealed view so that its right edge meets the right padding edge.
            behind.offsetLeftAndRight(width - paddingRight - behind.right)
            // super.onLayout puts the main content back at its laid-out place, so the drag offset
            // is applied again. It is capped at -revealWidth in case the revealed view became
            // narrower.
            mainView?.offsetLeftAndRight(Math.max(-revealWidth, mainLeft))
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
            !isDragLocked && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isDragLocked) {
            // While locked, touches get plain FrameLayout handling.
            return super.onTouchEvent(event)
        }
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming to the drag helper.
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }
}
