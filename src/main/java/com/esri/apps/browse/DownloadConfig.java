/*
 * Holds the settings for one download of a portal item. The portal, item id, destination file path
 * and expected file size are fixed at construction. Title, extent and notification title are
 * optional and stay null until their setters are called.
 */
package com.esri.apps.browse;

import android.support.annotation.NonNull;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

public class DownloadConfig
{
	private Portal mPortal;
	private String mPortalItemId;
	private String mFullFilepath;
	private String mTitle;
	private Envelope mExtent;
	private String mNotificationTitle;
	private long mFileSize;
	
	/**
	 * Pass this as fileSize when the size is not known; getFileSize then returns -1.
	 */
	public static final int FILE_SIZE_UNKNOWN = -1;
	
	public DownloadConfig( @NonNull Portal portal,
						   @NonNull PortalItem portalItem,
						   @NonNull String fullFilepath,
						   long fileSize )
	{
		// Delegates using only the item's id, so the PortalItem object itself is not kept.
		this( portal, portalItem.getItemId(), fullFilepath, fileSize );
	}
	
	
	public DownloadConfig( @NonNull Portal portal,
						   @NonNull String portalItemId,
						   @NonNull String fullFilepath,
						   long fileSize )
	{
		mPortal = portal;
		mPortalItemId = portalItemId;
		mFullFilepath = fullFilepath;
		mFileSize = fileSize;
	}
	
	
	public Portal getPortal()
	{
		return mPortal;
	}
	
	
	public String getPortalItemId()
	{
		return mPortalItemId;
	}
	
	
	public String getFullFilepath()
	{
		return mFullFilepath;
	}
	
	
	public String getTitle()
	{
		return mTitle;
	}
	
	
	public void setTitle( String title )
	{
		mTitle = title;
	}
	
	
	public Envelope getExtent()
	{
		return mExtent;
	}
	
	
	public void setExtent( Envelope extent )
	{
		mExtent = extent;
	}
	
	
	public String getNotificationTitle()
	{
		return mNotificationTitle;
	}
	
	
	public void setNotificationTitle( String notificationTitle )
	{
		mNotificationTitle = notificationTitle;
	}
	
	
	public long getFileSize()
	{
		return mFileSize;
	}
}
