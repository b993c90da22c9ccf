/*
 * Keeps the views of an info item row in step with an InfoItemViewModel and passes swipe and click
 * events back to it. Observable property changes reach onFieldChange, which turns each property id
 * into a bit in mDirtyFlags; setViewModel and invalidateAll also set bits and then request a
 * rebind. executeBindings later takes and clears those bits under the lock, reads only the
 * properties whose bits are set, and pushes them into the views. The five listener objects made in
 * the constructor are attached on the full-refresh pass and call the _internalCallback methods,
 * which forward to whichever view model is current at that moment.
 */
package com.esri.navigator.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.navigator.R;
import com.esri.navigator.map.search.InfoItemViewModel;

public class InfoItemViewModelBindingImpl extends InfoItemViewModelBinding implements com.esri.navigator.generated.callback.CloseListener.Listener, com.esri.navigator.generated.callback.OnClickListener.Listener, com.esri.navigator.generated.callback.OpenListener.Listener, com.esri.navigator.generated.callback.RecycleListener.Listener, com.esri.navigator.generated.callback.SwipeListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the delete button's id to slot 8, so mapBindings places that view in slot 8 of the
        // array the constructor casts from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_item_detail_delete_button, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    // listeners
    @Nullable
    private final com.esri.apps.views.SwipeRevealLayout.CloseListener mCallback17;
    @Nullable
    private final com.esri.apps.views.SwipeRevealLayout.SwipeListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final com.esri.apps.views.SwipeRevealLayout.OpenListener mCallback16;
    @Nullable
    private final com.esri.apps.views.SwipeRevealLayout.RecycleListener mCallback18;

    public InfoItemViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array with the layout's views, and the private constructor
        // then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private InfoItemViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, the view model alone, registered as field 0
        // in setViewModel. Slots map as 1 swipe layout, 2 constraint layout, 3 icon, 4 title, 5
        // subtitle, 6 info and 8 delete button, while slots 0 and 7 are kept privately below.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.esri.apps.views.SwipeRevealLayout) bindings[1]
            );
        // The bound views have their tags cleared once they are mapped; the delete button in slot
        // 8 is not among them.
        this.commandViewModel.setTag(null);
        this.commandViewModelIcon.setTag(null);
        this.commandViewModelInfo.setTag(null);
        this.commandViewModelSubtitle.setTag(null);
        this.commandViewModelTitle.setTag(null);
        this.infoItemDetailLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        // Registers this binding on the root view, so a later bind on that view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback17 = new com.esri.navigator.generated.callback.CloseListener(this, 3);
        mCallback15 = new com.esri.navigator.generated.callback.SwipeListener(this, 1);
        mCallback19 = new com.esri.navigator.generated.callback.OnClickListener(this, 5);
        mCallback16 = new com.esri.navigator.generated.callback.OpenListener(this, 2);
        mCallback18 = new com.esri.navigator.generated.callback.RecycleListener(this, 4);
        // This runs after the field initializer of mDirtyFlags, so the flags end up as just 0x200,
        // and the first executeBindings both attaches the listeners and reads every property.
        invalidateAll();
    }

    /**
     * Setting only flag 9 is enough for a full refresh, because every mask tested in
     * executeBindings includes 0x200.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any flag being set until executeBindings takes the flags and resets them
        // to zero.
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
        // Only variable id 8 is handled, the same id setViewModel passes to notifyPropertyChanged.
        // Any other id returns false and leaves the binding unchanged, while a value of the wrong
        // type with id 8 throws ClassCastException.
        if (8 == variableId) {
            setViewModel((InfoItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InfoItemViewModel ViewModel) {
        // Registers the model as observed local field 0, replacing the model observed before, so
        // its property changes return through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 alone refreshes every view that depends on the model, because each property
            // mask in executeBindings includes it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its own viewModel property changed, then
        // schedules executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed, so any other id is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((InfoItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the view model into one dirty bit, following the flag mapping at
     * the end of the class; returning true makes the binding request a rebind. fieldId 0, which
     * the data binding library uses for a change to all properties, sets 0x1 just as a new model
     * would, and unknown ids return false and trigger nothing.
     */
    private boolean onChangeViewModel(InfoItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 208) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 201) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 199) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 116) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 184) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock, so a change that arrives while the views are being
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelTitleColorResId = null;
        boolean viewModelSwipeLocked = false;
        boolean viewModelEnabled = false;
        java.lang.String viewModelInfo = null;
        java.lang.Integer viewModelIconTintColorResId = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelIsLeaveBehindClosed = false;
        java.lang.String viewModelSubtitle = null;
        android.graphics.Bitmap viewModelIconBitmap = null;
        java.lang.Integer viewModelIconDrawableResId = null;
        boolean viewModelIsReadyToRecycle = false;
        // Read once, so the whole pass uses one model even if setViewModel runs in the meantime.
        com.esri.navigator.map.search.InfoItemViewModel viewModel = mViewModel;

        // 0x3ff covers all ten flags. With a null model every local keeps its null or false
        // default, so the views are reset rather than left showing the previous model.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Title color, icon tint and icon drawable have no flag of their own, so they are read
            // again only when a new model is set, a fieldId 0 change arrives, or a full refresh
            // runs.
            if ((dirtyFlags & 0x201L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleColorResId
                        viewModelTitleColorResId = viewModel.getTitleColorResId();
                        // read viewModel.iconTintColorResId
                        viewModelIconTintColorResId = viewModel.getIconTintColorResId();
                        // read viewModel.iconDrawableResId
                        viewModelIconDrawableResId = viewModel.getIconDrawableResId();
                    }
            }
            // Each later mask is one property bit plus 0x1 and 0x200; for example, 0x203 is
            // leaveBehindClosed, viewModel and full refresh together.
            if ((dirtyFlags & 0x203L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isLeaveBehindClosed
                        viewModelIsLeaveBehindClosed = viewModel.isLeaveBehindClosed();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.swipeLocked
                        viewModelSwipeLocked = viewModel.isSwipeLocked();
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.readyToRecycle
                        viewModelIsReadyToRecycle = viewModel.isReadyToRecycle();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.iconBitmap
                        viewModelIconBitmap = viewModel.getIconBitmap();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.info
                        viewModelInfo = viewModel.getInfo();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.isEnabled();
                    }
            }
        }

        // The listeners and the fixed foreground-hiding option are set only on the full-refresh
        // pass. The callbacks look up mViewModel when they fire, so they need no reattaching when
        // the model changes.
        if ((dirtyFlags & 0x200L) != 0) {
            this.commandViewModel.setOnClickListener(mCallback19);
            this.infoItemDetailLayout.setSwipeListener(mCallback15);
            this.infoItemDetailLayout.setOpenListener(mCallback16);
            this.infoItemDetailLayout.setCloseListener(mCallback17);
            this.infoItemDetailLayout.setRecycleListener(mCallback18);
            com.esri.apps.mvvmcomponents.databinding.SwipeRevealLayoutBindingAdaptersKt.bindIsForegroundHiddenWhileSwiping(this.infoItemDetailLayout, true);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            // The bitmap branch below sets this same ImageView, and when both branches run, the
            // bitmap call comes last.
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewResource(this.commandViewModelIcon, viewModelIconDrawableResId);
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewDrawableColorRes(this.commandViewModelIcon, viewModelIconTintColorResId);
            com.esri.apps.mvvmcomponents.databinding.TextViewBindingAdaptersKt.bindTextColorResourceId(this.commandViewModelTitle, viewModelTitleColorResId);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt.bindImageViewSource(this.commandViewModelIcon, viewModelIconBitmap);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commandViewModelInfo, viewModelInfo);
            // Info and subtitle take their visibility from their own text through
            // BindingConverters, while the title below gets text only.
            this.commandViewModelInfo.setVisibility(BindingConverters.stringNotEmptyToVisibility(viewModelInfo));
        }
        if ((dirtyFlags & 0x241L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commandViewModelSubtitle, viewModelSubtitle);
            this.commandViewModelSubtitle.setVisibility(BindingConverters.stringNotEmptyToVisibility(viewModelSubtitle));
        }
        if ((dirtyFlags & 0x221L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commandViewModelTitle, viewModelTitle);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            com.esri.apps.mvvmcomponents.databinding.SwipeRevealLayoutBindingAdaptersKt.bindSwipeClose(this.infoItemDetailLayout, viewModelIsLeaveBehindClosed);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            com.esri.apps.mvvmcomponents.databinding.SwipeRevealLayoutBindingAdaptersKt.bindSwipeLock(this.infoItemDetailLayout, viewModelSwipeLocked);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            com.esri.apps.mvvmcomponents.databinding.SwipeRevealLayoutBindingAdaptersKt.bindIsReadyToRecycle(this.infoItemDetailLayout, viewModelIsReadyToRecycle);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // shown when there is no view model or it is disabled
            this.mboundView7.setVisibility(BindingConverters.convertBooleanToVisibility(!viewModelEnabled));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClose(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.esri.navigator.map.search.InfoItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Reached through the CloseListener in mCallback17 on the swipe layout; with no model set,
        // the event is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCloseSwipeToDelete();
        }
    }
    @Override
    public final void _internalCallbackOnSwipeMenuOpened(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.esri.navigator.map.search.InfoItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Reached through the SwipeListener in mCallback15, and forwarded to onSwipeMenuOpened
        // only while a model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSwipeMenuOpened();
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.esri.navigator.map.search.InfoItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Reached through the row's click listener in mCallback19; the clicked view is passed on
        // to execute.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.execute(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnOpen(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.esri.navigator.map.search.InfoItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Reached through the OpenListener in mCallback16, and forwarded to onOpenSwipeToDelete
        // only while a model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onOpenSwipeToDelete();
        }
    }
    @Override
    public final void _internalCallbackOnPreparedForRecycle(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.esri.navigator.map.search.InfoItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Reached through the RecycleListener in mCallback18, and forwarded to
        // onPreparedForRecycle only while a model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onPreparedForRecycle();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.leaveBehindClosed
        flag 2 (0x4L): viewModel.swipeLocked
        flag 3 (0x8L): viewModel.readyToRecycle
        flag 4 (0x10L): viewModel.iconBitmap
        flag 5 (0x20L): viewModel.title
        flag 6 (0x40L): viewModel.subtitle
        flag 7 (0x80L): viewModel.info
        flag 8 (0x100L): viewModel.enabled
        flag 9 (0x200L): null
    flag mapping end*/
}
