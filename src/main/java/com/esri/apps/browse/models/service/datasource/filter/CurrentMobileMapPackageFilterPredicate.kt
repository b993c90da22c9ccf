package com.esri.apps.browse.models.service.datasource.filter

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.arcgisruntime.mapping.MobileMapPackage

/**
 * Matches the BrowseItem whose item id, or [MobileMapPackage] path, equals the current map id.
 *
 * @property getCurrentMapId Returns the id or path of the current map.
 */
class CurrentMobileMapPackageFilterPredicate (
        private val getCurrentMapId: () -> String?
) : BrowseItemFilterPredicate {

    /**
     * Needs no setup, so it reports ready at once on the calling thread.
     */
    override fun init(readyRunnable: Runnable) {
        readyRunnable.run()
    }

    /**
     * Item id wins over the package path; a null item, empty key or empty current id never
     * matches, so two empty values are not treated as equal.
     */
    override fun apply(browseItem: BrowseItem?) =
            (browseItem?.itemId ?:
                    (browseItem?.payload as? MobileMapPackage)?.path)
                    ?.takeIf { !it.isNullOrEmpty() && !getCurrentMapId().isNullOrEmpty() }
                    ?.equals(getCurrentMapId()) == true

    override fun reset() {
        // do nothing
    }

    override fun stop() {
        // do nothing
    }
}
