/*
 * Gives typed access to the views of the info_item_view_model layout and to its InfoItemViewModel
 * variable. Callers get an instance from the inflate overloads, which build the layout, or from
 * bind, which wraps a view that already exists. The shorter form of each delegates to its
 * deprecated form, passing the default binding component. The constructor fills the view fields
 * once, and setViewModel is left to a subclass, which stores the model in mViewModel and schedules
 * the views to refresh.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.views.SwipeRevealLayout;
import com.esri.navigator.R;
import com.esri.navigator.map.search.InfoItemViewModel;

public abstract class InfoItemViewModelBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout commandViewModel;
  @NonNull
  public final ImageView commandViewModelIcon;
  @NonNull
  public final TextView commandViewModelInfo;
  @NonNull
  public final TextView commandViewModelSubtitle;
  @NonNull
  public final TextView commandViewModelTitle;
  @NonNull
  public final TextView infoItemDetailDeleteButton;
  @NonNull
  public final SwipeRevealLayout infoItemDetailLayout;
  /**
   * getViewModel reads this field, and a subclass's setViewModel writes it, so it stays null until
   * a model is set.
   */
  @Bindable
  protected InfoItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks; the subclass passes
   * each view already cast, and the final fields are never reassigned.
   */
  protected InfoItemViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout commandViewModel, ImageView commandViewModelIcon,
      TextView commandViewModelInfo, TextView commandViewModelSubtitle,
      TextView commandViewModelTitle, TextView infoItemDetailDeleteButton,
      SwipeRevealLayout infoItemDetailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commandViewModel = commandViewModel;
    this.commandViewModelIcon = commandViewModelIcon;
    this.commandViewModelInfo = commandViewModelInfo;
    this.commandViewModelSubtitle = commandViewModelSubtitle;
    this.commandViewModelTitle = commandViewModelTitle;
    this.infoItemDetailDeleteButton = infoItemDetailDeleteButton;
    this.infoItemDetailLayout = infoItemDetailLayout;
  }

  public abstract void setViewModel(@Nullable InfoItemViewModel viewModel);

  @Nullable
  public InfoItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InfoItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the inflated layout to root, while false uses
    // root only to build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InfoItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<InfoItemViewModelBinding>inflateInternal(inflater, R.layout.info_item_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static InfoItemViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InfoItemViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent the layout is inflated detached, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<InfoItemViewModelBinding>inflateInternal(inflater, R.layout.info_item_view_model, null, false, bindingComponent);
  }

  public static InfoItemViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoItemViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes that view is the root of an info_item_view_model layout.
    return (InfoItemViewModelBinding)bind(bindingComponent, view, R.layout.info_item_view_model);
  }
}
