/*
 * Robolectric drives a real ContentActivity through its controller and presses back on it,
 * recording in calls which handlers ran and reading isFinishing to see whether the press went
 * unhandled. The handler list is static and shared by every test, so each test clears it before
 * and after it runs. The application is replaced by a stub whose flag decides whether it takes the
 * press and whose registry lets one test follow the entry kept for the activity's intent.
 */
package com.esri.apps.androidcore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.esri.apps.androidcore.application.EsriApplication;
import com.esri.apps.core.content.BackKeyHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A back key press on a ContentActivity goes first to the application, then to the registered
 * back key handlers, newest first, and finishes the activity only when none of them handles it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContentActivityBackKeyTest.TestApplication.class)
public class ContentActivityBackKeyTest {

    public static class TestApplication extends Application implements EsriApplication {
        private final ActivityDependencyRegistry registry = new ActivityDependencyRegistry();
        boolean handlesBackPress;

        @Override public ActivityDependencyRegistry getActivityDependencyRegistry() { return registry; }
        @Override public void onStartAppEntryActivity() { }
        @Override public void onActivityMissingDependency() { }
        @Override public boolean onActivityBackPressed() { return handlesBackPress; }
    }

    private final List<String> calls = new ArrayList<>();
    private ActivityController<ContentActivity> controller;
    private ContentActivity activity;

    /**
     * Registers a handler that adds its name to calls when invoked and returns handles; order of
     * registration sets age, so the second call here creates the newer handler.
     */
    private BackKeyHandler handler(final String name, final boolean handles) {
        BackKeyHandler handler = new BackKeyHandler() {
            @Override
            public boolean invoke() {
                calls.add(name);
                return handles;
            }
        };
        BackKeyHandler.Companion.getBackKeyHandlers().add(handler);
        return handler;
    }

    @Before
    public void startActivity() {
        // Clearing before setup stops handlers left by another test from answering this test's
        // presses.
        BackKeyHandler.Companion.getBackKeyHandlers().clear();
        ContentActivity.Delegate delegate = new ContentActivity.Delegate() {
            @Override
            public void setView(ContentActivity contentActivity, ViewGroup viewGroup, Bundle savedInstanceState) {
            }
        };
        // The recreate test later reads this intent's uniqueId extra and checks that id in the
        // registry.
        controller = Robolectric.buildActivity(ContentActivity.class,
                ContentActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), delegate, null));
        activity = controller.setup().get();
        assertFalse(activity.isFinishing());
    }

    @After
    public void clearHandlers() {
        BackKeyHandler.Companion.getBackKeyHandlers().clear();
    }

    @Test
    public void newestHandlerIsAskedFirstAndConsumesThePress() {
        handler("older", true);
        handler("newer", true);

        activity.onBackPressed();

        // Only the newer handler runs, because its true result stops the walk before the older one
        // is asked.
        assertEquals(Arrays.asList("newer"), calls);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aHandlerThatDeclinesPassesThePressOn() {
        handler("older", true);
        handler("newer", false);

        activity.onBackPressed();

        assertEquals(Arrays.asList("newer", "older"), calls);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unhandledPressFinishesTheActivity() {
        handler("older", false);
        handler("newer", false);

        activity.onBackPressed();

        assertEquals(Arrays.asList("newer", "older"), calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theActivityFinishedByThePressReleasesItsDelegateThoughARecreatedOneKeepsIt() {
        ActivityDependencyRegistry registry = ((TestApplication) RuntimeEnvironment.getApplication()).getActivityDependencyRegistry();
        String id = activity.getIntent().getStringExtra("uniqueId");
        // Recreation does not finish the activity, so the registry entry must survive it; only the
        // finish caused by the press, followed by destroy, removes it.
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        assertTrue(registry.has(id));

        controller.get().onBackPressed();
        controller.pause().stop().destroy();

        assertFalse(registry.has(id));
    }

    @Test
    public void theApplicationComesBeforeTheHandlers() {
        handler("only", true);
        ((TestApplication) RuntimeEnvironment.getApplication()).handlesBackPress = true;

        activity.onBackPressed();

        // An empty calls list shows the handler was never asked once the application had taken the
        // press.
        assertTrue(calls.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
