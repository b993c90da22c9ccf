/*
 * Binds a media chart view model to a title, a caption, a chart container, a legend container and
 * a scroll view. Three objects are observed: the legend view model in slot 0, the chart view model
 * in slot 1 and the top view model in slot 2. The two nested ones are registered again each time
 * executeBindings reads them, so observation follows whichever chart or legend the view model
 * holds now. Dirty bits 0x1 to 0x8 track those objects and scrollViewId, and 0x10 is the
 * full-refresh bit set by invalidateAll.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.androidpopups.R;

public class FeaturePopupMediaChartViewModelBindingImpl extends FeaturePopupMediaChartViewModelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.feature_popup_media_chart_rootLayout, 5);
    }

    public FeaturePopupMediaChartViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 4 are tagged views and 5 is the root layout found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FeaturePopupMediaChartViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: legend view model, chart view model, top view model.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.support.v4.widget.NestedScrollView) bindings[0]
            );
        // The root layout does not appear here, because it was found by id and has no binding tag
        // to clear.
        this.featurePopupMediaChartCaption.setTag(null);
        this.featurePopupMediaChartChartview.setTag(null);
        this.featurePopupMediaChartLegend.setTag(null);
        this.featurePopupMediaChartTitle.setTag(null);
        this.featurePopupMediaElementScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask tested in executeBindings (0x1f, 0x15, 0x1c, 0x16, 0x14,
                // 0x10), so one assignment reruns all of them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidpopups.FeaturePopupMediaChartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupMediaChartViewModel ViewModel) {
        // The top view model goes in slot 2; slots 0 and 1 are filled in executeBindings from its
        // legend and chart view models.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number routes to the handler for the object registered under it.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLegendViewModel((com.esri.apps.androidpopups.charts.ChartLegendViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelChartViewModel((com.esri.apps.androidpopups.charts.ChartViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.esri.apps.androidpopups.FeaturePopupMediaChartViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object notifications mark the legend dirty; a single-field change on it sets no
     * bit.
     */
    private boolean onChangeViewModelLegendViewModel(com.esri.apps.androidpopups.charts.ChartLegendViewModel ViewModelLegendViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The chart view model likewise reacts only to whole-object notifications, setting 0x2.
     */
    private boolean onChangeViewModelChartViewModel(com.esri.apps.androidpopups.charts.ChartViewModel ViewModelChartViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidpopups.FeaturePopupMediaChartViewModel ViewModel, int fieldId) {
        // Title and caption have no bits, so on their own they never trigger a rebind; only a
        // whole-object change or scrollViewId sets a bit here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.scrollViewId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together keeps changes that arrive during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.androidpopups.charts.ChartLegendViewModel viewModelLegendViewModel = null;
        com.esri.apps.androidpopups.FeaturePopupMediaChartViewModel viewModel = mViewModel;
        com.esri.apps.androidpopups.charts.ChartViewModel viewModelChartViewModel = null;
        java.lang.String viewModelCaption = null;
        java.lang.String viewModelTitle = null;
        int viewModelTitleStringNotEmptyToVisibilityViewModelScrollViewId0 = 0;
        int viewModelScrollViewId = 0;
        int viewModelCaptionStringNotEmptyToVisibilityViewModelScrollViewId0 = 0;

        // 0x1f is the union of all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 covers the legend, the view model and full refresh.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.legendViewModel
                        viewModelLegendViewModel = viewModel.getLegendViewModel();
                    }
                    // Runs even when the view model is null, so a null legend drops the old
                    // listener instead of leaving it attached.
                    updateRegistration(0, viewModelLegendViewModel);
            }
            // 0x1c covers view model, scrollViewId and full refresh; with no view model the id
            // stays 0.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scrollViewId
                        viewModelScrollViewId = viewModel.getScrollViewId();
                    }
            }
            // 0x16 covers the chart, the view model and full refresh; as with the legend,
            // registration is redone even for null.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chartViewModel
                        viewModelChartViewModel = viewModel.getChartViewModel();
                    }
                    updateRegistration(1, viewModelChartViewModel);
            }
            // 0x14 is view model or full refresh only. For example, a scrollViewId change sets
            // 0x8: 0x8 & 0x14 is 0, so the title and caption are not reread, but 0x8 & 0x1c is
            // nonzero, so the scroll binding runs.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.caption
                        viewModelCaption = viewModel.getCaption();
                    }

                    // Each text view's visibility is derived by the converter from its own string.
                    viewModelTitleStringNotEmptyToVisibilityViewModelScrollViewId0 = com.esri.apps.mvvmcomponents.BindingConverters.stringNotEmptyToVisibility(viewModelTitle);
                    viewModelCaptionStringNotEmptyToVisibilityViewModelScrollViewId0 = com.esri.apps.mvvmcomponents.BindingConverters.stringNotEmptyToVisibility(viewModelCaption);
            }
        }

        // Text and visibility are set in the same branch, so both are always refreshed together.
        if ((dirtyFlags & 0x14L) != 0) {

            this.featurePopupMediaChartCaption.setVisibility(viewModelCaptionStringNotEmptyToVisibilityViewModelScrollViewId0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.featurePopupMediaChartCaption, viewModelCaption);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.featurePopupMediaChartTitle, viewModelTitle);
            this.featurePopupMediaChartTitle.setVisibility(viewModelTitleStringNotEmptyToVisibilityViewModelScrollViewId0);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // For example, a legend notification sets 0x1: 0x1 & 0x15 is nonzero, so the legend is
            // rebuilt, while 0x1 & 0x16 is 0, so the chart container is left alone.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.featurePopupMediaChartChartview, viewModelChartViewModel);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.featurePopupMediaChartLegend, viewModelLegendViewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Scrolls the media scroll view toward the view identified by viewModelScrollViewId.
            com.esri.apps.mvvmcomponents.databinding.ScrollViewBindingAdaptersKt.bindScrollToViewId(this.featurePopupMediaElementScrollView, viewModelScrollViewId);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on a full refresh, since 0x10 is set only by invalidateAll.
            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindScrollToTopOnPanelCollapse(this.featurePopupMediaElementScrollView, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.legendViewModel
        flag 1 (0x2L): viewModel.chartViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.scrollViewId
        flag 4 (0x10L): null
    flag mapping end*/
}
