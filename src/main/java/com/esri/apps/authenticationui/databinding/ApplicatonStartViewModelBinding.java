/*
 * Gives typed access to the four views of the application start layout and holds the
 * ApplicationStartViewModel they display. Instances come either from the inflate overloads, which
 * build the view tree from the layout resource, or from bind, which wraps a view already inflated
 * from that layout. Overloads without a component argument pass DataBindingUtil's default
 * component, and every path ends in a ViewDataBinding helper with the same layout id. Storing a
 * new view model is left to the abstract setViewModel.
 */
package com.esri.apps.authenticationui.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.esri.apps.authenticationui.ApplicationStartViewModel;
import com.esri.apps.authenticationui.R;

public abstract class ApplicatonStartViewModelBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout appBrandViewModel;
    @NonNull
    public final FrameLayout controlsViewModel;
    @NonNull
    public final ImageView esriLogo;
    @NonNull
    public final ConstraintLayout splashScreenViewModel;

    /**
     * Only stores the views a subclass hands in; the binding component, root and count of observed
     * fields go to ViewDataBinding unchanged.
     */
    protected ApplicatonStartViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout appBrandViewModel, FrameLayout controlsViewModel, ImageView esriLogo, ConstraintLayout splashScreenViewModel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBrandViewModel = appBrandViewModel;
        this.controlsViewModel = controlsViewModel;
        this.esriLogo = esriLogo;
        this.splashScreenViewModel = splashScreenViewModel;
    }
    /**
     * Read by getViewModel and written by the subclass's setViewModel; it stays null until a model
     * is set.
     */
    @Bindable
    protected ApplicationStartViewModel mViewModel;
    public abstract void setViewModel(@Nullable ApplicationStartViewModel viewModel);

    @Nullable
    public ApplicationStartViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates the layout with root as parent, attaching the result only when attachToRoot is
     * true.
     */
    @NonNull
    public static ApplicatonStartViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ApplicatonStartViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ApplicatonStartViewModelBinding>inflateInternal(inflater, R.layout.applicaton_start_view_model, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * hierarchy itself.
     */
    @NonNull
    public static ApplicatonStartViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ApplicatonStartViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ApplicatonStartViewModelBinding>inflateInternal(inflater, R.layout.applicaton_start_view_model, null, false, component);
    }
    /**
     * Wraps a view already inflated from the applicaton_start_view_model layout instead of
     * inflating a new one.
     */
    public static ApplicatonStartViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes ViewDataBinding.bind returns the binding type registered for this layout
     * id.
     */
    @Deprecated
    public static ApplicatonStartViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (ApplicatonStartViewModelBinding)bind(component, view, R.layout.applicaton_start_view_model);
    }
}
