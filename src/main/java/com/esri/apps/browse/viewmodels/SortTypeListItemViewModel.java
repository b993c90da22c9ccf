/*
 * One row in a sort-type list, showing a sort type and whether it is selected. onSelect only
 * reports the type to the listener. The selected flag changes only when a caller invokes
 * setSelected, which notifies the bound layout through BR.selected.
 */
package com.esri.apps.browse.viewmodels;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager;
import com.esri.apps.mvvm.ViewModel;

@SuppressWarnings("WeakerAccess")
public class SortTypeListItemViewModel extends ViewModel {

    @NonNull
    private BrowseItemSortManager.Type mType;

    @NonNull
    private boolean mSelected;

    @NonNull
    private ItemSelectedListener mItemSelectedListener;

    @SuppressWarnings("CanBeFinal")
    public interface ItemSelectedListener {
        void onItemSelected(BrowseItemSortManager.Type type);
    }

    public SortTypeListItemViewModel(@NonNull BrowseItemSortManager.Type type, @NonNull boolean selected,
                                     @NonNull ItemSelectedListener itemSelectedListener) {
        super(R.layout.eaf_sort_type_list_item_view_model);
        mType = type;
        mSelected = selected;
        mItemSelectedListener = itemSelectedListener;
    }

    @Bindable
    public BrowseItemSortManager.Type getType() {
        return mType;
    }

    @Bindable
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        Boolean old = mSelected;
        mSelected = selected;
        notifyPropertyChanged(old, mSelected, BR.selected);
    }

    public void onSelect() {
        mItemSelectedListener.onItemSelected(mType);
    }

}
