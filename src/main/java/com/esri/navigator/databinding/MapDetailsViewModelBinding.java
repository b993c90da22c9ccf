/*
 * Base type for the map details layout's binding. It exposes the layout's fourteen views as public
 * final fields next to the bindable MapDetailsViewModel. The constructor receives views already
 * found by a subclass and stores each one unchanged. The static inflate and bind factories create
 * or attach a binding for R.layout.map_details_view_model, and writing the view model into the
 * views is left to the subclass through setViewModel.
 */
package com.esri.navigator.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.esri.navigator.R;
import com.esri.navigator.mapdetails.MapDetailsViewModel;

public abstract class MapDetailsViewModelBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected MapDetailsViewModel mViewModel;
    @NonNull
    public final TextView mapDetailsCallToAction;
    @NonNull
    public final View mapDetailsCallToActionSeparator;
    @NonNull
    public final ScrollView mapDetailsContentContainer;
    @NonNull
    public final TextView mapDetailsCreatedDateLabel;
    @NonNull
    public final TextView mapDetailsCreatedDateValue;
    /**
     * Typed as a WebView rather than a TextView, so callers reach the description through WebView
     * methods, not text setters.
     */
    @NonNull
    public final WebView mapDetailsDescriptionContent;
    @NonNull
    public final TextView mapDetailsDescriptionLabel;
    @NonNull
    public final TextView mapDetailsGeneralInformationLabel;
    @NonNull
    public final TextView mapDetailsModifiedDateLabel;
    @NonNull
    public final TextView mapDetailsModifiedDateValue;
    @NonNull
    public final TextView mapDetailsOwnerLabel;
    @NonNull
    public final TextView mapDetailsOwnerValue;
    @NonNull
    public final TextView mapDetailsSummaryContent;
    @NonNull
    public final TextView mapDetailsSummaryLabel;

    /**
     * Subclasses must pass the views in exactly this order. Eleven of the fourteen share the type
     * TextView, so swapping two of them still compiles and binds the wrong view.
     */
    protected MapDetailsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView mapDetailsCallToAction
        , View mapDetailsCallToActionSeparator
        , ScrollView mapDetailsContentContainer
        , TextView mapDetailsCreatedDateLabel
        , TextView mapDetailsCreatedDateValue
        , WebView mapDetailsDescriptionContent
        , TextView mapDetailsDescriptionLabel
        , TextView mapDetailsGeneralInformationLabel
        , TextView mapDetailsModifiedDateLabel
        , TextView mapDetailsModifiedDateValue
        , TextView mapDetailsOwnerLabel
        , TextView mapDetailsOwnerValue
        , TextView mapDetailsSummaryContent
        , TextView mapDetailsSummaryLabel
        ) {
        // _localFieldCount is how many observable objects the subclass can watch, and it is passed
        // through unchanged.
        super(_bindingComponent, _root, _localFieldCount
            );
        // Each reference is stored once; the fields are final, so a binding stays tied to the
        // views it was built with.
        this.mapDetailsCallToAction = mapDetailsCallToAction;
        this.mapDetailsCallToActionSeparator = mapDetailsCallToActionSeparator;
        this.mapDetailsContentContainer = mapDetailsContentContainer;
        this.mapDetailsCreatedDateLabel = mapDetailsCreatedDateLabel;
        this.mapDetailsCreatedDateValue = mapDetailsCreatedDateValue;
        this.mapDetailsDescriptionContent = mapDetailsDescriptionContent;
        this.mapDetailsDescriptionLabel = mapDetailsDescriptionLabel;
        this.mapDetailsGeneralInformationLabel = mapDetailsGeneralInformationLabel;
        this.mapDetailsModifiedDateLabel = mapDetailsModifiedDateLabel;
        this.mapDetailsModifiedDateValue = mapDetailsModifiedDateValue;
        this.mapDetailsOwnerLabel = mapDetailsOwnerLabel;
        this.mapDetailsOwnerValue = mapDetailsOwnerValue;
        this.mapDetailsSummaryContent = mapDetailsSummaryContent;
        this.mapDetailsSummaryLabel = mapDetailsSummaryLabel;
    }
    /**
     * Only the setter is abstract, and getViewModel just returns mViewModel, so a subclass must
     * assign that field for the getter to see the value.
     */
    public abstract void setViewModel(@Nullable MapDetailsViewModel ViewModel);

    @Nullable
    public MapDetailsViewModel getViewModel() {
        // Returns null until a view model has been set.
        return mViewModel;
    }

    @NonNull
    public static MapDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component; with attachToRoot true the inflated tree is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MapDetailsViewModelBinding)ViewDataBinding.<MapDetailsViewModelBinding>inflateInternal(inflater, R.layout.map_details_view_model, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MapDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component to the overload that inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the inflated root is not attached, and no parent-derived layout
        // parameters are applied to it.
        return (MapDetailsViewModelBinding)ViewDataBinding.<MapDetailsViewModelBinding>inflateInternal(inflater, R.layout.map_details_view_model, null, false, bindingComponent);
    }

    public static MapDetailsViewModelBinding bind(@NonNull View view) {
        // Expects a view inflated from this layout, bound with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapDetailsViewModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view is checked against R.layout.map_details_view_model, and the cast narrows the
        // result to this type.
        return (MapDetailsViewModelBinding)bind(bindingComponent, view, R.layout.map_details_view_model);
    }
}
