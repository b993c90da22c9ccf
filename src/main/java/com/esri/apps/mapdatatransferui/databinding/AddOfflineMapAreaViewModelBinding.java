/*
 * Abstract binding for the main add-offline-map-area layout. It exposes four views with ids as
 * final fields: two TextViews, a CircularProgressBar and a LinearLayout panel, and it holds an
 * AddOfflineMapAreaViewModel. The constructor receives the views already located and stores them,
 * so they stay fixed for the binding's life. Static inflate and bind overloads all end in
 * inflateInternal or bind with this layout resource, and the shorter forms fill in
 * DataBindingUtil's default component. Setting the view model and pushing its values into the
 * views is left to a subclass.
 */
package com.esri.apps.mapdatatransferui.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.mapdatatransferui.AddOfflineMapAreaViewModel;
import com.esri.apps.mapdatatransferui.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class AddOfflineMapAreaViewModelBinding extends ViewDataBinding {
    @Bindable
    protected AddOfflineMapAreaViewModel mViewModel;
    @NonNull
    public final TextView areaNameTitle;
    @NonNull
    public final CircularProgressBar authenticationSplashScreenIndeterminateProgressBar;
    @NonNull
    public final TextView levelOfDetailLabel;
    @NonNull
    public final LinearLayout nameLodPanel;

    /**
     * A subclass passes the views in this parameter order, and each is assigned once. Swapping two
     * arguments would bind the wrong view to a field, or fail at the subclass's cast.
     */
    protected AddOfflineMapAreaViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView areaNameTitle, CircularProgressBar authenticationSplashScreenIndeterminateProgressBar,
            TextView levelOfDetailLabel, LinearLayout nameLodPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.areaNameTitle = areaNameTitle;
        this.authenticationSplashScreenIndeterminateProgressBar = authenticationSplashScreenIndeterminateProgressBar;
        this.levelOfDetailLabel = levelOfDetailLabel;
        this.nameLodPanel = nameLodPanel;
    }

    @Nullable
    public AddOfflineMapAreaViewModel getViewModel() { return mViewModel; }
    public abstract void setViewModel(@Nullable AddOfflineMapAreaViewModel viewModel);

    @NonNull
    public static AddOfflineMapAreaViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers needing no custom component can use
        // this form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AddOfflineMapAreaViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast depends on inflateInternal creating the binding registered for this layout
        // resource.
        return (AddOfflineMapAreaViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_offline_map_area_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddOfflineMapAreaViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AddOfflineMapAreaViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false return a detached view that the caller must add to
        // a hierarchy.
        return (AddOfflineMapAreaViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_offline_map_area_view_model, null, false, bindingComponent);
    }

    public static AddOfflineMapAreaViewModelBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddOfflineMapAreaViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds to a view already inflated from this layout; the returned binding exposes that
        // view's tree through the four view fields.
        return (AddOfflineMapAreaViewModelBinding)bind(bindingComponent, view, R.layout.add_offline_map_area_view_model);
    }

}
