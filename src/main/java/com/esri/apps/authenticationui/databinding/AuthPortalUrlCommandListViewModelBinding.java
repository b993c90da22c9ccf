/*
 * Gives typed access to the container, title and list views of the portal URL command list layout
 * and holds the CommandListViewModel they show. The inflate overloads build the view tree from the
 * auth_portal_url_command_list_view_model layout, while bind wraps a view already inflated from
 * it. Overloads without a component argument pass DataBindingUtil's default component. Storing a
 * model is left to the abstract setViewModel.
 */
package com.esri.apps.authenticationui.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.authenticationui.R;
import com.esri.apps.mvvmcomponents.command.CommandListViewModel;

public abstract class AuthPortalUrlCommandListViewModelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout authPortalUrlCommandLayout;
    @NonNull
    public final TextView authPortalUrlCommandListTitle;
    @NonNull
    public final RecyclerView authPortalUrlCommandRecyclerView;

    /**
     * Only keeps the views a subclass passes in; the remaining arguments go unchanged to
     * ViewDataBinding.
     */
    protected AuthPortalUrlCommandListViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout authPortalUrlCommandLayout, TextView authPortalUrlCommandListTitle, RecyclerView authPortalUrlCommandRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authPortalUrlCommandLayout = authPortalUrlCommandLayout;
        this.authPortalUrlCommandListTitle = authPortalUrlCommandListTitle;
        this.authPortalUrlCommandRecyclerView = authPortalUrlCommandRecyclerView;
    }
    /**
     * Stays null until a subclass's setViewModel stores a model, so getViewModel may return null.
     */
    @Bindable
    protected CommandListViewModel mViewModel;
    public abstract void setViewModel(@Nullable CommandListViewModel viewModel);

    @Nullable
    public CommandListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates with root as parent and attaches only when attachToRoot is true.
     */
    @NonNull
    public static AuthPortalUrlCommandListViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthPortalUrlCommandListViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthPortalUrlCommandListViewModelBinding>inflateInternal(inflater, R.layout.auth_portal_url_command_list_view_model, root, attachToRoot, component);
    }
    /**
     * Uses no parent and never attaches, leaving the caller to place the root view.
     */
    @NonNull
    public static AuthPortalUrlCommandListViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthPortalUrlCommandListViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AuthPortalUrlCommandListViewModelBinding>inflateInternal(inflater, R.layout.auth_portal_url_command_list_view_model, null, false, component);
    }
    /**
     * Expects a view inflated from the same layout; no new views are created.
     */
    public static AuthPortalUrlCommandListViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes ViewDataBinding.bind returns the binding type registered for this layout
     * id.
     */
    @Deprecated
    public static AuthPortalUrlCommandListViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuthPortalUrlCommandListViewModelBinding)bind(component, view, R.layout.auth_portal_url_command_list_view_model);
    }
}
