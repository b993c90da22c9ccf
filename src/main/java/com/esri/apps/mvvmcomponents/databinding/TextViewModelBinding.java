/*
 * Abstract binding for the text_view_model layout that holds the TextViewModel and offers static
 * factories to inflate the layout or attach to a view that already exists. The overloads without a
 * component parameter pass DataBindingUtil's default component, and the concrete subclass performs
 * the view updates.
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

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.TextViewModel;

public abstract class TextViewModelBinding extends android.databinding.ViewDataBinding {

    @Nullable
    @Bindable
    protected TextViewModel mViewModel;

    protected TextViewModelBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    @NonNull
    public static TextViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TextViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal returns a general ViewDataBinding for the layout, which is cast to this
        // type.
        return (TextViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.text_view_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TextViewModelBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TextViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot set to false, so the caller must add the
        // returned root view to a hierarchy.
        return (TextViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.text_view_model, null, false, bindingComponent);
    }
    public static TextViewModelBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TextViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (TextViewModelBinding)bind(bindingComponent, view, R.layout.text_view_model);
    }

    @Nullable
    public TextViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations must store the model and register for its change events so that the views
     * follow it.
     */
    public abstract void setViewModel(@Nullable TextViewModel viewModel);


}
