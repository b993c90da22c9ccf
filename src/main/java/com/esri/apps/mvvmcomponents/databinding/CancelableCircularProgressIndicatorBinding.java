/*
 * Declares the binding type for the cancelable_circular_progress_indicator layout: it holds the
 * bindable view model and cancel listener and leaves their setters to a subclass. Static inflate
 * and bind factories create the binding or attach it to a view. The overloads without a component
 * pass DataBindingUtil's default component on to the deprecated ones, which cast the result to
 * this type.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.mvvmcomponents.DownloadInfoViewModel;
import com.esri.apps.mvvmcomponents.R;

public abstract class CancelableCircularProgressIndicatorBinding extends ViewDataBinding {
  /**
   * Both fields are written by the subclass setters; the getters return them as stored, and null
   * until set.
   */
  @Bindable
  protected DownloadInfoViewModel mViewModel;
  @Bindable
  protected Runnable mCancelListener;

  protected CancelableCircularProgressIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable DownloadInfoViewModel ViewModel);

  @Nullable
  public DownloadInfoViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setCancelListener(@Nullable Runnable CancelListener);

  @Nullable
  public Runnable getCancelListener() {
    return mCancelListener;
  }

  @NonNull
  public static CancelableCircularProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CancelableCircularProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout under root, adding the view to root only when attachToRoot is true.
    return (CancelableCircularProgressIndicatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cancelable_circular_progress_indicator, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CancelableCircularProgressIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CancelableCircularProgressIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passing a null parent and false means the view is inflated detached.
    return (CancelableCircularProgressIndicatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cancelable_circular_progress_indicator, null, false, bindingComponent);
  }

  public static CancelableCircularProgressIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CancelableCircularProgressIndicatorBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast expects a view that was inflated from this layout.
    return (CancelableCircularProgressIndicatorBinding)bind(bindingComponent, view, R.layout.cancelable_circular_progress_indicator);
  }
}
