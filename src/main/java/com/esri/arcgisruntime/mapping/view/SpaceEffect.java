package com.esri.arcgisruntime.mapping.view;

/**
 * Turns on/off the background space effects.
 * 
 */

public enum SpaceEffect
{
	/** The background is transparent. */
	TRANSPARENT,
	/** A field of background stars is displayed. */
	STARS
}
