/*
 * Base type for the map content shell layout's binding. It holds the bindable view model and
 * offers static factories that either inflate R.layout.map_content_shell_view_model or bind an
 * existing view, returning the binding the data binding library picks for that layout. Setting the
 * view model is left to the subclass.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.navigator.R;
import com.esri.navigator.map.MapContentShellViewModel;

public abstract class MapContentShellViewModelBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected MapContentShellViewModel mViewModel;

    /**
     * The number of observable slots the subclass uses is passed straight through to
     * ViewDataBinding.
     */
    protected MapContentShellViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }
    public abstract void setViewModel(@Nullable MapContentShellViewModel ViewModel);

    @Nullable
    public MapContentShellViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapContentShellViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component; with attachToRoot true the inflated tree is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapContentShellViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout resource is fixed here, so only the parent, the attach choice and the
        // component vary between callers.
        return (MapContentShellViewModelBinding)ViewDataBinding.<MapContentShellViewModelBinding>inflateInternal(inflater, R.layout.map_content_shell_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MapContentShellViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapContentShellViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given and nothing is attached, so the caller must add the returned root
        // view to a hierarchy itself.
        return (MapContentShellViewModelBinding)ViewDataBinding.<MapContentShellViewModelBinding>inflateInternal(inflater, R.layout.map_content_shell_view_model, null, false, bindingComponent);
    }

    public static MapContentShellViewModelBinding bind(@NonNull View view) {
        // Expects a view inflated from this layout; it is bound against
        // R.layout.map_content_shell_view_model with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapContentShellViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MapContentShellViewModelBinding)bind(bindingComponent, view, R.layout.map_content_shell_view_model);
    }
}
