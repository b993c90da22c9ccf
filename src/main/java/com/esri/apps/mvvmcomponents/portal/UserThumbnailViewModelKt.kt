/*
 * Builds uppercase initials from space-separated words, skipping blank pieces, so "jane  doe"
 * gives "JD".
 */
@file:JvmName("UserThumbnailViewModelKt")

package com.esri.apps.mvvmcomponents.portal

internal fun getInitials(name: String) = name
        .split(" ")
        .filterNot(String::isBlank)
        .map { it.first().toUpperCase() }
        .fold("", { acc, s -> "$acc$s" })
