/*
 * Declares the binding type for the eaf_cancelable_progress_indicator layout. It holds the
 * layout's three views and three bindable values: a content description, a DownloadInfoViewModel
 * and a cancel Runnable. Static inflate and bind entry points return the binding for that layout.
 * The setters are abstract, so the concrete subclass records each change and schedules the view
 * update, while the getters simply return the stored fields.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.esri.apps.browse.R;
import com.esri.apps.mvvmcomponents.DownloadInfoViewModel;

public abstract class EafCancelableProgressIndicatorBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton cancellableImageButton;
    @NonNull
    public final ProgressBar cancellableProgressBar;
    @NonNull
    public final FrameLayout cancellableProgressLayout;
    /**
     * Written by the subclass's setters and read back by the getters below; these values are
     * stored here, not in the views.
     */
    @Bindable
    protected String mContentDescription;
    @Bindable
    protected DownloadInfoViewModel mViewModel;
    @Bindable
    protected Runnable mCancelListener;

    /**
     * _localFieldCount tells the base binding how many observable slots the subclass will
     * register; the three views arrive already located in the inflated layout.
     */
    protected EafCancelableProgressIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton cancellableImageButton, ProgressBar cancellableProgressBar, FrameLayout cancellableProgressLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancellableImageButton = cancellableImageButton;
        this.cancellableProgressBar = cancellableProgressBar;
        this.cancellableProgressLayout = cancellableProgressLayout;
    }

    /**
     * Uses DataBindingUtil's default component; root and attachToRoot behave as they do for
     * LayoutInflater.
     */
    @NonNull
    public static EafCancelableProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EafCancelableProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates this layout and creates the binding registered for it, which is
        // then cast to this type.
        return (EafCancelableProgressIndicatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.eaf_cancelable_progress_indicator, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EafCancelableProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EafCancelableProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (EafCancelableProgressIndicatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.eaf_cancelable_progress_indicator, null, false, bindingComponent);
    }

    public static EafCancelableProgressIndicatorBinding bind(@NonNull View view) {
        // Binds to a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EafCancelableProgressIndicatorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (EafCancelableProgressIndicatorBinding)bind(bindingComponent, view, R.layout.eaf_cancelable_progress_indicator);
    }

    /**
     * The view model is observed by the subclass, so its property changes also update the views.
     */
    public abstract void setViewModel(@Nullable DownloadInfoViewModel viewModel);
    @Nullable
    public DownloadInfoViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setCancelListener(@Nullable Runnable cancelListener);
    @Nullable
    public Runnable getCancelListener() {
        return mCancelListener;
    }

    public abstract void setContentDescription(@Nullable String contentDescription);
    @Nullable
    public String getContentDescription() {
        return mContentDescription;
    }
}
