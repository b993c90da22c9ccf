/*
 * Function-typed wrapper that forwards each call unchanged to the wrapped search content shower
 * and returns its handle.
 */
package com.esri.navigator.map

import com.esri.apps.content.ContentHandle
import com.esri.apps.mvvm.ViewModel

internal class SearchContentShowerRef(
  private val showSearchContent: SearchContentShower
) : (ViewModel, Int?) -> ContentHandle {

  override fun invoke(p1: ViewModel, integer: Int?): ContentHandle {
    return showSearchContent.invoke(p1, integer)
  }
}
