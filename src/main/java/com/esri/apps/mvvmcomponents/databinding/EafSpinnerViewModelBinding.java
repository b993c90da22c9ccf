/*
 * Declares the binding type for the eaf_spinner_view_model layout. Its root is the
 * AppCompatSpinner exposed as eafSpinnerViewModelSpinner, and its one bindable variable is a
 * SpinnerViewModel. Factories without a component argument fall back to DataBindingUtil's default
 * component and delegate to the deprecated overloads. Those overloads inflate or bind against this
 * layout id through ViewDataBinding. The concrete subclass supplies the spinner to the constructor
 * and implements setViewModel, which stores into the protected mViewModel read by getViewModel.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.spinner.SpinnerViewModel;

public abstract class EafSpinnerViewModelBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatSpinner eafSpinnerViewModelSpinner;
    @Nullable
    public SpinnerViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The concrete binding decides how storing a model is followed by observation and a rebind.
     */
    public abstract void setViewModel(@Nullable SpinnerViewModel viewModel);

    @Bindable
    protected SpinnerViewModel mViewModel;

    protected EafSpinnerViewModelBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatSpinner eafSpinnerViewModelSpinner
    ) {
        // _localFieldCount sets how many observable slots the base binding keeps for
        // registrations.
        super(_bindingComponent, _root, _localFieldCount);
        this.eafSpinnerViewModelSpinner = eafSpinnerViewModelSpinner;
    }

    @NonNull
    public static EafSpinnerViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      // Substitutes the default component, which is null unless the app set one through
      // DataBindingUtil.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EafSpinnerViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // root gives layout params to the inflated view, and attachToRoot decides whether the view
      // is also added to root.
      return ViewDataBinding.<EafSpinnerViewModelBinding>inflateInternal(inflater, R.layout.eaf_spinner_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static EafSpinnerViewModelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EafSpinnerViewModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // Inflates without a parent, so the spinner is detached and gets no container layout params.
      return ViewDataBinding.<EafSpinnerViewModelBinding>inflateInternal(inflater, R.layout.eaf_spinner_view_model, null, false, component);
    }

    public static EafSpinnerViewModelBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EafSpinnerViewModelBinding bind(@NonNull View view,
        @Nullable Object component) {
      // The cast holds only if view came from eaf_spinner_view_model.
      return (EafSpinnerViewModelBinding)bind(component, view, R.layout.eaf_spinner_view_model);
    }
}
