/*
 * Declares the abstract data binding for the map_element_count_view_model layout, which shows a
 * MapElementCountViewModel in one TextView. The subclass constructor passes that TextView in, and
 * it is published as the final field mapElementListCount. The static inflate and bind overloads
 * without a component fill in DataBindingUtil's default component and delegate to the overloads
 * that take one, which inflate or attach to the layout and cast the result. setViewModel is left
 * to the subclass, which stores the model in mViewModel for getViewModel.
 */
package com.esri.apps.androidmapelementui.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.esri.apps.androidmapelementui.MapElementCountViewModel;
import com.esri.apps.androidmapelementui.R;

public abstract class MapElementCountViewModelBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the subclass's bindings array; the subclass writes the
     * formatted count into it.
     */
    @NonNull
    public final TextView mapElementListCount;
    @Bindable
    protected MapElementCountViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register; the
     * implementation uses one, for the model.
     */
    protected MapElementCountViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView mapElementListCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapElementListCount = mapElementListCount;
    }
    /**
     * Implementations store the model and schedule a rebind; null makes the text show a count of
     * zero.
     */
    public abstract void setViewModel(@Nullable MapElementCountViewModel viewModel);

    @Nullable
    public MapElementCountViewModel getViewModel() {
        // Returns the model last given to setViewModel, or null if none has been set.
        return mViewModel;
    }

    @NonNull
    public static MapElementCountViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null if none was ever set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapElementCountViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the layout resource does not bind to this type.
        return (MapElementCountViewModelBinding)inflateInternal(inflater, R.layout.map_element_count_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MapElementCountViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapElementCountViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false give a detached view, with no parent layout
        // parameters applied.
        return (MapElementCountViewModelBinding)inflateInternal(inflater, R.layout.map_element_count_view_model, null, false, bindingComponent);
    }
    public static MapElementCountViewModelBinding bind(@NonNull View view) {
        // For a view that is already inflated, such as one reused by a list adapter.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MapElementCountViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding type, so the view must come from this layout.
        return (MapElementCountViewModelBinding)bind(bindingComponent, view, R.layout.map_element_count_view_model);
    }
}
