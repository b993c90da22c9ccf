/*
 * Each get call makes a new wrapper. A blocking call appends it to an observable list, and a
 * list-change callback delivers the wrapper once it becomes the head. Disposing the head removes
 * it, which promotes the next wrapper and fires that wrapper's callback. All wrappers share one
 * lazily built Picasso and one listener collection.
 */
package com.esri.apps.androidmedia.picasso

import android.content.Context
import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.net.Uri
import com.esri.apps.mvvmcomponents.databinding.SimpleObservableListOnListChangedCallback
import com.squareup.picasso.Picasso

/**
 * Singleton that hands out a [PicassoWrapper] to each caller. When blocking, callers are queued
 * and receive their wrapper once it is first in line; disposing a wrapper removes it from the queue.
 *
 */
object PicassoQueue {

    /**
     * The head of this list is the wrapper currently handed out.
     */
    private val picassoWrappers: ObservableList<PicassoWrapper> = ObservableArrayList()

    fun get(
        block: Boolean = true,
        callback: (PicassoWrapper) -> Unit
    ) {
        // For a non-blocking wrapper, removal finds nothing, so the list stays unchanged and no
        // callbacks fire.
        val wrapper = PicassoWrapper { picassoWrapper ->
            picassoWrappers.remove(picassoWrapper)
        }

        val checkWrapperList = {
            if (picassoWrappers.firstOrNull() == wrapper) {
                callback(wrapper)
                true
            } else {
                false
            }
        }

        // The callback is registered before the add, so the wrapper's own insertion triggers a
        // check. With an empty queue, it is delivered at once. Once delivered, the callback
        // unregisters itself, so it fires only once.
        val listChangedCallback =
            object : SimpleObservableListOnListChangedCallback<ObservableList<PicassoWrapper>>() {
                override fun onItemRangeInserted(
                    sender: ObservableList<PicassoWrapper>?,
                    positionStart: Int,
                    itemCount: Int
                ) {
                    if (checkWrapperList()) {
                        picassoWrappers.removeOnListChangedCallback(this)
                    }
                }

                override fun onItemRangeRemoved(
                    sender: ObservableList<PicassoWrapper>?,
                    positionStart: Int,
                    itemCount: Int
                ) {
                    if (checkWrapperList()) {
                        picassoWrappers.removeOnListChangedCallback(this)
                    }
                }
            }

        // A non-blocking call skips the queue and gets its wrapper immediately.
        if (block) {
            picassoWrappers.addOnListChangedCallback(listChangedCallback)
            picassoWrappers.add(wrapper)
        } else {
            callback(wrapper)
        }
    }

    class PicassoWrapper(private val disposeCallback: (PicassoWrapper) -> Unit) : Picasso.Listener {

        private companion object {
            private var picasso: Picasso? = null
            /**
             * listeners is a read-only Collection. Each += or -= builds a new collection, and -=
             * drops only the first matching entry.
             */
            private var listeners: Collection<Picasso.Listener> = ArrayList()
        }

        fun dispose(
            listener: Picasso.Listener? = null,
            uriToInvalidate: Uri? = null
        ) {
            // Leaving the queue first may immediately hand a wrapper to the next waiting caller.
            // Only after that are the listener removed and the uri invalidated in the shared
            // cache.
            disposeCallback(this)
            listener?.let { listeners -= it }
            uriToInvalidate?.let { picasso?.invalidate(it) }
        }

        fun with(
            context: Context,
            listener: Picasso.Listener? = null
        ): Picasso {
            listener?.let { listeners += it }
            // The application context keeps the shared Picasso from holding an Activity. Its
            // listener is whichever wrapper built it, and because every wrapper reads the same
            // companion listeners, failures reach all registered listeners regardless.
            return picasso ?: Picasso.Builder(context.applicationContext)
                .listener(this)
                .build().also { newValue ->
                    picasso = newValue
                }
        }

        override fun onImageLoadFailed(picasso: Picasso?, uri: Uri?, exception: Exception?) {
            listeners.forEach { it.onImageLoadFailed(picasso, uri, exception) }
        }
    }
}
