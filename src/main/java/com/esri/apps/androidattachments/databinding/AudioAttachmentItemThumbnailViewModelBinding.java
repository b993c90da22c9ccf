/*
 * Typed binding for the audio_attachment_item_thumbnail_view_model layout. It holds an
 * AudioAttachmentItemViewModel and offers static factories that inflate the layout or bind an
 * existing view to it. Overloads without a component delegate with DataBindingUtil's default
 * component, and each ends in ViewDataBinding's internal inflate or bind using this layout's id. A
 * subclass must implement setViewModel; getViewModel returns whatever that setter last stored, or
 * null before any call.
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
import com.esri.apps.androidattachments.viewmodels.AudioAttachmentItemViewModel;

public abstract class AudioAttachmentItemThumbnailViewModelBinding extends ViewDataBinding {
  /**
   * Nullable: setViewModel accepts null, and getViewModel may return it.
   */
  @Bindable
  protected AudioAttachmentItemViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  protected AudioAttachmentItemThumbnailViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable AudioAttachmentItemViewModel viewModel);

  @Nullable
  public AudioAttachmentItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AudioAttachmentItemThumbnailViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AudioAttachmentItemThumbnailViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Giving root with attachToRoot false sizes the layout against root without adding the view to
    // it.
    return (AudioAttachmentItemThumbnailViewModelBinding)ViewDataBinding.<AudioAttachmentItemThumbnailViewModelBinding>inflateInternal(inflater, R.layout.audio_attachment_item_thumbnail_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AudioAttachmentItemThumbnailViewModelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AudioAttachmentItemThumbnailViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the view is not attached and gets no layout params from a container.
    return (AudioAttachmentItemThumbnailViewModelBinding)ViewDataBinding.<AudioAttachmentItemThumbnailViewModelBinding>inflateInternal(inflater, R.layout.audio_attachment_item_thumbnail_view_model, null, false, bindingComponent);
  }

  public static AudioAttachmentItemThumbnailViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudioAttachmentItemThumbnailViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from this layout.
    return (AudioAttachmentItemThumbnailViewModelBinding)bind(bindingComponent, view, R.layout.audio_attachment_item_thumbnail_view_model);
  }
}
