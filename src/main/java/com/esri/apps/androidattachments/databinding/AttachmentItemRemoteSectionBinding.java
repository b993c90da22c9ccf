/*
 * Declares the binding for the remote-attachment row layout
 * R.layout.attachment_item_remote_section and its AttachmentItemViewModel. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones, which inflate or bind
 * that layout through ViewDataBinding. A subclass receives the name label, size label and root
 * ConstraintLayout through the constructor and implements setViewModel to push model values into
 * them.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.esri.apps.androidattachments.R;
import com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel;

public abstract class AttachmentItemRemoteSectionBinding extends ViewDataBinding {
  @NonNull
  public static AttachmentItemRemoteSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
    * The binding component is passed as a plain Object.
    */
  @Deprecated
  @NonNull
  public static AttachmentItemRemoteSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // row itself.
    return ViewDataBinding.<AttachmentItemRemoteSectionBinding>inflateInternal(inflater, R.layout.attachment_item_remote_section, root, attachToRoot, component);
  }

  @NonNull
  public static AttachmentItemRemoteSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
    * The binding component is passed as a plain Object.
    */
  @Deprecated
  @NonNull
  public static AttachmentItemRemoteSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: root is null and attachToRoot is false.
    return ViewDataBinding.<AttachmentItemRemoteSectionBinding>inflateInternal(inflater, R.layout.attachment_item_remote_section, null, false, component);
  }

  public static AttachmentItemRemoteSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
    * The binding component is passed as a plain Object.
    */
  @Deprecated
  public static AttachmentItemRemoteSectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from this layout.
    return (AttachmentItemRemoteSectionBinding)bind(component, view, R.layout.attachment_item_remote_section);
  }

  /**
   * Written only by a subclass's setViewModel; null until then.
   */
  @Bindable
  protected AttachmentItemViewModel mViewModel;

  /**
   * Public and final: callers reach the labels directly, and each one is assigned once in the
   * constructor.
   */
  @NonNull
  public final TextView remoteName;

  @NonNull
  public final TextView remoteSize;

  @NonNull
  public final ConstraintLayout rootView;

  @Nullable
  public AttachmentItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and request a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable AttachmentItemViewModel viewModel);

  /**
   * The three views arrive already located, in the order name, size, root.
   */
  protected AttachmentItemRemoteSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView remoteName, TextView remoteSize, ConstraintLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.remoteName = remoteName;
    this.remoteSize = remoteSize;
    this.rootView = rootView;
  }
}
