package com.esri.apps.core

/**
 * Platform hooks for logging. Until a platform sets its own (as AndroidLogging does), messages go
 * to standard output and errors to standard error.
 */
object Logger {
  /**
   * Each hook may be replaced at any time. The functions below read the current hook on every
   * call, so a replacement applies at once.
   */
  var logDebug: (sender: Any, message: String) -> Unit =
    { sender, message -> println("D/${sender.javaClass.simpleName}: $message") }
  var logWarning: (sender: Any, message: String) -> Unit =
    { sender, message -> println("W/${sender.javaClass.simpleName}: $message") }
  var logError: (sender: Any, message: String, throwable: Throwable?) -> Unit =
    { sender, message, throwable ->
      System.err.println("E/${sender.javaClass.simpleName}: $message")
      throwable?.printStackTrace()
    }
}

fun logDebug(sender: Any, message: String) = Logger.logDebug(sender, message)

/**
 * throwable may be null; the default hook then prints only the message.
 */
fun logError(sender: Any, message: String, throwable: Throwable? = null) =
  Logger.logError(sender, message, throwable)

/**
 * Logs with this object as the sender.
 */
@JvmName("logDebugFrom")
fun Any.logDebug(message: String) = Logger.logDebug(this, message)

@JvmName("logErrorFrom")
fun Any.logError(message: String, throwable: Throwable? = null) = Logger.logError(this, message, throwable)
