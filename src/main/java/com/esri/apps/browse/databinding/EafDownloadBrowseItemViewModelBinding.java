/*
 * Declares the binding type for the eaf_download_browse_item_view_model layout. It exposes the
 * layout's download and map-details buttons and its title and message text views as public final
 * fields, and holds one bindable DownloadBrowseItemViewModel. The short inflate and bind forms
 * pass DataBindingUtil's default component to the deprecated forms, which inflate or bind this
 * layout and cast the result to this type.
 */
package com.esri.apps.browse.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.DownloadBrowseItemViewModel;

public abstract class EafDownloadBrowseItemViewModelBinding extends ViewDataBinding {
    @NonNull
    public final Button eafDownload;
    @NonNull
    public final Button eafMapDetails;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView title;
    /**
     * Stored by the subclass's setViewModel and returned as is by getViewModel.
     */
    @Bindable
    protected DownloadBrowseItemViewModel mViewModel;

    /**
     * The four views arrive already located in the inflated layout; _localFieldCount is the number
     * of observable slots the subclass will register.
     */
    protected EafDownloadBrowseItemViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount, Button eafDownload, Button eafMapDetails, TextView message, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eafDownload = eafDownload;
        this.eafMapDetails = eafMapDetails;
        this.message = message;
        this.title = title;
    }

    @NonNull
    public static EafDownloadBrowseItemViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot behave as they do for LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EafDownloadBrowseItemViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal creates the binding registered for this layout, so the result can be
        // cast to this type.
        return (EafDownloadBrowseItemViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.eaf_download_browse_item_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EafDownloadBrowseItemViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EafDownloadBrowseItemViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (EafDownloadBrowseItemViewModelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.eaf_download_browse_item_view_model, null, false, bindingComponent);
    }

    public static EafDownloadBrowseItemViewModelBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EafDownloadBrowseItemViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (EafDownloadBrowseItemViewModelBinding)bind(bindingComponent, view, R.layout.eaf_download_browse_item_view_model);
    }

    /**
     * Abstract, so the binding object returned by inflate or bind supplies how the view model is
     * stored and the views are updated.
     */
    public abstract void setViewModel(@Nullable DownloadBrowseItemViewModel viewModel);
    @Nullable
    public DownloadBrowseItemViewModel getViewModel() {
        return mViewModel;
    }
}
