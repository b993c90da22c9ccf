/*
 * Supplies static binding adapters that layout attributes on a RecyclerView use to set its layout
 * manager, its fixed-size flag and a divider decoration. Each adapter acts directly on the view it
 * is given and keeps no state of its own.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.views.DividerItemDecoration;

public class RecyclerViewBindingAdapters {
    /**
     * The private constructor keeps the class from being instantiated; only the static adapters
     * are used.
     */
    private RecyclerViewBindingAdapters() {
    }

    @SuppressWarnings("unused")
    @BindingAdapter("bind:recyclerViewLinearLayoutManager")
    public static <T extends ViewModel> void bindRecyclerViewLayoutManager(RecyclerView view, T viewModel) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        view.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unused")
    @BindingAdapter("bind:recyclerViewHorizontalLinearLayoutManager")
    public static <T extends ViewModel> void bindRecyclerViewHorizontalLayoutManager(RecyclerView view, T viewModel) {
        // HORIZONTAL with reverseLayout false lays out items from left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        view.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unused")
    @BindingAdapter("bind:hasFixedSize")
    public static <T> void bindRecyclerViewHasFixedSize(@NonNull RecyclerView view, boolean hasFixedSize) {
        view.setHasFixedSize(hasFixedSize);
    }

    @SuppressWarnings("unused")
    @BindingAdapter("bind:recyclerViewNoVerticalScrollLinearLayoutManager")
    public static <T extends ViewModel> void bindRecyclerViewNoVerticalScrollLayoutManager(RecyclerView view,
                                                                                           T viewModel) {
        // The anonymous subclass returns false from canScrollVertically, so the RecyclerView
        // cannot scroll vertically on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        view.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unused")
    @BindingAdapter({"bind:useDividerItemDecorator", "bind:itemDecorationOrientation", "bind:itemDecorationColor"})
    public static void bindRecyclerViewAdapter(RecyclerView recyclerView, boolean useDividerItemDecorator,
                                               int dividerOrientation, int dividerColor) {
        // When the flag is false nothing is added. Each call with true adds one more
        // DividerItemDecoration, and none are removed here.
        if (useDividerItemDecorator) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    dividerOrientation,
                    dividerColor);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

    @SuppressWarnings("unused")
    @BindingAdapter({
            "bind:useDividerItemDecorator", "bind:itemDecorationOrientation", "bind:itemDecorationColor",
            "bind:itemDecorationLeftMargin", "bind:itemDecorationTopMargin", "bind:itemDecorationRightMargin",
            "bind:itemDecorationBottomMargin"})
    public static void bindRecyclerViewAdapter(RecyclerView recyclerView, boolean useDividerItemDecorator,
                                               int dividerOrientation, int dividerColor, float leftMarginPx,
                                               float topMarginPx, float rightMarginPx, float bottomMarginPx) {
        // Takes the same three attributes plus four margins in pixels, which are passed on
        // unchanged to the decoration. As above, each call with true adds another decoration.
        if (useDividerItemDecorator) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    dividerOrientation, dividerColor, leftMarginPx, topMarginPx, rightMarginPx, bottomMarginPx);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }
}
