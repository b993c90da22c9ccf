package com.esri.apps.views;

/*******************************************************************************
 * <p>
 * Provides app toolbar interface.
 * </p>
 */
@SuppressWarnings("unused")
public interface ToolbarProvider {

    android.support.v7.widget.Toolbar getToolbar();

}
