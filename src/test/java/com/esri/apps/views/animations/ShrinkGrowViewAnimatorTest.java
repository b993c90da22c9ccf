package com.esri.apps.views.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * A show or hide issued while the other runs reverses it from where it stands, and the view ends
 * shown or gone.
 */
@RunWith(RobolectricTestRunner.class)
public class ShrinkGrowViewAnimatorTest {

    private View view;
    private ShrinkGrowViewAnimator animator;

    @Before
    public void createView() {
        // animation frames come only as the clock moves on, as on a device
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new View(activity);
        view.setVisibility(View.GONE);
        animator = new ShrinkGrowViewAnimator(null, (Function1<Continuation<? super View>, Object>) continuation -> view);
    }

    /** Moves the clock on in small steps, so the frames due in the time come one by one. */
    private static void run(long millis) {
        for (long step = 0; step < millis; step += 4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4));
        }
    }

    @Test
    public void aHideDuringTheShowShrinksFromMidwayAndEndsGone() {
        animator.show();
        run(100);
        float midway = view.getAlpha();
        assertTrue(String.valueOf(midway), midway > 0f && midway < 1f);

        animator.hide();
        run(16);
        assertTrue(view.getAlpha() + " after " + midway, view.getAlpha() <= midway);
        run(500);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void aShowDuringTheHideGrowsFromMidwayAndEndsShown() {
        animator.show();
        run(500);
        animator.hide();
        run(100);
        float midway = view.getAlpha();
        assertTrue(String.valueOf(midway), midway > 0f && midway < 1f);

        animator.show();
        run(16);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.getAlpha() + " after " + midway, view.getAlpha() >= midway);
        run(500);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
