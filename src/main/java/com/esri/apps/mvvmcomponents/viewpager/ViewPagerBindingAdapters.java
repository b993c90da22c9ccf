/*
 * Two-way data binding for a ViewPager's current page, exposed both as an index and as a
 * ViewModel. The index maps straight to setCurrentItem and getCurrentItem; the ViewModel is
 * resolved through a ViewModelPagerAdapter's list. Both attrChanged adapters attach a listener
 * that calls the binding's onChange when a page is selected. ListenerUtil keeps one listener per
 * attribute under its own view tag, so a rebind swaps the old listener out instead of stacking
 * another. The view-model getter and setter return null or do nothing, logging the reason, when
 * the adapter is missing, is of another type or lacks the item.
 */
package com.esri.apps.mvvmcomponents.viewpager;

import android.databinding.BindingAdapter;
import android.databinding.BindingMethod;
import android.databinding.BindingMethods;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.databinding.adapters.ListenerUtil;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.R;

import java.util.List;

@BindingMethods({
        @BindingMethod(type= ViewPager.class, method = "setCurrentItem", attribute = "selectedItemPosition"),
})
@InverseBindingMethods({
        @InverseBindingMethod(type= ViewPager.class, method = "getCurrentItem", attribute = "selectedItemPosition"),
        @InverseBindingMethod(type= ViewPager.class, attribute = "selectedViewModel"),
})
public class ViewPagerBindingAdapters {

    private static final String TAG = "ViewPagerBindingAdapters";

    private ViewPagerBindingAdapters() {}

    @BindingAdapter("bind:selectedItemPositionAttrChanged")
    public static void setSelectedItemPositionListener(ViewPager viewPager, InverseBindingListener inverseBindingListener) {
        InverseBindingPageChangeListener newValue = inverseBindingListener == null ? null : new InverseBindingPageChangeListener(inverseBindingListener);
        // trackListener stores the new listener under the tag id and returns the one it replaces,
        // which is removed before the new one is added; a null listener only removes the old one.
        ViewPager.OnPageChangeListener oldValue = ListenerUtil.trackListener(viewPager, newValue, R.id.selectedItemPositionChanged);
        if (oldValue != null) {
            viewPager.removeOnPageChangeListener(oldValue);
        }
        if (newValue != null) {
            viewPager.addOnPageChangeListener(newValue);
        }
    }

    @InverseBindingAdapter(attribute = "bind:selectedViewModel")
    public static ViewModel getSelectedViewModel(ViewPager viewPager) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        if (pagerAdapter == null) {
            return null;
        }

        if (!(pagerAdapter instanceof ViewModelPagerAdapter)) {
            Log.e(TAG, "setSelectedViewModel: adapter is not ViewModelPagerAdapter!");
            return null;
        }

        List<ViewModel> viewModels = ((ViewModelPagerAdapter)pagerAdapter).getViewModels();
        int currentItem = viewPager.getCurrentItem();

        // Bounds-checks the index, for example currentItem 3 against a list of three models, so a
        // pager out of step with its list yields null rather than an exception.
        if (viewModels == null || currentItem < 0 || currentItem >= viewModels.size()) {
            Log.w(TAG, "getSelectedViewModel: view models collection is empty or currentItem is invalid!");
            return null;
        }

        return viewModels.get(currentItem);
    }

    @BindingAdapter("bind:selectedViewModel")
    public static void setSelectedViewModel(ViewPager viewPager, ViewModel selectedViewModel) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        if (pagerAdapter == null) {
            return;
        }

        if (!(pagerAdapter instanceof ViewModelPagerAdapter)) {
            Log.e(TAG, "setSelectedViewModel: adapter is not ViewModelPagerAdapter!");
            return;
        }

        List<ViewModel> viewModels = ((ViewModelPagerAdapter)pagerAdapter).getViewModels();

        if (viewModels == null) {
            Log.e(TAG, "setSelectedViewModel: viewModels is null!");
            return;
        }

        // indexOf matches by equals and returns the first match; a model not in the list leaves
        // the page unchanged.
        int index = viewModels.indexOf(selectedViewModel);

        if (index == -1) {
            Log.e(TAG, "setSelectedViewModel: viewModel is not in the adapter!");
            return;
        }

        // When the page actually changes, this fires onPageSelected, so any attached listener
        // reports the change back to the binding.
        viewPager.setCurrentItem(index);
    }

    @BindingAdapter("bind:selectedViewModelAttrChanged")
    public static void setSelectedViewModelListener(ViewPager viewPager, InverseBindingListener inverseBindingListener) {
        InverseBindingPageChangeListener newValue = inverseBindingListener == null ? null : new InverseBindingPageChangeListener(inverseBindingListener);
        // Uses the same tracking as the position listener but under a separate tag, so the
        // position and view-model listeners can coexist on one pager.
        ViewPager.OnPageChangeListener oldValue = ListenerUtil.trackListener(viewPager, newValue, R.id.selectedViewModelChanged);
        if (oldValue != null) {
            viewPager.removeOnPageChangeListener(oldValue);
        }
        if (newValue != null) {
            viewPager.addOnPageChangeListener(newValue);
        }
    }

    // Turns page events into InverseBindingListener.onChange calls; each attrChanged binding gets
    // its own instance.
    static class InverseBindingPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private InverseBindingListener mListener;
        /**
         * Stays true until the first settled scroll callback, so the starting page is reported
         * once.
         */
        private boolean mFirst = true;

        public InverseBindingPageChangeListener(@NonNull InverseBindingListener listener) {
            mListener = listener;
        }

        @Override
        public void onPageSelected(int position) {
            // The position is ignored; the binding reads the new value back through the matching
            // getter.
            mListener.onChange();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            // Report the initial page once the pager has settled on it
            if (mFirst && positionOffset == 0 && positionOffsetPixels == 0) {
                // For example, a callback for position 0 with offsets 0 and 0 reports page 0 once;
                // later settled scrolls are not reported here, because mFirst is then false.
                onPageSelected(position);
                mFirst = false;
            }
        }
    }
}
