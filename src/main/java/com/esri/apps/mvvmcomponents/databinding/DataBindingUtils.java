/*
 * Helpers that create or rebind data-bound views for any ViewModel that supplies its own layout
 * through getLayoutResId. createView and createBinding inflate that layout, set the model as the
 * BR.viewModel variable and run the bindings at once. bindViewModel does the same on a view that
 * is already bound. Every path ends in addActivateListener, which links window attach and detach
 * to onActivated and onDeactivated for view models that implement ActivateListener.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ListenerUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.commoncomponents.ActivateListener;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.BR;

public class DataBindingUtils {
    public static View createView(@NonNull Context context, ViewGroup container, @NonNull ViewModel viewModel) {
        int layoutResId = viewModel.getLayoutResId();
        // A layout id of 0 cannot be inflated, so this fails early and names the view model's
        // class.
        if (layoutResId == 0)
            throw new IllegalArgumentException("createView: " + viewModel.getClass().getName() + " returned invalid layout res id: " + layoutResId);

        // createBinding already registers the attach listener. The second call below replaces that
        // listener instead of adding another, because both are tracked under the same layout id.
        ViewDataBinding binding = createBinding(context, container, viewModel);
        View view = binding.getRoot();
        addActivateListener(view, viewModel);
        return view;
    }

    public static void bindViewModel(View view, ViewModel viewModel) {
        // A view that was not created through data binding has no binding and is left unchanged.
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding == null)
            return;

        binding.setVariable(BR.viewModel, viewModel);
        // Executing at once updates the views now instead of on the next frame.
        binding.executePendingBindings();
        addActivateListener(binding.getRoot(), viewModel);
    }

    public static ViewDataBinding createBinding(@NonNull Context context, ViewGroup container, ViewModel viewModel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the caller adds the returned root to container itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewModel.getLayoutResId(), container, false);
        binding.setVariable(BR.viewModel, viewModel);
        binding.executePendingBindings();
        addActivateListener(binding.getRoot(), viewModel);
        return binding;
    }

    private static void addActivateListener(@NonNull View view, @NonNull ViewModel viewModel) {
        if (!(viewModel instanceof ActivateListener))
            return;

        final ActivateListener activateListener = (ActivateListener) viewModel;

        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                activateListener.onActivated();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                activateListener.onDeactivated();
            }
        };

        // trackListener keeps one listener per view under the layout id and returns the previous
        // one. Rebinding a view therefore swaps listeners, so an old view model no longer gets
        // activation calls.
        View.OnAttachStateChangeListener oldListener = ListenerUtil.trackListener(view, listener, viewModel.getLayoutResId());
        if (oldListener != null) {
            view.removeOnAttachStateChangeListener(oldListener);
        }
        view.addOnAttachStateChangeListener(listener);
    }
}
