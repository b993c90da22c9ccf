/*
 * Binds one view model to a search view twice and counts data-set changes on the suggestions
 * adapter. Each suggestions update must swap the cursor once rather than once per binding. An
 * update made while the view is detached must wait until the view is attached again, and then
 * apply once.
 */
package com.esri.apps.mvvmcomponents.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.FrameLayout;

import com.esri.apps.legacy.views.SearchView;
import com.esri.apps.mvvmcomponents.SearchViewModel;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The suggestions binding follows the view model while its search view is shown, once. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewBindingAdaptersTest {

    @Test
    public void suggestionsBoundTwiceSwapTheCursorOnceAndCatchUpOnceWhenTheViewIsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SearchView searchView = new SearchView(activity);
        root.addView(searchView);
        SearchViewModel viewModel = new SearchViewModel(0);
        SearchViewBindingAdaptersKt.bindSuggestions(searchView, viewModel);
        SearchViewBindingAdaptersKt.bindSuggestions(searchView, viewModel);
        // Runs the posted main-thread work so both bindings settle before counting starts.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger swaps = new AtomicInteger();
        // Registered after the bindings and the first idle, so swaps counts only the changes that
        // follow.
        searchView.getSuggestionsAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { swaps.incrementAndGet(); }
        });

        viewModel.setSuggestions(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, swaps.get());

        // suggestions that change while the view is away are caught up once when it is back
        root.removeView(searchView);
        viewModel.setSuggestions(Collections.emptyList());
        // While the view is detached, running the pending work must still leave the count at 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, swaps.get());
        root.addView(searchView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, swaps.get());
    }
}
