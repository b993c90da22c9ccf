/*
 * Builds a titled command list for choosing a portal. It holds one command for each given URL, and
 * each command passes its own URL to portalUrlCallback. A final command calls newUrlCallback to
 * enter a new URL. Companion functions build the commands because the commands are passed as the
 * superclass constructor argument.
 */
package com.esri.apps.authenticationui

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvmcomponents.command.CommandListViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel

class PortalUrlChooserViewModel(
	resourceProvider: ResourceProvider,
	portalUrls: Collection<String>,
	portalUrlCallback: (String) -> Unit,
	newUrlCallback: () -> Unit
) : CommandListViewModel(
		collection = createCommands(resourceProvider, portalUrls, portalUrlCallback, newUrlCallback),
		layoutResId = R.layout.auth_portal_url_command_list_view_model
	) {
	
	/**
	 * The title comes from a string resource and is set after the superclass has received the
	 * commands.
	 */
	init {
		title = resourceProvider.getString(R.string.eaf_arcgis_enterprise)
	}
	
	companion object {
		private fun createCommands(resourceProvider: ResourceProvider, urls: Collection<String>, portalUrlCallback: (String) -> Unit, newUrlCallback: () -> Unit): List<CommandViewModel> {
			// The mapped list is copied into a mutable one so the new-URL command can go last.
			// With urls [a, b] the result is a, b, then the new-URL entry. With no urls, only the
			// new-URL entry remains.
			val commands: MutableList<CommandViewModel> = createCommandsFromUrls(urls, portalUrlCallback).toMutableList()
			commands.add(createNewUrlCommand(resourceProvider, newUrlCallback))
			return commands
		}
		
		private fun createCommandsFromUrls(urls: Collection<String>, portalUrlCallback: (String) -> Unit) =
			urls.map { createCommand(it, portalUrlCallback) }
		
		private fun createCommand(url: String, portalUrlCallback: (String) -> Unit) =
			CommandViewModel(
				title = url,
				action = { portalUrlCallback(url) },
				iconDrawableResId = R.drawable.eaf_open_in_new_white_24dp,
				iconTintColorResId = R.color.portal_url_bottom_sheet_action_icon_color,
				layoutResId = R.layout.auth_portal_url_command_view_model
			)
		
		private fun createNewUrlCommand(resourceProvider: ResourceProvider, newUrlCallback: () -> Unit) =
			CommandViewModel(
				title = resourceProvider.getString(R.string.eaf_authentication_url_chooser_title),
				action = { newUrlCallback() },
				iconDrawableResId = R.drawable.eaf_edit_white_24dp,
				iconTintColorResId = R.color.portal_url_bottom_sheet_action_icon_color,
				layoutResId = R.layout.auth_portal_url_command_view_model
			)
	}
}
