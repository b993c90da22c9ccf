/*
 * Names the two places a panel can be shown: bottom or side.
 */
package com.esri.navigator.map

enum class PanelPosition {
    BOTTOM, SIDE
}
