/*
 * An exception type that carries no message or cause of its own.
 */
package com.esri.apps.mapdatatransfer.download.mmpk

class DownloadItemException : Exception()
