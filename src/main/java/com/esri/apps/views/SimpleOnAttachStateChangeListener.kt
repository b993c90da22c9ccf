/*
 * Forwards view attach and detach events to two optional lambdas; a null lambda leaves that event
 * ignored.
 */
package com.esri.apps.views

import android.view.View

class SimpleOnAttachStateChangeListener(
        private val onAttach: ((View) -> Unit)? = null,
        private val onDetach: ((View) -> Unit)? = null
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        onAttach?.invoke(v)
    }

    override fun onViewDetachedFromWindow(v: View) {
        onDetach?.invoke(v)
    }
}
