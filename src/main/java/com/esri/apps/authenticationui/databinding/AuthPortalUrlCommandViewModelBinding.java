/*
 * Gives typed access to the icon and title views of a single portal URL command layout and holds
 * the CommandViewModel they display. The inflate overloads build the
 * auth_portal_url_command_view_model layout, and bind wraps a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component. setViewModel is
 * abstract, so storing a model and updating the views falls to a subclass.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.authenticationui.R;
import com.esri.apps.mvvmcomponents.command.CommandViewModel;

public abstract class AuthPortalUrlCommandViewModelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView authPortalUrlCommandIcon;
    @NonNull
    public final TextView authPortalUrlCommandTitle;

    /**
     * Stores only the two views; the component, root and listener count are handled by
     * ViewDataBinding.
     */
    protected AuthPortalUrlCommandViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView authPortalUrlCommandIcon, TextView authPortalUrlCommandTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authPortalUrlCommandIcon = authPortalUrlCommandIcon;
        this.authPortalUrlCommandTitle = authPortalUrlCommandTitle;
    }
    /**
     * Null until a model is stored, so getViewModel may return null.
     */
    @Bindable
    protected CommandViewModel mViewModel;
    public abstract void setViewModel(@Nullable CommandViewModel viewModel);

    @Nullable
    public CommandViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Attaches the inflated root to root only when attachToRoot is true.
     */
    @NonNull
    public static AuthPortalUrlCommandViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthPortalUrlCommandViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthPortalUrlCommandViewModelBinding>inflateInternal(inflater, R.layout.auth_portal_url_command_view_model, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static AuthPortalUrlCommandViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthPortalUrlCommandViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AuthPortalUrlCommandViewModelBinding>inflateInternal(inflater, R.layout.auth_portal_url_command_view_model, null, false, component);
    }
    /**
     * Reuses an existing view from the same layout rather than inflating.
     */
    public static AuthPortalUrlCommandViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts whatever ViewDataBinding.bind returns for this layout id to this type.
     */
    @Deprecated
    public static AuthPortalUrlCommandViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuthPortalUrlCommandViewModelBinding)bind(component, view, R.layout.auth_portal_url_command_view_model);
    }
}
