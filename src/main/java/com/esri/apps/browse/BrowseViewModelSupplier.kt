/*
 * Mutable holder, so readers can see a BrowseViewModel assigned later.
 */
package com.esri.apps.browse

import com.esri.apps.browse.viewmodels.BrowseViewModel

class BrowseViewModelSupplier {

    var browseViewModel: BrowseViewModel? = null
}
