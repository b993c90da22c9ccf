/*
 * Declares the view fields and the static factories for the eaf_map_browse_details_view_model
 * layout, leaving the binding logic to a subclass that implements setViewModel. The inflate
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, and those call inflateInternal with the layout id. bind attaches to a view that is
 * already inflated and casts the result to this type. Callers reach the views through public final
 * fields, which are set once in the constructor, and read the current model through getViewModel.
 */
package com.esri.apps.browse.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.BrowseItemDetailViewModel;

public abstract class EafMapBrowseDetailsViewModelBinding extends ViewDataBinding {

    @NonNull
    public final TextView eafDescriptionTitleTextView;
    /**
     * Shows the browse item's description; the subclass loads it through a WebView binding adapter
     * rather than as plain text.
     */
    @NonNull
    public final WebView eafDescriptionTitleWebView;
    @NonNull
    public final TextView eafGeneralInfoCreatedTitleTextView;
    @NonNull
    public final TextView eafGeneralInfoCreatedValueTextView;
    @NonNull
    public final TextView eafGeneralInfoModifiedTitleTextView;
    @NonNull
    public final TextView eafGeneralInfoModifiedValueTextView;
    @NonNull
    public final TextView eafGeneralInfoOwnerTitleTextView;
    @NonNull
    public final TextView eafGeneralInfoOwnerValueTextView;
    @NonNull
    public final TextView eafGeneralInfoTitleTextView;
    /**
     * The subclass shows and hides this divider together with openButton, both following the
     * model's canOpenMap.
     */
    @NonNull
    public final View eafOpenMapDivider;
    @NonNull
    public final TextView eafSummaryTitleTextView;
    @NonNull
    public final TextView eafSummaryValueTextView;
    @NonNull
    public final Button openButton;
    /**
     * Holds the bound model; a subclass's setViewModel must assign it and notify BR.viewModel, so
     * that observers of this binding see the change.
     */
    @Bindable
    protected BrowseItemDetailViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable objects the subclass watches; the views arrive
     * in the order the fields are declared.
     */
    protected EafMapBrowseDetailsViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  TextView eafDescriptionTitleTextView,
                                                  WebView eafDescriptionTitleWebView,
                                                  TextView eafGeneralInfoCreatedTitleTextView,
                                                  TextView eafGeneralInfoCreatedValueTextView,
                                                  TextView eafGeneralInfoModifiedTitleTextView,
                                                  TextView eafGeneralInfoModifiedValueTextView,
                                                  TextView eafGeneralInfoOwnerTitleTextView,
                                                  TextView eafGeneralInfoOwnerValueTextView,
                                                  TextView eafGeneralInfoTitleTextView,
                                                  View eafOpenMapDivider, TextView eafSummaryTitleTextView,
                                                  TextView eafSummaryValueTextView, Button openButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eafDescriptionTitleTextView = eafDescriptionTitleTextView;
        this.eafDescriptionTitleWebView = eafDescriptionTitleWebView;
        this.eafGeneralInfoCreatedTitleTextView = eafGeneralInfoCreatedTitleTextView;
        this.eafGeneralInfoCreatedValueTextView = eafGeneralInfoCreatedValueTextView;
        this.eafGeneralInfoModifiedTitleTextView = eafGeneralInfoModifiedTitleTextView;
        this.eafGeneralInfoModifiedValueTextView = eafGeneralInfoModifiedValueTextView;
        this.eafGeneralInfoOwnerTitleTextView = eafGeneralInfoOwnerTitleTextView;
        this.eafGeneralInfoOwnerValueTextView = eafGeneralInfoOwnerValueTextView;
        this.eafGeneralInfoTitleTextView = eafGeneralInfoTitleTextView;
        this.eafOpenMapDivider = eafOpenMapDivider;
        this.eafSummaryTitleTextView = eafSummaryTitleTextView;
        this.eafSummaryValueTextView = eafSummaryValueTextView;
        this.openButton = openButton;
    }

    /**
     * Implementations register the model for change notifications and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable BrowseItemDetailViewModel viewModel);

    @Nullable
    public BrowseItemDetailViewModel getViewModel() {
        // Returns null until a model has been set, or after null has been set.
        return mViewModel;
    }

    @NonNull
    public static EafMapBrowseDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EafMapBrowseDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with the same layout id, so the returned binding always
        // matches this layout.
        return inflateInternal(inflater, R.layout.eaf_map_browse_details_view_model, root, attachToRoot, component);
    }

    @NonNull
    public static EafMapBrowseDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EafMapBrowseDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root element's layout parameters from a parent are not
        // applied and the view is not attached.
        return inflateInternal(inflater, R.layout.eaf_map_browse_details_view_model, null, false, component);
    }

    /**
     * Does not inflate anything; the view must already be an instance of this layout.
     */
    public static EafMapBrowseDetailsViewModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EafMapBrowseDetailsViewModelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on bind returning the binding type registered for this layout id.
        return (EafMapBrowseDetailsViewModelBinding) bind(component, view, R.layout.eaf_map_browse_details_view_model);
    }
}
