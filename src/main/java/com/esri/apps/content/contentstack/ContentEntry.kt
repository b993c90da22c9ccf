package com.esri.apps.content.contentstack

import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentRequest

/**
 * Pairs a content handle with the ContentRequest that produced it.
 */
data class ContentEntry(val contentHandle: ContentHandle, val contentRequest: ContentRequest)
