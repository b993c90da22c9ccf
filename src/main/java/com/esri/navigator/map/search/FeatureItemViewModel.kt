/*
 * A list item view model whose icon comes from a suspending generator instead of a fixed bitmap,
 * so the base class is always given a null bitmap. The first read of iconBitmap starts the
 * generator on GlobalScope and returns null; when the generator finishes, its result is stored
 * through the setter, which notifies the binding so the view reads the bitmap again.
 */
package com.esri.navigator.map.search

import android.databinding.Bindable
import android.graphics.Bitmap

import com.esri.apps.event.Event

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FeatureItemViewModel(
  title: String,
  action: (Any?) -> Unit,
  subtitle: String? = null,
  infoChangedEvent: Event<(Any) -> String>? = null,
  infoBasis: Any? = null,
  iconDrawableResId: Int? = null,
  iconTintColorResId: Int? = null,
  iconBitmapGenerator: (suspend () -> Bitmap?)? = null,
  titleColorResId: Int? = null,
  isEnabled: Boolean = true,
  isSwipeable: Boolean = false,
  swipeMenuOpened: (() -> Unit)? = null,
  meta: Any? = null
) : InfoItemViewModel(
  title, action, subtitle, infoChangedEvent, infoBasis, iconDrawableResId, iconTintColorResId,
  null, titleColorResId, isEnabled, isSwipeable, swipeMenuOpened, meta
) {

  val iconBitmapGenerator: (suspend () -> Bitmap?)?

  @get:Bindable
  override var iconBitmap: Bitmap? = null
    set(value) {
      field = value
      notifyPropertyChanged(116)
    }
    get() {
      if (field != null) {
        return field
      }
      // The flag is never reset, so the generator runs at most once per item; if it yields null,
      // later reads keep returning null without retrying.
      if (!isGenerating) {  // start generation only once
        isGenerating = true
        iconBitmapGenerator?.let { f ->  // generate bitmap image on the fly
          GlobalScope.launch {
            this@FeatureItemViewModel.iconBitmap = f()
          }
        }
      }
      return null
    }

  private var isGenerating = false

  init {
    this.iconBitmapGenerator = iconBitmapGenerator
  }

}
