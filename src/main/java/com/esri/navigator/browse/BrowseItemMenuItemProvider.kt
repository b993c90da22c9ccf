/*
 * Builds the overflow menu for a browse item, where each entry runs one of the three constructor
 * callbacks on that item. Entries always appear in the same order: Download Update when it
 * applies, then Map Details for every item, then Remove Download for downloaded items.
 */
package com.esri.navigator.browse

import com.esri.apps.browse.BrowseViewInteractionHelper
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.viewmodels.BrowseViewModel
import com.esri.apps.legacy.utils.StringUtils
import com.esri.apps.mvvmcomponents.MenuItemViewModel
import com.esri.navigator.R

class BrowseItemMenuItemProvider(private val showMapDetails: (BrowseItem) -> Unit,
                                 private val downloadUpdate: (BrowseItem) -> Unit,
                                 private val removeDownload: (BrowseItem) -> Unit
) : BrowseViewInteractionHelper.BrowseItemMenuItemProvider {

  /**
   * A new list is built on every call. For example, a downloaded item with an item id and an
   * update available gets three entries, while an item that is not downloaded gets only Map
   * Details.
   */
  override fun getMenuItems(browseViewModel: BrowseViewModel,
                            browseItem: BrowseItem): List<MenuItemViewModel> =
      mutableListOf<MenuItemViewModel>().also { menuItemList ->

        val hasItemId = StringUtils.isNotEmpty(browseItem.itemId)

        // Show the "Download Update" menu item only for a downloaded item with an item id and an available update.
        if (browseItem.isDownloaded && hasItemId && browseItem.isUpdateAvailable) {
          menuItemList.add(createDownloadUpdateMenuItem(browseItem))
        }

        menuItemList.add(createMapDetailsMenuItem(browseItem))

        // A downloaded item without an item id still gets Remove Download, even though it cannot
        // get Download Update.
        if (browseItem.isDownloaded) {
          menuItemList.add(createRemoveDownloadMenuItem(browseItem))
        }

      }

  /**
   * Each entry pairs a menu resource with a menu item id, and its Runnable captures this browse
   * item for the callback.
   */
  private fun createMapDetailsMenuItem(browseItem: BrowseItem): MenuItemViewModel =
      MenuItemViewModel(R.menu.eaf_browse_item_menu_map_details,
                        R.id.eaf_browse_item_menu_map_details,
                        Runnable { showMapDetails(browseItem) })

  private fun createDownloadUpdateMenuItem(browseItem: BrowseItem): MenuItemViewModel =
      MenuItemViewModel(R.menu.eaf_browse_item_menu_download_update,
                        R.id.eaf_browse_item_menu_download_update,
                        Runnable { downloadUpdate(browseItem) })

  private fun createRemoveDownloadMenuItem(browseItem: BrowseItem): MenuItemViewModel =
      MenuItemViewModel(R.menu.eaf_browse_item_menu_remove_download,
                        R.id.eaf_browse_item_menu_remove_download,
                        Runnable { removeDownload(browseItem) })

}
