/*
 * Shows a ViewControllerDialog over an AppCompatActivity and confirms that its fragment is added
 * under TAG. It then saves the activity's state and builds a fresh activity from that bundle,
 * standing for a new process in which no view controller exists for the restored fragment. After
 * the main looper idles, the restored fragment must be gone.
 */
package com.esri.apps.viewcontrollers.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.esri.apps.legacy.CurrentActivityProvider;
import com.esri.apps.legacy.DependencyContainer;
import com.esri.apps.viewcontrollers.BaseViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A dialog showing a view controller, and the activity holding it restored after its process
 * ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewControllerDialogTest {

    /**
     * Both lookups use this tag, so the assertions depend on it matching the tag the dialog adds
     * its fragment under.
     */
    private static final String TAG = "ViewControllerDialogFragment";

    @Test
    public void aDialogRestoredWithoutItsControllerAfterTheProcessEndedIsDismissed() {
        ActivityController<AppCompatActivity> shown = Robolectric.buildActivity(AppCompatActivity.class).setup();
        final AppCompatActivity activity = shown.get();
        BaseViewController viewController = new BaseViewController() {
            @Override
            public View createView(ViewGroup parent, Bundle savedInstanceState) {
                TextView text = new TextView(parent.getContext());
                text.setText("Sign in");
                return text;
            }
        };
        // The controller reaches the activity through this provider, which always returns the
        // shown activity and ignores setCurrentActivity.
        viewController.setDependencyContainer(new DependencyContainer.Builder()
                .setCurrentActivityProvider(new CurrentActivityProvider() {
                    @Override
                    public Activity getCurrentActivity() {
                        return activity;
                    }

                    @Override
                    public void setCurrentActivity(Activity currentActivity) {
                    }
                }).create());
        new ViewControllerDialog(viewController).show();
        // Runs the fragment transaction started by show so the lookup can find the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));

        Bundle saved = new Bundle();
        // Pauses, saves into the bundle and stops, which is the order before an activity is
        // destroyed. The dialog's fragment is recorded in saved this way.
        shown.pause().saveInstanceState(saved).stop();
        // a new process creates the activity again from its saved state; the controller is gone
        ActivityController<AppCompatActivity> restored = Robolectric.buildActivity(AppCompatActivity.class).setup(saved);
        // Lets the restored fragment run its pending work, so any dismissal happens before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(restored.get().getSupportFragmentManager().findFragmentByTag(TAG));
    }
}
