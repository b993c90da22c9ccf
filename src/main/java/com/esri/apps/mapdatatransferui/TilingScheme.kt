/*
 * Holds a set of levels of detail sorted by ascending scale value and picks which ones suit a
 * requested scale range, with one built-in set of 24 levels. getValidLevelsForScales relies on the
 * private scaleRange, which pairs each level with the next entry in sorted order to form a
 * half-open band.
 */
package com.esri.apps.mapdatatransferui

/**
 * List of Levels Of Details or LOD
 *
 */
class TilingScheme(lods: List<Lod>) {
  /**
   * Ascending order puts the smallest scale value first, so the entry after any index has the next
   * larger scale value.
   */
  val lods = lods.sortedBy { it.scale }

  /**
   * Membership uses Lod equality through contains; an empty scheme is a subset of any other.
   */
  fun isSubsetOfOrEquivalent(other: TilingScheme): Boolean {
    return lods.all {
      other.lods.contains(it)
    }
  }

  fun getValidLevelsForScales(maxScale: Double, minScale: Double): List<Lod> {
    // Both bounds at zero mean no limit, so every level is returned.
    return if (minScale == 0.0 && maxScale == 0.0) {
      lods
    } else {
      val list = mutableListOf<Lod>()
      lods.forEach {
        val scale = it.scale
        // Here maxScale is the smaller number, so this keeps levels inside the closed range. With
        // the ArcGisOnline set, maxScale 1000 and minScale 5000 keep 1128.497176, 2256.994353 and
        // 4513.988705 here, and 564.248588 through the band check, since 1000 lies in 564.248588
        // up to 1128.497176.
        if (scale >= maxScale && scale <= minScale) {
          list.add(it)
        } else {
          // check if in range
          val pair = scaleRange(it)
          if (pair != null) {
            if (maxScale >= pair.first && maxScale < pair.second) {
              list.add(it)
            }
          }
        }
      }
      list
    }

  }

  /**
   * The last level gets a zero-width pair, so the half-open test in getValidLevelsForScales never
   * matches it; a level not in this scheme gives null.
   */
  private fun scaleRange(level: Lod): Pair<Double, Double>? {
    val integer = lods.indexOfOrNull(level)
    return if (integer != null) {
      if (integer == lods.size - 1) {
        Pair(level.scale, level.scale)
      } else {
        val lod = lods[integer + 1]
        Pair(level.scale, lod.scale)
      }
    } else {
      null
    }
  }

  private fun <T> List<T>.indexOfOrNull(element: T): Int? {
    val indexOf = indexOf(element)
    return if (indexOf == -1) {
      null
    } else {
      indexOf
    }
  }

  companion object {

    private val level0 by lazy {
      Lod(591657527.591555
      )
    }
    private val level1 by lazy {
      Lod(295828763.795777
      )
    }
    private val level2 by lazy {
      Lod(147914381.897889
      )
    }
    private val level3 by lazy {
      Lod(73957190.948944
      )
    }
    private val level4 by lazy {
      Lod(36978595.474472
      )
    }
    private val level5 by lazy {
      Lod(18489297.737236
      )
    }
    private val level6 by lazy {
      Lod(9244648.868618
      )
    }
    private val level7 by lazy {
      Lod(4622324.434309
      )
    }
    private val level8 by lazy {
      Lod(2311162.217155
      )
    }
    private val level9 by lazy {
      Lod(1155581.108577
      )
    }
    private val level10 by lazy {
      Lod(577790.554289
      )
    }
    private val level11 by lazy {
      Lod(288895.277144
      )
    }
    private val level12 by lazy {
      Lod(144447.638572
      )
    }
    private val level13 by lazy {
      Lod(72223.819286
      )
    }
    private val level14 by lazy {
      Lod(36111.909643
      )
    }
    private val level15 by lazy {
      Lod(18055.954822
      )
    }
    private val level16 by lazy {
      Lod(9027.977411
      )
    }
    private val level17 by lazy {
      Lod(4513.988705
      )
    }
    private val level18 by lazy {
      Lod(2256.994353
      )
    }
    private val level19 by lazy {
      Lod(1128.497176
      )
    }
    private val level20 by lazy {
      Lod(564.248588
      )
    }
    private val level21 by lazy {
      Lod(282.124294
      )
    }
    private val level22 by lazy {
      Lod(141.062147
      )
    }
    private val level23 by lazy {
      Lod(70.5310735)
    }

    /**
     * The constructor re-sorts the levels by scale, so the order given to listOf does not matter.
     */
    val ArcGisOnline by lazy {
      TilingScheme(
        listOf(
          level0,
          level1,
          level2,
          level3,
          level4,
          level5,
          level6,
          level7,
          level8,
          level9,
          level10,
          level11,
          level12,
          level13,
          level14,
          level15,
          level16,
          level17,
          level18,
          level19,
          level20,
          level21,
          level22,
          level23
        )
      )
    }
  }

}
