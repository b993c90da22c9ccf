/*
 * Typed binding for the attachment_items_thumbnails_view_model layout. It exposes the bound
 * AttachmentItemsViewModel and static factories that inflate the layout or bind an existing view.
 * Overloads without a component pass DataBindingUtil's default component, and each path ends in
 * ViewDataBinding's internal inflate or bind with this layout's id. The subclass supplies
 * setViewModel, which stores the model, registers for its changes and schedules a rebind.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.androidattachments.R;
import com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel;

public abstract class AttachmentItemsThumbnailsViewModelBinding extends ViewDataBinding {
  /**
   * Only read here; the subclass setter writes it, so assign it through setViewModel for the view
   * to update.
   */
  @Bindable
  protected AttachmentItemsViewModel mViewModel;

  /**
   * The thumbnails subclass passes 1, a single observable slot for the view model.
   */
  protected AttachmentItemsThumbnailsViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable AttachmentItemsViewModel viewModel);

  @Nullable
  public AttachmentItemsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AttachmentItemsThumbnailsViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AttachmentItemsThumbnailsViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Giving root with attachToRoot false sizes the layout against root without adding the view to
    // it.
    return (AttachmentItemsThumbnailsViewModelBinding)ViewDataBinding.<AttachmentItemsThumbnailsViewModelBinding>inflateInternal(inflater, R.layout.attachment_items_thumbnails_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AttachmentItemsThumbnailsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AttachmentItemsThumbnailsViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the root view is neither attached nor given layout params from a
    // container.
    return (AttachmentItemsThumbnailsViewModelBinding)ViewDataBinding.<AttachmentItemsThumbnailsViewModelBinding>inflateInternal(inflater, R.layout.attachment_items_thumbnails_view_model, null, false, bindingComponent);
  }

  public static AttachmentItemsThumbnailsViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttachmentItemsThumbnailsViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from this layout.
    return (AttachmentItemsThumbnailsViewModelBinding)bind(bindingComponent, view, R.layout.attachment_items_thumbnails_view_model);
  }
}
