/*
 * Photo attachment item that also carries a bindable location. Whenever its uri is set to a
 * non-null value, it opens the image on a background executor, reads its EXIF data and fills
 * createDate from the EXIF date and time. createDate is therefore assigned on a worker thread some
 * time after the setter has returned. The context is kept only to reach the content resolver for
 * that read.
 */
package com.esri.apps.androidattachments.data

import android.content.Context
import android.databinding.Bindable
import android.location.Location
import android.net.Uri
import android.support.media.ExifInterface

import com.esri.apps.androidattachments.BR
import com.esri.apps.concurrency.ThreadingUtils
import com.esri.apps.mvvm.bindable
import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.data.Attachment

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class PhotoAttachmentItem : AttachmentItem {

    private val context: Context

    @get:Bindable
    var location by bindable<Location?>(BR.location, null)

    constructor(context: Context, feature: ArcGISFeature, attachment: Attachment) : super(feature, attachment) {
        this.context = context
    }

    constructor(context: Context, uri: Uri?, contentType: String?) : super(uri, contentType) {
        this.context = context
    }

    constructor(context: Context, photoAttachmentItem: PhotoAttachmentItem) : super(photoAttachmentItem) {
        this.context = context
    }

    override var uri: Uri?
        @Bindable get() = super.uri
        set(value) {
            super.uri = value
            // A null uri starts no EXIF read, so createDate keeps whatever value it already had.
            super.uri?.let {
                initExifInterface(it) { ei ->
                    createDate = getCreateDate(ei)
                }
            }
        }

    private fun initExifInterface(uri: Uri, callback: (exifInterface: ExifInterface) -> Unit) {
        ThreadingUtils.getMultipleThreadExecutor().submit(Runnable {
            // use closes the stream once the callback returns, so the callback must finish reading
            // the ExifInterface before it exits.
            context.contentResolver.openInputStream(uri).use { stream ->
                val ei = ExifInterface(stream)
                callback(ei)
            }
        })
    }

    private fun getCreateDate(exifInterface: ExifInterface): Calendar? {
        val exifDate = exifInterface.dateTime
        // ExifInterface gives -1 when the image has no usable date, and that leads to a null
        // createDate.
        return if (exifDate >= 0) {
            // The EXIF date carries no zone; shift it from local time to UTC
            val utcDate = Calendar.getInstance()
            val timeZone = TimeZone.getDefault()
            // The EXIF wall-clock time is parsed as if it were UTC. Subtracting the raw offset
            // turns it into real UTC: in a +01:00 zone, 12:00 becomes 11:00 UTC.
            utcDate.timeInMillis = exifDate - timeZone.rawOffset

            // In daylight time, one more fixed hour is removed, so the 12:00 photo becomes 10:00
            // UTC.
            if (TimeZone.getDefault().inDaylightTime(Date(utcDate.timeInMillis)))
                utcDate.timeInMillis = utcDate.timeInMillis - 3600000

            utcDate
        } else {
            null
        }
    }

}
