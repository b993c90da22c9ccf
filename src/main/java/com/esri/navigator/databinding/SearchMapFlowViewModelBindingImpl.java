/*
 * Binds the search map flow layout, a pager root with a tab strip, to a SearchMapFlowViewModel.
 * Two observable slots feed mDirtyFlags: slot 1 watches the view model itself and slot 0 watches
 * its current initial item. Slot 0 is re-registered on each pass so it follows whichever item the
 * view model returns. executeBindings reads only the properties behind the set bits, then rebinds
 * the pager adapter, its title delegate and page listener, and the tab strip's visibility. Bit 0x1
 * marks an initial-item change, 0x2 a new or wholly changed view model, 0x4 property id 169, and
 * 0x8 a full invalidation.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchMapFlowViewModelBindingImpl extends SearchMapFlowViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no views found by id, both views (the pager in slot 0, the tabs in slot 1) are
        // located through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.esri.apps.views.viewpager.ViewPager mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public SearchMapFlowViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchMapFlowViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the initial item and 1 for the view model.
        super(bindingComponent, root, 2
            , (android.support.design.widget.TabLayout) bindings[1]
            );
        this.mboundView0 = (com.esri.apps.views.viewpager.ViewPager) bindings[0];
        this.mboundView0.setTag(null);
        this.searchMapFlowTabs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes every mask in executeBindings and is the only bit that turns paging
                // off on the pager.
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
        if (8 == variableId) {
            setViewModel((com.esri.navigator.map.search.SearchMapFlowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.map.search.SearchMapFlowViewModel ViewModel) {
        // Slot 1 holds the view model; slot 0 is reassigned to its initial item during
        // executeBindings.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in masks 0xa, 0xe and 0xf, so a new view model refreshes the title delegate,
            // page listener, tab visibility and adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInitialItem((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.navigator.map.search.SearchMapFlowViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInitialItem(com.esri.apps.mvvm.ViewModel ViewModelInitialItem, int fieldId) {
        // Any change of the observed initial item rebinds only the adapter, because 0x1 is in 0xf
        // but not in 0xa or 0xe.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.map.search.SearchMapFlowViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 169) {
            // Id 169 sets 0x4, which masks 0xe and 0xf test, so it recomputes the tab count and
            // rebinds the adapter but skips the title delegate and page listener.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 146) {
            // Id 146 is handled like a change of the initial item itself.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvm.ViewModel mViewModelInitialItem = null;
        com.esri.navigator.map.search.SearchMapFlowViewModel mViewModel = this.mViewModel;
        Function1<Integer, Unit> mViewModelOnPageChangeListener = null;
        boolean mViewModelTabsSizeInt1 = false;
        java.util.List<com.esri.apps.mvvm.ViewModel> mViewModelTabs = null;
        kotlin.jvm.functions.Function1<com.esri.apps.mvvm.ViewModel, java.lang.String> mViewModelTitleDelegate = null;
        int mViewModelTabsSizeInt = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                // The initial item and tab list are read for any dirty bit, because the adapter
                // binding under 0xf needs both.
                if (mViewModel != null) {
                    // read ViewModel.initialItem
                    mViewModelInitialItem = mViewModel.getInitialItem();
                    // read ViewModel.tabs
                    mViewModelTabs = mViewModel.getTabs();
                }
                // observe the initial item itself
                updateRegistration(0, mViewModelInitialItem);

                // Tabs are shown only when there is more than one; e.g. 1 tab gives false, and a
                // null list leaves the size at 0, also false.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (mViewModelTabs != null) {
                            // read viewModel.tabs.size
                            mViewModelTabsSizeInt = mViewModelTabs.size();
                        }

                        // read viewModel.tabs.size > 1
                        mViewModelTabsSizeInt1 = (mViewModelTabsSizeInt) > (1);
                }

                if((dirtyFlags & 0xaL) != 0) {

                        if (mViewModel != null) {
                            // read ViewModel.titleDelegate
                            mViewModelTitleDelegate = mViewModel.getTitleDelegate();
                            // read ViewModel.onPageChangeListener
                            mViewModelOnPageChangeListener = mViewModel.getOnPageChangeListener();
                        }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Paging is turned off once on a full invalidation and is not re-enabled anywhere in
            // this class.
            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindEnablePaging(this.mboundView0, false);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindTitleDelegate(this.mboundView0, mViewModelTitleDelegate);
            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindPagerOnPageChangeListener(this.mboundView0, mViewModelOnPageChangeListener, null);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The adapter gets the tab list and the item to start on; with a null view model both
            // are null.
            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindPagerAdapter(this.mboundView0, mViewModelTabs, mViewModelInitialItem, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.searchMapFlowTabs.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(mViewModelTabsSizeInt1));
        }
    }
}
