/*
 * Connects the attachment_items_vertical_list layout to an AttachmentItemsViewModel and exposes
 * the layout's RecyclerView as a public field. Callers get an instance from the static inflate or
 * bind methods. Each overload without a binding component passes DataBindingUtil's default one to
 * its counterpart. Those counterparts ask ViewDataBinding for the binding of this layout id and
 * cast it to this type. A subclass supplies setViewModel, and getViewModel reads the protected
 * field that setViewModel fills.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel;

public abstract class AttachmentItemsVerticalListBinding extends android.databinding.ViewDataBinding  {

    // variables
    @Bindable
    protected AttachmentItemsViewModel mViewModel;
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView eafAttachmentItemsVerticalListRecyclerView;

    /**
     * localFieldCount is how many observable slots ViewDataBinding tracks for change callbacks;
     * the subclass passes 1, for the view model.
     */
    protected AttachmentItemsVerticalListBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.support.v7.widget.RecyclerView eafAttachmentItemsVerticalListRecyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        // The RecyclerView is handed in by the subclass from its mapped views and is final, so it
        // stays the same view for the life of the binding.
        this.eafAttachmentItemsVerticalListRecyclerView = eafAttachmentItemsVerticalListRecyclerView;
    }
    /**
     * Implementations must assign mViewModel, because getViewModel only returns that field.
     */
    public abstract void setViewModel(@Nullable AttachmentItemsViewModel viewModel);

    @Nullable
    public AttachmentItemsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AttachmentItemsVerticalListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AttachmentItemsVerticalListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while this layout id resolves to a binding of this type; otherwise
        // it throws ClassCastException.
        return (AttachmentItemsVerticalListBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.attachment_items_vertical_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AttachmentItemsVerticalListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AttachmentItemsVerticalListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root view is not
        // attached to any ViewGroup.
        return (AttachmentItemsVerticalListBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.esri.apps.androidpopups.R.layout.attachment_items_vertical_list, null, false, bindingComponent);
    }
    public static AttachmentItemsVerticalListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AttachmentItemsVerticalListBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Looks up the binding for a view already inflated from this layout instead of inflating a
        // new one.
        return (AttachmentItemsVerticalListBinding)bind(bindingComponent, view, com.esri.apps.androidpopups.R.layout.attachment_items_vertical_list);
    }
}
