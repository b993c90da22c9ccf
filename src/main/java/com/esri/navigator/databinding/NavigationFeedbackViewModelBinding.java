/*
 * Exposes the views of the navigation feedback layout as typed, final fields and gives static
 * methods that inflate that layout or attach to an already inflated view, returning the binding in
 * each case. The views are filled once in the constructor, so mViewModel, a
 * NavigationFeedbackViewModel, is the only state that changes. A subclass implements setViewModel
 * to store the model and update the views, and getViewModel reads the current value. Callers
 * create the binding through inflate or bind first and then supply the model.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.navigator.R;
import com.esri.navigator.navigation.NavigationFeedbackViewModel;

public abstract class NavigationFeedbackViewModelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView navigationFeedbackCurrentManeuverImage;

    @NonNull
    public final TextView navigationFeedbackCurrentManeuverSubtitle;

    @NonNull
    public final TextView navigationFeedbackCurrentManeuverTitle;

    @NonNull
    public final FrameLayout navigationFeedbackImage;

    @NonNull
    public final LinearLayout navigationFeedbackLayout;

    @NonNull
    public final ImageView navigationFeedbackNextManeuverImage;

    @NonNull
    public final TextView navigationFeedbackNextManeuverTitle;

    @NonNull
    public final ConstraintLayout navigationFeedbackPrimarySection;

    @NonNull
    public final LinearLayout navigationFeedbackSecondarySection;

    @Bindable
    protected NavigationFeedbackViewModel mViewModel;

    /**
     * Subclasses pass the nine views in exactly this parameter order; _localFieldCount goes to the
     * base class, which uses it to track the observable objects the subclass registers.
     */
    protected NavigationFeedbackViewModelBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView navigationFeedbackCurrentManeuverImage,
            TextView navigationFeedbackCurrentManeuverSubtitle,
            TextView navigationFeedbackCurrentManeuverTitle,
            FrameLayout navigationFeedbackImage, LinearLayout navigationFeedbackLayout,
            ImageView navigationFeedbackNextManeuverImage,
            TextView navigationFeedbackNextManeuverTitle,
            ConstraintLayout navigationFeedbackPrimarySection,
            LinearLayout navigationFeedbackSecondarySection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationFeedbackCurrentManeuverImage = navigationFeedbackCurrentManeuverImage;
        this.navigationFeedbackCurrentManeuverSubtitle = navigationFeedbackCurrentManeuverSubtitle;
        this.navigationFeedbackCurrentManeuverTitle = navigationFeedbackCurrentManeuverTitle;
        this.navigationFeedbackImage = navigationFeedbackImage;
        this.navigationFeedbackLayout = navigationFeedbackLayout;
        this.navigationFeedbackNextManeuverImage = navigationFeedbackNextManeuverImage;
        this.navigationFeedbackNextManeuverTitle = navigationFeedbackNextManeuverTitle;
        this.navigationFeedbackPrimarySection = navigationFeedbackPrimarySection;
        this.navigationFeedbackSecondarySection = navigationFeedbackSecondarySection;
    }

    /**
     * The subclass stores the model, watches it for property changes and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable NavigationFeedbackViewModel viewModel);

    @Nullable
    public NavigationFeedbackViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NavigationFeedbackViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the layout is added to root,
        // otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NavigationFeedbackViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates navigation_feedback_view_model; the cast relies on the base class returning the
        // binding subclass registered for that layout.
        return (NavigationFeedbackViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.navigation_feedback_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static NavigationFeedbackViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view comes back detached and gets no layout parameters
        // from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NavigationFeedbackViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (NavigationFeedbackViewModelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.navigation_feedback_view_model, null, false, component);
    }

    public static NavigationFeedbackViewModelBinding bind(@NonNull View view) {
        // For a view hierarchy already inflated from navigation_feedback_view_model, for example
        // through an include in another layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavigationFeedbackViewModelBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Both bind overloads arrive here; the layout id selects which binding is built, and the
        // cast depends on it matching this class.
        return (NavigationFeedbackViewModelBinding)bind(component, view, R.layout.navigation_feedback_view_model);
    }
}
