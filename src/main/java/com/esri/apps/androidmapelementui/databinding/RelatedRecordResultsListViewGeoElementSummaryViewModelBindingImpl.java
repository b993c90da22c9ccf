package com.esri.apps.androidmapelementui.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of the related_record_results_list_view_geo_element_summary_view_model layout. It carries the same views and tags as
 * map_element_summary_view_model and binds a MapElementSummaryViewModel the same way.
 */
public class RelatedRecordResultsListViewGeoElementSummaryViewModelBindingImpl extends MapElementSummaryViewModelBindingImpl {

    /**
     * The layout must hold the LinearLayout root, an ImageView and four TextViews at binding
     * indices 0 to 5, or the parent constructor's casts fail.
     */
    public RelatedRecordResultsListViewGeoElementSummaryViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
