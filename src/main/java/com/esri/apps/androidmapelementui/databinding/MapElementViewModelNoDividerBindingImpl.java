package com.esri.apps.androidmapelementui.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of the map_element_view_model_no_divider layout. It carries the same containers and
 * tags as map_element_view_model, without the divider, and binds a MapElementViewModel the same way.
 */
public class MapElementViewModelNoDividerBindingImpl extends MapElementViewModelBindingImpl {

    /**
     * The layout must keep a LinearLayout root and three FrameLayouts at binding indices 0 to 3,
     * or the parent constructor's casts fail.
     */
    public MapElementViewModelNoDividerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
