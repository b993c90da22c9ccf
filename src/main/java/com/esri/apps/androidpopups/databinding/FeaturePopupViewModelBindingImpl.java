/*
 * Concrete binding for the feature popup screen. It binds the model's tab list, title delegate and
 * tab-selected listener to a custom ViewPager, sets the visibility of mboundView1 and the
 * TabLayout from the tab count, and sets the progress bar's visibility from loading. setViewModel
 * and the model's change events set bits in mDirtyFlags under a lock, and executeBindings
 * snapshots those bits and refreshes only the views tied to them.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;

public class FeaturePopupViewModelBindingImpl extends FeaturePopupViewModelBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view is reached through binding tags, so there is no included layout or id lookup
        // table.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final com.esri.apps.views.viewpager.ViewPager mboundView2;
    // locals
    private long mDirtyFlags = -1L;

    public FeaturePopupViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root FrameLayout, mboundView1, the ViewPager, the TabLayout and the
        // progress bar, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeaturePopupViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is a single observable slot, the view model. The TabLayout comes from slot 3 and
        // the progress bar from slot 4.
        super(bindingComponent, root, 1
            , (android.support.design.widget.TabLayout) bindings[3]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.esri.apps.views.viewpager.ViewPager) bindings[2];
        this.mboundView2.setTag(null);
        this.tabLayout.setTag(null);
        this.view.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask that executeBindings tests (0xf, 0xd, 0x9, 0xb),
                // so a full invalidation refreshes every view.
                mDirtyFlags = 0x8L;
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
            setViewModel((com.esri.apps.androidpopups.FeaturePopupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupViewModel ViewModel) {
        // Moves observation in slot 0 to the new model, so the previous model's change events no
        // longer reach this binding.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.androidpopups.FeaturePopupViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only _all, tabs and loading have bits. titleDelegate and tabSelectedListener are reapplied
     * only when the whole model changes or the binding is invalidated, because they sit under mask
     * 0x9.
     */
    private boolean onChangeViewModel(com.esri.apps.androidpopups.FeaturePopupViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.tabs) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.loading) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a change made while views update sets new
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        java.util.List<com.esri.apps.mvvm.ViewModel> viewModelTabs = null;
        boolean viewModelLoading = false;
        boolean viewModelTabsLessThan2 = false;
        boolean viewModelTabsGreaterThanEqualTo2 = false;
        com.esri.apps.androidpopups.FeaturePopupViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function1<com.esri.apps.mvvm.ViewModel, java.lang.String> viewModelTitleDelegate = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> viewModelTabSelectedListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleDelegate
                        viewModelTitleDelegate = viewModel.getTitleDelegate();
                        // read viewModel.tabSelectedListener
                        viewModelTabSelectedListener = viewModel.getTabSelectedListener();
                    }
            }
            // Both converters are called even when the model is null, in which case they receive
            // null tabs.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tabs
                        viewModelTabs = viewModel.getTabs();
                    }
                // read com.esri.apps.mvvmcomponents.databinding.BindingConvertersKt.hasOneOrLess(viewModel.tabs)
                viewModelTabsLessThan2 = com.esri.apps.mvvmcomponents.databinding.BindingConvertersKt.hasOneOrLess(viewModelTabs);
                // read com.esri.apps.mvvmcomponents.databinding.BindingConvertersKt.hasTwoOrMore(viewModel.tabs)
                viewModelTabsGreaterThanEqualTo2 = com.esri.apps.mvvmcomponents.databinding.BindingConvertersKt.hasTwoOrMore(viewModelTabs);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // The tab-bit mask 0xb covers tabs, the whole model and invalidation. The pager
            // adapter is rebuilt with the layout name "feature_popup_view_model" and no parent
            // model or page indicator.
            this.mboundView1.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelTabsLessThan2));
            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindPagerAdapter(this.mboundView2, viewModelTabs, (com.esri.apps.mvvm.ViewModel) null, "feature_popup_view_model", (com.viewpagerindicator.CirclePageIndicator) null);
            this.tabLayout.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelTabsGreaterThanEqualTo2));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindTitleDelegate(this.mboundView2, viewModelTitleDelegate);
            // The listener comes from the model. The trailing true is passed to the adapter as
            // given.
            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindPagerOnPageChangeListener(this.mboundView2, viewModelTabSelectedListener, true);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The 0xd mask covers loading, the whole model and invalidation. With no model,
            // loading stays false.
            this.view.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelLoading));
        }
    }
}
