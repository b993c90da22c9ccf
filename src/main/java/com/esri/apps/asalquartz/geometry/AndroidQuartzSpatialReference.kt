/*
 * Wraps an ArcGIS Runtime spatial reference behind the app's SpatialReference interface and passes
 * wkid, well-known text, the type flags and JSON straight through. Equality and hashing both rest
 * on the wrapped runtime reference, so two wrappers around equal runtime references compare equal
 * and hash alike.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.geometry.SpatialReference as RuntimeSpatialReference

class AndroidQuartzSpatialReference internal constructor(
    val runtimeSpatialReference: RuntimeSpatialReference
) : SpatialReference {

  /**
   * Worked out once, on first access; a geographic reference is its own base, and a null runtime
   * base gives null.
   */
  override val baseGeographic: SpatialReference? by lazy {
    if (isGeographic) {
      // if this is geographic then it is the base geographic spatial reference so return it
      this
    } else {
      runtimeSpatialReference.baseGeographic?.let { AndroidQuartzSpatialReference(it) }
    }
  }

  override val wkid: Int
    get() = runtimeSpatialReference.wkid

  override val wkText: String
    get() = runtimeSpatialReference.wkText

  override val isProjected: Boolean
    get() = runtimeSpatialReference.isProjected

  override val isGeographic: Boolean
    get() = runtimeSpatialReference.isGeographic

  override fun equals(other: Any?): Boolean {
    // Anything that is not an AndroidQuartzSpatialReference, null included, is unequal.
    return (other as? AndroidQuartzSpatialReference)?.let {
      it.runtimeSpatialReference == runtimeSpatialReference
    } ?: false
  }

  override fun hashCode(): Int {
    return runtimeSpatialReference.hashCode()
  }

  override fun toJson(): String {
    return runtimeSpatialReference.toJson()
  }

  internal constructor(wkid: Int) : this(RuntimeSpatialReference.create(wkid))

  companion object {

    // Created once when the companion is first used and shared by every caller.
    val wgs84: AndroidQuartzSpatialReference = AndroidQuartzSpatialReference(SpatialReferences.getWgs84())

    fun fromJson(json: String): SpatialReference {
      return AndroidQuartzSpatialReference(RuntimeSpatialReference.fromJson(json))
    }
  }
}
