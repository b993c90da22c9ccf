/*
 * Declares the typed binding for the primary_toolbar_view_model layout, whose root is a Toolbar
 * exposed as eafToolbar, and holds a ToolbarViewModel. Every inflate and bind overload resolves to
 * the base class with this layout's resource id and casts to this type. The subclass implements
 * setViewModel and the view updates.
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

import com.esri.apps.mvvmcomponents.ToolbarViewModel;
import com.esri.apps.views.Toolbar;
import com.esri.navigator.R;

public abstract class PrimaryToolbarViewModelBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar eafToolbar;
  /**
   * Null until setViewModel runs; getViewModel returns it as stored.
   */
  @Bindable protected ToolbarViewModel mViewModel;

  protected PrimaryToolbarViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar eafToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The toolbar is the layout root, so this same view is both eafToolbar and the binding's root.
    this.eafToolbar = eafToolbar;
  }
  public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);

  @Nullable
  public ToolbarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PrimaryToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; with attachToRoot false, a non-null parent
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PrimaryToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PrimaryToolbarViewModelBinding)inflateInternal(inflater, R.layout.primary_toolbar_view_model, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static PrimaryToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PrimaryToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the root view is returned unattached.
    return (PrimaryToolbarViewModelBinding)inflateInternal(inflater, R.layout.primary_toolbar_view_model, null, false, bindingComponent);
  }
  public static PrimaryToolbarViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static PrimaryToolbarViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from this layout.
    return (PrimaryToolbarViewModelBinding)bind(bindingComponent, view, R.layout.primary_toolbar_view_model);
  }
}
