package com.esri.apps.content

import com.esri.apps.content.contentstack.ContentEntry

class NavigationService(
    private val createContentHandle: (ContentRequest) -> ContentHandle,
) {
    /**
     * Ordered bottom to top; the last entry is the current content.
     */
    private val _contentStack = mutableListOf<ContentEntry>()
    /**
     * Returns a copy, so callers cannot change the stack.
     */
    val contentStack
        get() = _contentStack.toList()

    val stackSize: Int
        get() = _contentStack.size

    val head : ContentEntry?
        get() = _contentStack.lastOrNull()

    fun navigate(contentRequest: ContentRequest): ContentEntry {
        // The updater receives the live stack so it can modify it in place
        contentRequest.updateContentStack(_contentStack, contentRequest) { createContentHandle(it) }
        // Throws if the updater leaves the stack empty.
        return _contentStack.last()
    }


    fun remove(contentHandle: ContentHandle) {
        // Removes every entry whose handle equals the given one; an unknown handle leaves the
        // stack unchanged.
        _contentStack.removeAll { it.contentHandle == contentHandle }
    }

    /**
     * Clears current stack of items.
     */
    fun clearStack() {
        _contentStack.clear()
    }
}
