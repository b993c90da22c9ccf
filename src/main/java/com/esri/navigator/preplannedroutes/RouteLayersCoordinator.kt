/*
 * Shows a list of route layers and turns the user's taps in it into route requests or error
 * messages. start() passes the view model to showContent, and building that view model subscribes
 * to its two click events. Tapping an available layer reads its feature collection in a coroutine.
 * If there is one, it raises onRequestRouteResult with a payload of that collection and the
 * layer's metadata; if it is null, it shows an error message. Tapping an unavailable layer shows
 * an out-of-extent message.
 */
package com.esri.navigator.preplannedroutes

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R
import com.esri.navigator.routing.RoutePayload
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RouteLayersCoordinator(private val dependencies: Dependencies) : Coordinator
{
	private val _onRequestRouteResult = RaisableEventImpl<RoutePayload.FeatureCollection>()
	val onRequestRouteResult: Event<RoutePayload.FeatureCollection> = _onRequestRouteResult

	override fun start()
	{
		dependencies.showContent(routeLayersViewModel)
	}

	private fun onClickAvailableRouteLayer(routeLayer: RouteLayer)
	{
		// Launched on GlobalScope with no dispatcher, so the work is not cancelled with this
		// coordinator and subscribers are called on a Dispatchers.Default thread.
		GlobalScope.launch {
			routeLayer.featureCollection
					?.let { featureCollection ->
						val routePayload = RoutePayload.FeatureCollection(featureCollection, routeLayer.metadata)
						_onRequestRouteResult.raise(this@RouteLayersCoordinator, routePayload)
					} ?: onErrorObtainingRouteResult()
		}
	}

	private fun onErrorObtainingRouteResult()
	{
		// The single OK action has an empty handler, so choosing it runs no code of its own.
		dependencies.messageFactory.createInteractiveMessage(R.id.route_layer_error_obtaining_route_result,
		                                                     dependencies.resourceProvider.getString(R.string.route_layer_general_error_message_body),
		                                                     dependencies.resourceProvider.getString(R.string.route_layer_general_error_message_title),
		                                                     listOf(MessageAction(dependencies.resourceProvider.getString(R.string.ok), R.id.interactive_message_positive_action) {
		                                                     })
		)
	}

	private fun onClickOutOfExtentRouteLayer()
	{
		dependencies.messageFactory.createInteractiveMessage(R.id.route_layer_out_of_extent,
		                                                     dependencies.resourceProvider.getString(R.string.route_layer_out_of_extent_message_body),
		                                                     dependencies.resourceProvider.getString(R.string.route_layer_out_of_extent_message_title),
		                                                     listOf(MessageAction(dependencies.resourceProvider.getString(R.string.ok), R.id.interactive_message_positive_action) {
		                                                     })
		)
	}

	// Lazy, so the view model is created and subscribed once, on first use in start(); later calls
	// to start() reuse it without subscribing again.
	private val routeLayersViewModel by lazy {
		val vm = dependencies.createRouteLayersViewModel()
		vm.onUnAvailableClickRouteLayer.subscribe { _, _ ->
			onClickOutOfExtentRouteLayer()
		}
		vm.onAvailableClickRouteLayer.subscribe { _, routeLayer ->
			onClickAvailableRouteLayer(routeLayer)
		}
		vm
	}

	interface Dependencies {
		val showContent: (vm: ViewModel) -> Unit
		val routeLayerRepository: RouteLayerRepository
		fun createRouteLayersViewModel(): RouteLayersViewModel
		val messageFactory: MessageFactory
		val resourceProvider: ResourceProvider
	}
}
