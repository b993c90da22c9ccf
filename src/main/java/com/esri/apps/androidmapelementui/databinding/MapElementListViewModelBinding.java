/*
 * Declares the abstract data binding for the map_element_list_view_model layout, which shows a
 * MapElementListViewModel. The subclass constructor passes in three views, the outer LinearLayout,
 * a FrameLayout header container and a RecyclerView for the items, and they are published as final
 * fields. The static inflate and bind overloads without a component fill in DataBindingUtil's
 * default component and delegate to the overloads that take one, which inflate or attach to the
 * layout and cast the result. The subclass implements setViewModel and stores the model in
 * mViewModel for getViewModel.
 */
package com.esri.apps.androidmapelementui.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.esri.apps.androidmapelementui.MapElementListViewModel;
import com.esri.apps.androidmapelementui.R;

public abstract class MapElementListViewModelBinding extends ViewDataBinding {
    /**
     * The outer container, bindings[0] in the subclass; the subclass sets nothing on it after
     * construction.
     */
    @NonNull
    public final LinearLayout mapElementList;
    /**
     * The subclass hands the header model to an adapter that builds this container's content from
     * it.
     */
    @NonNull
    public final FrameLayout mapElementListHeader;
    /**
     * Receives the item list, its visibility and the scroll-to-top behaviours from the subclass.
     */
    @NonNull
    public final RecyclerView mapElementListItemViewModels;
    @Bindable
    protected MapElementListViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots; the implementation uses two, one for the
     * model and one for its header.
     */
    protected MapElementListViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout mapElementList, FrameLayout mapElementListHeader, RecyclerView mapElementListItemViewModels
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapElementList = mapElementList;
        this.mapElementListHeader = mapElementListHeader;
        this.mapElementListItemViewModels = mapElementListItemViewModels;
    }
    /**
     * Implementations store the model and schedule a rebind; null empties the header and the list.
     */
    public abstract void setViewModel(@Nullable MapElementListViewModel viewModel);

    @Nullable
    public MapElementListViewModel getViewModel() {
        // Returns the model last given to setViewModel, or null if none has been set.
        return mViewModel;
    }

    @NonNull
    public static MapElementListViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null if none was ever set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapElementListViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the layout resource does not bind to this type.
        return (MapElementListViewModelBinding)inflateInternal(inflater, R.layout.map_element_list_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MapElementListViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapElementListViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false give a detached view, with no parent layout
        // parameters applied.
        return (MapElementListViewModelBinding)inflateInternal(inflater, R.layout.map_element_list_view_model, null, false, bindingComponent);
    }
    public static MapElementListViewModelBinding bind(@NonNull View view) {
        // For a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MapElementListViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding type, so the view must come from this layout.
        return (MapElementListViewModelBinding)bind(bindingComponent, view, R.layout.map_element_list_view_model);
    }
}
