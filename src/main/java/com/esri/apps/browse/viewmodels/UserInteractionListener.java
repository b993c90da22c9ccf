/*
 * Callbacks the browse view models make when the user downloads or cancels an item, selects it,
 * refreshes, opens an item's popup menu, or changes the search query.
 */
package com.esri.apps.browse.viewmodels;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;

import java.util.List;

public interface UserInteractionListener {
    void onClickDownload(@NonNull BrowseItem view, boolean advancedDownload);
    void onClickCancel(@NonNull BrowseItem view);
    void onSelect(@NonNull BrowseItem browseItem);
    void onRefresh();
    List<MenuItemViewModel> onClickPopupMenu(@NonNull BrowseItem browseItem);
    void onSearchQueryChange(@NonNull String query);
}
