/*
 * Lays out a SwipeRevealLayout at 400 by 80, with a 120-wide revealed view added first and a
 * 400-wide main view added second. Before each test it measures and lays out a fresh layout, which
 * starts closed. The tests then check where the children sit, the recycle callback and touch
 * handling under drag lock.
 */
package com.esri.apps.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The row keeps the revealed view (first child) at its right edge under the main content (second
 * child), puts itself back closed when made ready to recycle, and ignores touches while locked.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeRevealLayoutTest {

    private SwipeRevealLayout layout;
    private View deleteFrame;
    private View mainContent;

    @Before
    public void layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SwipeRevealLayout(activity);
        deleteFrame = new View(activity);
        mainContent = new View(activity);
        layout.addView(deleteFrame, new FrameLayout.LayoutParams(120, 80));
        layout.addView(mainContent, new FrameLayout.LayoutParams(400, 80));
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 80);
    }

    @Test
    public void revealedViewSitsAtTheRightEdgeBehindTheClosedMainContent() {
        // 400 - 120 = 280, so the revealed view's right edge matches the layout's right edge.
        assertEquals(280, deleteFrame.getLeft());
        assertEquals(400, deleteFrame.getRight());
        // Closed means the main content sits at left 0, covering the revealed view.
        assertEquals(0, mainContent.getLeft());
    }

    @Test
    public void readyToRecycleTellsTheRecycleListener() {
        // A one-element array lets the anonymous listener set a flag that the test reads after the
        // call.
        final boolean[] prepared = {false};
        layout.setRecycleListener(new SwipeRevealLayout.RecycleListener() {
            @Override
            public void onPreparedForRecycle() {
                prepared[0] = true;
            }
        });

        layout.setReadyToRecyle(true);

        assertTrue(prepared[0]);
        // The main content is still at 0 after the recycle reset, so the row is closed.
        assertEquals(0, mainContent.getLeft());
    }

    @Test
    public void lockedRowDoesNotTakeTouches() {
        layout.setDragLocked(true);
        // A down event at x 300, y 40, which falls inside both the revealed view's area and the
        // main content.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 40, 0);
        assertFalse(layout.onInterceptTouchEvent(down));
        layout.setDragLocked(false);
        // Once the lock is cleared, the same event is taken by onTouchEvent.
        assertTrue(layout.onTouchEvent(down));
    }
}
