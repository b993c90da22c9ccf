package com.esri.navigator.map.droppin

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context

/**
 * The context is fetched on each load rather than held, so the loader keeps no reference to a
 * context between calls.
 */
class AnimatorLoader(private val contextProvider: () -> Context) {
    /**
     * Loads an animator resource.
     *
     * @param id id of the animator resource to load
     *
     * @return animator
     */
    fun loadAnimator(id: Int): Animator {
        return AnimatorInflater.loadAnimator(contextProvider(), id)
    }
}
