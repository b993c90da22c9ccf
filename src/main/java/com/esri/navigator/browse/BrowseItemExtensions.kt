/*
 * Marks a browse item as sideloaded only when its payload is a MobileMapPackage whose path
 * contains the sideloaded directory path from the app's dependencies.
 */
package com.esri.navigator.browse

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.arcgisruntime.mapping.MobileMapPackage
import com.esri.navigator.dependencies.DependencyProvider

val BrowseItem.isSideLoaded : Boolean
  get() {

    // Any other payload type, or a null payload, makes the property false.
    val mapPackage = payload as? MobileMapPackage

    return mapPackage != null &&
           mapPackage.path.contains(DependencyProvider.appEntryPointDependencies.sideLoadedMapPackageDirectoryPath)

  }
