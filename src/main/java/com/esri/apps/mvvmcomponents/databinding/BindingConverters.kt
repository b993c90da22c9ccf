/*
 * Collection size tests for use in binding expressions.
 */
package com.esri.apps.mvvmcomponents.databinding

fun hasOneOrLess(items: Collection<Any>) = items.size <= 1

fun hasTwoOrMore(items: Collection<Any>) = items.size > 1
