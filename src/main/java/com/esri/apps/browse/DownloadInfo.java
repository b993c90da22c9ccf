/*
 * Tracks the progress of one portal item download, either by byte counts or, when no total is
 * known, by a percentage set directly; getProgress chooses between the two. The byte counters and
 * the percentage start at -1.
 */
package com.esri.apps.browse;

import android.support.annotation.NonNull;

import com.esri.arcgisruntime.geometry.Envelope;
import com.google.gson.Gson;

import java.util.Locale;

public class DownloadInfo
{
	private String mPortalItemId;
	private String mTitle;
	private Envelope mExtent;
	private String mUserId;
	private long mTotalBytesToDownload;
	private long mBytesDownloaded;
	private int mPercentageComplete;
	
	
	public DownloadInfo( String portalItemId, String title, Envelope extent, String userId )
	{
		mPortalItemId = portalItemId;
		mTitle = title;
		mExtent = extent;
		mUserId = userId;
		mTotalBytesToDownload = -1;
		mBytesDownloaded = -1;
		mPercentageComplete = -1;
	}
	
	
	/**
	 * Copies identity and byte counts but not the percentage, which restarts at -1, so the copy's
	 * progress comes from byte counts until setPercentageComplete is called.
	 */
	public DownloadInfo( @NonNull DownloadInfo other )
	{
		mPortalItemId = other.mPortalItemId;
		mTitle = other.mTitle;
		mExtent = other.mExtent;
		mUserId = other.mUserId;
		mTotalBytesToDownload = other.mTotalBytesToDownload;
		mBytesDownloaded = other.mBytesDownloaded;
		mPercentageComplete = -1;
	}
	
	
	public String getPortalItemId()
	{
		return mPortalItemId;
	}
	
	
	public String getTitle()
	{
		return mTitle;
	}
	
	
	/**
	 * With a total of 200 and 50 bytes downloaded this returns 50*100/200 = 25. With a total of -1
	 * or 0 it returns the stored percentage, and the 0 check also prevents division by zero. With
	 * a total but no byte count it returns 0.
	 */
	public int getProgress()
	{
		if( mTotalBytesToDownload == -1 || mTotalBytesToDownload == 0 )
		{
			return mPercentageComplete;
		}
		
		if( mBytesDownloaded == -1 )
		{
			return 0;
		}
		return (int)((mBytesDownloaded * 100) / mTotalBytesToDownload);
	}
	
	
	public long getTotalBytesToDownload()
	{
		return mTotalBytesToDownload;
	}
	
	
	public long getBytesDownloaded()
	{
		return mBytesDownloaded;
	}
	
	
	public void setBytesDownloaded( long bytesDownloaded )
	{
		mBytesDownloaded = bytesDownloaded;
	}
	
	
	public void setTotalBytesToDownload( long totalBytesToDownload )
	{
		mTotalBytesToDownload = totalBytesToDownload;
	}
	
	
	public int getPercentageComplete()
	{
		return mPercentageComplete;
	}
	
	
	public void setPercentageComplete( int percentageComplete )
	{
		mPercentageComplete = percentageComplete;
	}
	
	
	public Envelope getExtent()
	{
		return mExtent;
	}
	
	
	public String getUserId()
	{
		return mUserId;
	}
	
	
	@Override
	public String toString()
	{
		return String.format( Locale.ENGLISH,
							  "DownloadInfo(%d): %s",
							  hashCode(),
							  new Gson().toJson( this ));
	}
}
