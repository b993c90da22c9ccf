/*
 * Defines the shape of a strategy that edits the content stack in place when a new request
 * arrives.
 */
package com.esri.apps.content.contentstack

import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentRequest

internal typealias ContentStackUpdaterType =
            (
                    contentStack: MutableList<ContentEntry>,
                    newContentRequest: ContentRequest,
                    createContentHandle: (ContentRequest) -> ContentHandle
            ) -> Unit
