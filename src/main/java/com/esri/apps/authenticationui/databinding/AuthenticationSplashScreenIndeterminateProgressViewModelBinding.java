/*
 * Declares the typed binding for the indeterminate progress layout. Callers obtain one through
 * inflate or bind, pass a ProgressViewModel to setViewModel, and reach the progress bar through
 * its public field. Each overload without a component argument supplies DataBindingUtil's default
 * component and forwards to the deprecated overload that takes one, so both paths load the same
 * layout resource. Dirty tracking and the view updates are done by the Impl subclass. This class
 * holds only the view reference and the shared view-model field.
 */
package com.esri.apps.authenticationui.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.authenticationui.R;
import com.esri.apps.mvvmcomponents.feedback.progress.ProgressViewModel;

/**
 * Binding for the authentication_splash_screen_indeterminate_progress_view_model layout; the
 * progress bar shows while the view model is enabled.
 */
public abstract class AuthenticationSplashScreenIndeterminateProgressViewModelBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the subclass's mapped views; the subclass changes only its
     * visibility.
     */
    @NonNull
    public final fr.castorflex.android.circularprogressbar.CircularProgressBar authenticationSplashScreenIndeterminateProgressBar;

    /**
     * _localFieldCount is how many observables the binding can watch; the subclass passes 1, for
     * the view model.
     */
    protected AuthenticationSplashScreenIndeterminateProgressViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, fr.castorflex.android.circularprogressbar.CircularProgressBar authenticationSplashScreenIndeterminateProgressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticationSplashScreenIndeterminateProgressBar = authenticationSplashScreenIndeterminateProgressBar;
    }
    /**
     * Written by the subclass's setViewModel, so getViewModel returns null until a model has been
     * set.
     */
    @Bindable
    protected ProgressViewModel mViewModel;
    public abstract void setViewModel(@Nullable ProgressViewModel viewModel);

    @Nullable
    public ProgressViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * As with LayoutInflater, a true attachToRoot adds the inflated view to root.
     */
    @NonNull
    public static AuthenticationSplashScreenIndeterminateProgressViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationSplashScreenIndeterminateProgressViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationSplashScreenIndeterminateProgressViewModelBinding>inflateInternal(inflater, R.layout.authentication_splash_screen_indeterminate_progress_view_model, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticationSplashScreenIndeterminateProgressViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false for attachToRoot, so the view is inflated detached.
     */
    @NonNull
    @Deprecated
    public static AuthenticationSplashScreenIndeterminateProgressViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationSplashScreenIndeterminateProgressViewModelBinding>inflateInternal(inflater, R.layout.authentication_splash_screen_indeterminate_progress_view_model, null, false, component);
    }
    /**
     * Expects a view inflated from this same layout resource.
     */
    public static AuthenticationSplashScreenIndeterminateProgressViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationSplashScreenIndeterminateProgressViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuthenticationSplashScreenIndeterminateProgressViewModelBinding)bind(component, view, R.layout.authentication_splash_screen_indeterminate_progress_view_model);
    }
}
