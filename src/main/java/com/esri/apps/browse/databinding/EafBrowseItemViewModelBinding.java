/*
 * Declares the abstract binding for a browse item row layout. It holds non-null references to the
 * row's twelve child views and the current item view model. A subclass finds those views, passes
 * them to the constructor and implements setViewModel. Callers reach the views as public final
 * fields to attach listeners or change them directly. As in the heading binding, every static
 * inflate and bind overload uses one layout resource and falls back to the default binding
 * component when none is given.
 */
package com.esri.apps.browse.databinding;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.BrowseItemViewModel;

public abstract class EafBrowseItemViewModelBinding extends ViewDataBinding {
  /**
   * The containers, buttons and indicator images of the row, each fixed once the constructor has
   * run.
   */
  @NonNull
  public final FrameLayout actions;

  @NonNull
  public final ConstraintLayout browseItem;

  @NonNull
  public final ImageButton download;

  @NonNull
  public final ImageView downloaded;

  @NonNull
  public final ImageView favoriteIndicator;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final FrameLayout subtitle;

  @NonNull
  public final FrameLayout subtitleIndicator;

  @NonNull
  public final ImageView syncIndicator;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView updateAvailableIndicator;

  /**
   * Only the subclass's setViewModel assigns this. getViewModel returns it and gives null before a
   * model is set.
   */
  @Bindable
  protected BrowseItemViewModel mViewModel;

  /**
   * The views must arrive in the parameter order shown. The super call comes first, and each field
   * is final, so it can be assigned only here.
   */
  protected EafBrowseItemViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout actions, ConstraintLayout browseItem, ImageButton download,
      ImageView downloaded, ImageView favoriteIndicator, ImageButton menu, FrameLayout subtitle,
      FrameLayout subtitleIndicator, ImageView syncIndicator, ImageView thumbnail, TextView title,
      ImageView updateAvailableIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.browseItem = browseItem;
    this.download = download;
    this.downloaded = downloaded;
    this.favoriteIndicator = favoriteIndicator;
    this.menu = menu;
    this.subtitle = subtitle;
    this.subtitleIndicator = subtitleIndicator;
    this.syncIndicator = syncIndicator;
    this.thumbnail = thumbnail;
    this.title = title;
    this.updateAvailableIndicator = updateAvailableIndicator;
  }

  public abstract void setViewModel(@Nullable BrowseItemViewModel viewModel);

  @Nullable
  public BrowseItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EafBrowseItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so that the four-argument overload holds the inflation logic for both.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EafBrowseItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<EafBrowseItemViewModelBinding>inflateInternal(inflater, com.esri.apps.browse.R.layout.eaf_browse_item_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static EafBrowseItemViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EafBrowseItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<EafBrowseItemViewModelBinding>inflateInternal(inflater, com.esri.apps.browse.R.layout.eaf_browse_item_view_model, null, false, component);
  }

  public static EafBrowseItemViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EafBrowseItemViewModelBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already exists; the cast succeeds only when that view came from the item
    // layout.
    return (EafBrowseItemViewModelBinding)bind(component, view, com.esri.apps.browse.R.layout.eaf_browse_item_view_model);
  }
}
