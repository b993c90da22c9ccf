package com.esri.apps.androidcore

/** The simple class name, shortened to at most 23 characters for use as a log tag. */
internal val Any.shortClassName: String
  get() = this.javaClass.simpleName.take(23)
