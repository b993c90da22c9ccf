/*
 * Names the two orientations a screen can take: portrait and landscape.
 */
package com.esri.apps.core

enum class Orientation {
  PORTRAIT,
  LANDSCAPE
}
