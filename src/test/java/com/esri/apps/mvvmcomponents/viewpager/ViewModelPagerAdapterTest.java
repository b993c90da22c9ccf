/*
 * Lays out a ViewPager with one text page, then replaces the adapter's list with another one-item
 * list and lays out again. It finds page 0's view by the tag the adapter gives it, so the test
 * passes only if that existing page now shows the new title.
 */
package com.esri.apps.mvvmcomponents.viewpager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.TextViewModel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pager shows the view models of the list it was given last. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelPagerAdapterTest {

    @Test
    public void aReplacedListIsShownOnTheExistingPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        ViewModelPagerAdapter adapter = new ViewModelPagerAdapter(Collections.singletonList(text("First")), null);
        pager.setAdapter(adapter);
        // The first layout makes the pager create page 0 before the list is replaced.
        layOut(pager);

        adapter.setViewModels(Collections.<ViewModel>singletonList(text("Second")));
        layOut(pager);

        assertEquals("Second", ((TextView) pager.findViewWithTag(adapter.getViewTag(0))).getText().toString());
    }

    private static TextViewModel text(String title) {
        TextViewModel viewModel = new TextViewModel();
        viewModel.setTitle(title);
        return viewModel;
    }

    /**
     * Measures and lays out at a fixed 200 by 200, which gives the pager a size for its current
     * page.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
    }
}
