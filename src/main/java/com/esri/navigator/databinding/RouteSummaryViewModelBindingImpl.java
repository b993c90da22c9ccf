/*
 * Binds a route summary layout to a RouteSummaryViewModel. setViewModel or an observed property
 * change sets bits in mDirtyFlags and requests a rebind. executeBindings then reads only the
 * view-model values behind the set bits and pushes them into the text views, the action list and
 * the visibility of the count views. Bit 0x1 marks a new or wholly changed view model, 0x2 marks
 * property ids 198 and 202, and 0x8 marks a full invalidation. Tapping the call-to-action button
 * goes through mCallback7 to _internalCallbackOnClick, which forwards to the view model's
 * onClickCallToAction.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.navigator.R;

/**
 * Implements the callback listener interface so the shared click callback object can route clicks
 * back here by source id.
 */
public class RouteSummaryViewModelBindingImpl extends RouteSummaryViewModelBinding implements com.esri.navigator.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are located by id and put in fixed
        // slots of the bindings array: the collapsed view in slot 10 and the distance separator in
        // slot 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.route_summary_collapsed_view, 10);
        sViewsWithIds.put(R.id.route_distance_separator, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // dirty flag
    private long mDirtyFlags = -1L;

    public RouteSummaryViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the layout's 12 views (slots 0 to 11) once and hands the array to the private
        // constructor, which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RouteSummaryViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the view model, matching
        // updateRegistration(0, ...) in setViewModel and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout marks expression-bound views with tags; these are cleared once the views are
        // found, and setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.routeActionsList.setTag(null);
        this.routeArrivalTime.setTag(null);
        this.routeCallToAction.setTag(null);
        this.routeDestinationCount.setTag(null);
        this.routeDistance.setTag(null);
        this.routeDuration.setTag(null);
        this.routeDurationDestinationCountSeparator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.esri.navigator.generated.callback.OnClickListener(this, 1);
        // Sets the dirty bits to 0x8 so the first executeBindings fills every view and attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone passes every mask in executeBindings
                // (0x8 & 0xb, 0x8 & 0x9 and 0x8 & 0xd are all nonzero), so any pending partial
                // bits are covered.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including the initial -1 before
            // the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only variable id this binding accepts; any other id returns false so the
        // caller knows the value was not used.
        if (8 == variableId) {
            setViewModel((com.esri.navigator.routing.RouteSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.routing.RouteSummaryViewModel ViewModel) {
        // Moves observation in slot 0 from the previous view model to the new one, or to none for
        // null, so later property changes arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in masks 0x9, 0xb and 0xd, so the next pass re-reads every property of
            // the new view model.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable (id 8) changed before the
        // rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, so any other slot id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.navigator.routing.RouteSummaryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.routing.RouteSummaryViewModel ViewModel, int fieldId) {
        // Field id 0 signals that the whole object changed, which is treated like a new view
        // model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 198) {
            // Ids 198 and 202 both set 0x2, which only mask 0xb tests, so such a change refreshes
            // just the arrival time; e.g. with flags 0x2, 0x2 & 0xb = 0x2 runs it, while 0x2 & 0x9
            // = 0 skips everything else.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 202) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property ids do not affect this layout, so returning false means no rebind is
        // requested for them.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, zero or false, so with a null view model the plain text views get
        // null, the destination count is 0 and the count views get the visibility for false.
        java.lang.String mViewModelDistance = null;
        java.lang.String mViewModelStart = null;
        java.lang.String stringValueOfMViewModelDestinationCount = null;
        int valOfMViewModelDestinationCount = 0;
        java.lang.String stringValueOfMViewModelDestinationCount0 = null;
        boolean mViewModelDestinationCount1 = false;
        java.lang.String mViewModelDestination = null;
        java.lang.String stringValueOfMViewModelDestination = null;
        java.lang.String mViewModelCallToAction = null;
        java.lang.String mViewModelArrivalTime = null;
        java.lang.String mViewModelDuration = null;
        // The field is copied into a local so the whole pass uses one view model even if
        // setViewModel runs meanwhile.
        com.esri.navigator.routing.RouteSummaryViewModel mViewModel = this.mViewModel;
        java.util.List<com.esri.apps.mvvm.ViewModel> mViewModelActionItemViewModels = null;

        // 0xf covers every bit; the nested masks pick which reads each bit needs.
        if ((dirtyFlags & 0xfL) != 0) {

                if((dirtyFlags & 0xbL) != 0) {
                    // read ViewModel.arrivalTime
                    mViewModelArrivalTime = ((mViewModel) != null) ? mViewModel.getArrivalTime() : null;
                }

                if ((dirtyFlags & 0x9L) != 0) {
                    if (mViewModel != null) {
                        // read ViewModel.distance
                        mViewModelDistance = mViewModel.getDistance();
                        // read ViewModel.duration
                        mViewModelDuration = mViewModel.getDuration();
                        // read ViewModel.actionItemViewModels
                        mViewModelActionItemViewModels = mViewModel.getActionItemViewModels();
                        // read ViewModel.start
                        mViewModelStart = mViewModel.getStart();
                        // read ViewModel.destinationCount
                        valOfMViewModelDestinationCount = mViewModel.getDestinationCount();
                        // read ViewModel.destination
                        mViewModelDestination = mViewModel.getDestination();
                        // read ViewModel.callToAction
                        mViewModelCallToAction = mViewModel.getCallToAction();
                    }

                    // The start and final-stop texts are formatted from string resources with the
                    // raw value as argument, outside the null check, so they are rebuilt even when
                    // the view model is null.
                    stringValueOfMViewModelDestinationCount0 = mboundView2.getResources().getString(R.string.route_start_description, mViewModelStart);
                    // The count serves both to choose the plural form and as the format argument;
                    // e.g. 3 selects the resource's form for 3 and inserts 3.
                    stringValueOfMViewModelDestinationCount = ((mViewModelDestinationCount1) ? (routeDestinationCount.getResources().getQuantityString(R.plurals.route_destination_count_format, valOfMViewModelDestinationCount, valOfMViewModelDestinationCount)) : (routeDestinationCount.getResources().getQuantityString(R.plurals.route_destination_count_format, valOfMViewModelDestinationCount, valOfMViewModelDestinationCount)));
                    // read ViewModel.destinationCount > 1
                    mViewModelDestinationCount1 = (valOfMViewModelDestinationCount) > (1);
                    stringValueOfMViewModelDestination = mboundView1.getResources().getString(R.string.route_final_stop_description, mViewModelDestination);
                }

                // Mask 0xd excludes 0x2, so an arrival-time-only change skips this read.
                if((dirtyFlags & 0xdL) != 0) {
                    if (mViewModel != null) {
                        // read ViewModel.arrivalTimestamp
                        mViewModel.getArrivalTimestamp();
                    }
                }
        }
        // Values read under mask 0x9 are pushed under the same mask, so a pass with only 0x2 set
        // leaves these views untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringValueOfMViewModelDestination);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfMViewModelDestinationCount0);
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.routeActionsList, mViewModelActionItemViewModels, false, null, false, null, null, null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.routeCallToAction, mViewModelCallToAction);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.routeDestinationCount, stringValueOfMViewModelDestinationCount);
            // The count text and the separator share one visibility, true only when
            // destinationCount is greater than 1; e.g. 1 destination gives false, 2 gives true.
            this.routeDestinationCount.setVisibility(BindingConverters.convertBooleanToVisibility(mViewModelDestinationCount1));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.routeDistance, mViewModelDistance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.routeDuration, mViewModelDuration);
            this.routeDurationDestinationCountSeparator.setVisibility(BindingConverters.convertBooleanToVisibility(mViewModelDestinationCount1));
        }
        // Arrival time is set under 0xb, the same mask used to read it, so bits 0x1, 0x2 and 0x8
        // each refresh it.
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.routeArrivalTime, mViewModelArrivalTime);
        }
        // The listener object never changes, so it is attached only on a full invalidation rather
        // than on every view-model change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.routeCallToAction.setOnClickListener(mCallback7);
        }
    }

    /**
     * Called by mCallback7 with source id 1; as this binding has one callback, the id is not
     * checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
                // localize variables for thread safety
                com.esri.navigator.routing.RouteSummaryViewModel mViewModel = this.mViewModel;
                // viewModel != null
                boolean mViewModelJavaLangObjectNull = false;

                // A click with no view model set does nothing.
                mViewModelJavaLangObjectNull = ((mViewModel) != (null));
                if (mViewModelJavaLangObjectNull) {

                    mViewModel.onClickCallToAction();
                }
    }
}
