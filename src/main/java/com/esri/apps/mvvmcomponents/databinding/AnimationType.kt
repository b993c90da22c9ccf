/*
 * Lists the animation styles that setVisibility picks from, using FADE when none is given.
 */
package com.esri.apps.mvvmcomponents.databinding

enum class AnimationType {
    FADE,
    /**
     * Both horizontal values build a HorizontalAnimation, which receives the chosen value.
     */
    HORIZONTAL_IN_FROM_LEFT,
    HORIZONTAL_IN_FROM_RIGHT,
    VERTICAL
}
