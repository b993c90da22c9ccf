/*
 * Side-loaded map packages reuse the map package creator's behavior unchanged.
 */
package com.esri.apps.browse.models.service.creator

class SideLoadedMapPackageBrowseItemCreator : MapPackageBrowseItemCreator()
