/*
 * Binds a FeaturePopupMediaViewModel to a layout that holds a LinearLayout root, a ViewPager and a
 * CirclePageIndicator. Setters and observed-property callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and pushes only the affected
 * values into the pager through the ViewPagerBindingAdapters helpers. Selection flows both ways:
 * the view model's selectedViewModel is pushed into the pager, and the pager's own selection
 * changes come back through an inverse listener that calls setSelectedViewModel. The scroll view
 * provider and the selected view model are also observed, so a change reported by either triggers
 * a rebind.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.androidpopups.R;

public class FeaturePopupMediaViewModelBindingImpl extends FeaturePopupMediaViewModelBinding  {

    /**
     * No included layouts and no id-only views: mapBindings fills the three slots without id
     * lookups.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener viewPagerselectedViewModelAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedViewModel
            //         is viewModel.setSelectedViewModel((ViewModel) callbackArg_0)
            com.esri.apps.mvvm.ViewModel callbackArg_0 = com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdapters.getSelectedViewModel(viewPager);
            // viewModel
            com.esri.apps.androidpopups.FeaturePopupMediaViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setSelectedViewModel(((com.esri.apps.mvvm.ViewModel) callbackArg_0));
            }
        }
    };
    // OnDirty Flags
    private long mDirtyFlags = -1L;

    public FeaturePopupMediaViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: index 0 is the root LinearLayout, 1 the ViewPager and 2 the
        // CirclePageIndicator, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeaturePopupMediaViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields: 0 the scroll view provider, 1 the
        // selected view model, 2 the view model itself.
        super(bindingComponent, root, 3
            , (com.viewpagerindicator.CirclePageIndicator) bindings[2]
            , (com.esri.apps.views.viewpager.ViewPager) bindings[1]
            );

        mboundView0 = (android.widget.LinearLayout) bindings[0];
        mboundView0.setTag(null);
        this.pageIndicator.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone makes every mask in executeBindings match,
                // so each value is re-read and the one-time indicator and listener setup runs
                // again.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the 0x10 set at construction, means executeBindings has
            // not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is handled here; any other id returns false so the caller
        // can tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidpopups.FeaturePopupMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupMediaViewModel ViewModel) {
        // Moves property-change observation from the old view model to the new one before storing
        // it, so onFieldChange case 2 always refers to the current instance.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScrollViewProvider((com.esri.apps.mvvmcomponents.scrollable.ScrollViewProvider) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedViewModel((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.esri.apps.androidpopups.FeaturePopupMediaViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Any change the provider reports marks 0x1, which re-reads the provider and rebinds it to the
     * pager.
     */
    private boolean onChangeViewModelScrollViewProvider(com.esri.apps.mvvmcomponents.scrollable.ScrollViewProvider ViewModelScrollViewProvider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedViewModel(com.esri.apps.mvvm.ViewModel ViewModelSelectedViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidpopups.FeaturePopupMediaViewModel ViewModel, int fieldId) {
        // Maps property ids to dirty bits: _all to 0x4 (everything tied to the view model),
        // selectedViewModel to 0x2 and enableSideSwipe to 0x8. popupMediaList has no entry here,
        // so it is re-read only when 0x4 or 0x10 is set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.selectedViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.enableSideSwipe) {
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
        // Takes and clears the bits under the lock. A change that arrives while binding is in
        // progress then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.popupMediaList
        java.util.List viewModelPopupMediaList = null;
        // viewModel.scrollViewProvider
        com.esri.apps.mvvmcomponents.scrollable.ScrollViewProvider viewModelScrollViewProvider = null;
        // viewModel
        com.esri.apps.androidpopups.FeaturePopupMediaViewModel viewModel = mViewModel;
        // viewModel.selectedViewModel
        com.esri.apps.mvvm.ViewModel viewModelSelectedViewModel = null;
        // viewModel.enableSideSwipe
        boolean viewModelEnableSideSwipe = false;

        // 0x1f covers every stored bit. Each mask below combines 0x10 and 0x4 with one property's
        // own bit: 0x15 provider, 0x16 selection, 0x1c side swipe, and 0x14 for the list, which
        // has no own bit. For example, a change to enableSideSwipe alone gives 0x8, which matches
        // only 0x1c, so only bindEnablePaging runs.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    viewModelScrollViewProvider = viewModel.getScrollViewProvider();
                }
                // Re-registers observation on the provider just read, which is null when there is
                // no view model, and replaces the previous registration.
                updateRegistration(0, viewModelScrollViewProvider);
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    viewModelSelectedViewModel = viewModel.getSelectedViewModel();
                }
                updateRegistration(1, viewModelSelectedViewModel);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelEnableSideSwipe = viewModel.getEnableSideSwipe();
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (viewModel != null) {
                    viewModelPopupMediaList = viewModel.getPopupMediaList();
                }
            }
        }
        // The indicator colors and radius come from resources. They and the inverse selection
        // listener are applied once per full invalidation, not on property changes.
        if ((dirtyFlags & 0x10L) != 0) {

            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindViewPageIndicatorFillColor(this.pageIndicator, getColorFromResource(this.pageIndicator, R.color.view_pager_page_indicator_color), getColorFromResource(this.pageIndicator, R.color.view_pager_page_indicator_color_unselected), this.pageIndicator.getResources().getDimension(R.dimen.view_pager_page_indicator_radius));
            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdapters.setSelectedViewModelListener(this.viewPager, viewPagerselectedViewModelAttrChanged);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {

                    com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindScrollViewProvider(this.viewPager, viewModelScrollViewProvider);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdapters.setSelectedViewModel(this.viewPager, viewModelSelectedViewModel);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindEnablePaging(this.viewPager, viewModelEnableSideSwipe);
            }
            if ((dirtyFlags & 0x14L) != 0) {

                    // The page indicator is passed along with the media list. The two middle
                    // arguments are fixed to null.
                    com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindPagerAdapter(this.viewPager, viewModelPopupMediaList, (com.esri.apps.mvvm.ViewModel) null, (java.lang.String) null, this.pageIndicator);
            }
        }
    }
}
