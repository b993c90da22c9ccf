/*
 * Uses the file name without its extension as the item id, for example "abc.mmpk" gives "abc", so
 * items are cached and reused by name.
 */
package com.esri.apps.browse.models.service.creator

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.google.common.io.Files

class OfflineMapPackageBrowseItemCreator @JvmOverloads constructor(

    cache: BrowseItemCache?,
    checkForUpdate: ((BrowseItem) -> Unit)? = null

) : MapPackageBrowseItemCreator(

    itemIdProvider = { Files.getNameWithoutExtension(it.name) },

    browseItemCache = cache,

    checkForUpdate = checkForUpdate

    )
