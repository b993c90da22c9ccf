package com.esri.apps.androidattachments.service

import com.esri.apps.commoncomponents.throwable.extractCauseByType

/**
 * Attempts to interpret "this" throwable as an [ApplyEditsException].
 *
 * Will return null if "this" throwable is not an [ApplyEditsException].
 */
fun Throwable.extractApplyEditsException() =
    this.extractCauseByType<FeatureAttachmentService.ApplyEditsException>()
