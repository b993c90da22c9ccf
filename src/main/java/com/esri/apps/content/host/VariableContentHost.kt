/*
 * Forwards each content operation to the host returned by the factory lambda, calling that factory
 * afresh on every access so the target host can change between calls. Every host the factory
 * builds is handed the same lazily created NavigationService, whose stack this class exposes and
 * can clear. Handles made by that service dismiss through this wrapper, which again delegates to
 * the current host.
 */
package com.esri.apps.content.host

import android.view.ViewGroup
import com.esri.apps.content.ContentHandle
import com.esri.apps.content.ContentHandleImpl
import com.esri.apps.content.ContentRequest
import com.esri.apps.content.NavigationService
import com.esri.apps.content.contentstack.ContentEntry

/**
 * A [ContentHost] that forwards its work to the host returned by [getContentHost], which is given a single shared
 * [NavigationService].
 */
class VariableContentHost(
    private val getContentHost: (navigationService: NavigationService) -> ContentHost
) : ContentHost() {

    val contentStack: List<ContentEntry>
        get() = navigationService.contentStack

    /**
     * Created on first use and then reused, so every call to the factory receives this same
     * service and therefore the same stack.
     */
    private val navigationService: NavigationService by lazy {
        NavigationService(::createContentHandle)
    }

    /**
     * Underlying host where actual rendering occurs, resolved again on each access.
     */
    private val contentHost: ContentHost
        get() = getContentHost(navigationService)

    fun clearStack() {
        navigationService.clearStack()
    }

    override fun showContent(contentRequest: ContentRequest): ContentHandle {
        return contentHost.showContent(contentRequest)
    }

    private fun createContentHandle(contentRequest: ContentRequest): ContentHandle {
        // Dismissal is bound to this wrapper rather than to a concrete host, so it reaches
        // whichever host the factory returns at dismissal time, not necessarily the one that
        // showed the content.
        return ContentHandleImpl(contentRequest, ::dismiss)
    }

    override fun goBack(): Boolean {
        return contentHost.goBack()
    }

    public override fun reRender(): ContentHandle? {
        return contentHost.reRender()
    }

    public override fun onPreDismiss(contentRequest: ContentRequest): Boolean {
        return contentHost.onPreDismiss(contentRequest)
    }

    public override fun onPostDismiss(contentRequest: ContentRequest) {
        return contentHost.onPostDismiss(contentRequest)
    }

    override suspend fun getViewGroup(): ViewGroup? {
        throw NotImplementedError()
    }

    override fun dismiss(contentHandle: ContentHandleImpl) {
        contentHost.dismiss(contentHandle)
    }
}
