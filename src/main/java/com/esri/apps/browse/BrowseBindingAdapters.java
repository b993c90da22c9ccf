/*
 * Handles the recyclerViewGridColumnCount attribute on a RecyclerView whose layout manager is
 * already a GridLayoutManager. It sets the column count and a span rule, then reinstalls the
 * manager.
 */
package com.esri.apps.browse;

import android.databinding.BindingAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.esri.apps.browse.viewmodels.BrowseHeadingViewModel;
import com.esri.apps.mvvmcomponents.databinding.ViewModelRecyclerViewAdapter;

public class BrowseBindingAdapters {
    @BindingAdapter("bind:recyclerViewGridColumnCount")
    public static void bindRecyclerViewGridLayoutManagerAndGridColumnCount(RecyclerView recyclerView, final int columnCount) {
        // apply the layout manager at binding time so that RecyclerView renders with correct number of columns
        // upon first appearance

        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // The cast above throws ClassCastException unless a GridLayoutManager was set before
        // binding.
        layoutManager.setSpanCount(columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is read on each lookup rather than once at bind time, so an adapter
                // set after binding is still consulted. For example, with 3 columns a heading at
                // position 0 returns 3, filling a row, and the items at positions 1 to 3 return 1
                // each.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // headings span all columns, items span only one
                if (adapter instanceof ViewModelRecyclerViewAdapter) {
                    Object item = ((ViewModelRecyclerViewAdapter) adapter).getItem(position);
                    if (item instanceof BrowseHeadingViewModel) return columnCount;
                }

                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
    }
}
