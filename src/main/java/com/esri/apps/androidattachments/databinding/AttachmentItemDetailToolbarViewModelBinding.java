/*
 * Inflates or attaches the layout R.layout.attachment_item_detail_toolbar_view_model and exposes a
 * ToolbarViewModel to it. The one- and three-argument inflate calls and the one-argument bind
 * fetch DataBindingUtil's default component and delegate to the deprecated overloads, which hand
 * that component to ViewDataBinding as a plain Object. A concrete subclass supplies setViewModel
 * and pushes the model's values into the views.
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
import com.esri.apps.mvvmcomponents.ToolbarViewModel;

@SuppressWarnings("unchecked")
public abstract class AttachmentItemDetailToolbarViewModelBinding extends ViewDataBinding {
  /**
   * Read back by getViewModel; only a subclass's setViewModel writes it, and it stays null until
   * then.
   */
  @Bindable
  protected ToolbarViewModel mViewModel;

  @NonNull
  public static AttachmentItemDetailToolbarViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component given, the process-wide default from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
    * The binding component is passed as a plain Object.
    */
  @Deprecated
  @NonNull
  public static AttachmentItemDetailToolbarViewModelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AttachmentItemDetailToolbarViewModelBinding>inflateInternal(inflater, R.layout.attachment_item_detail_toolbar_view_model, root, attachToRoot, component);
  }

  @NonNull
  public static AttachmentItemDetailToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
    * The binding component is passed as a plain Object.
    */
  @Deprecated
  @NonNull
  public static AttachmentItemDetailToolbarViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: root is null and attachToRoot is false, so the caller must add
    // the result to a view tree.
    return ViewDataBinding.<AttachmentItemDetailToolbarViewModelBinding>inflateInternal(inflater, R.layout.attachment_item_detail_toolbar_view_model, null, false, component);
  }

  public static AttachmentItemDetailToolbarViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
    * The binding component is passed as a plain Object.
    */
  @Deprecated
  public static AttachmentItemDetailToolbarViewModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast depends on that view coming from this layout
    // id.
    return (AttachmentItemDetailToolbarViewModelBinding)bind(component, view, R.layout.attachment_item_detail_toolbar_view_model);
  }

  @Nullable
  public ToolbarViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);

  protected AttachmentItemDetailToolbarViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
