package com.esri.apps.content

import com.esri.apps.content.content.Content
import com.esri.apps.content.contentstack.ContentEntry
import com.esri.apps.content.presenter.ContentPresenter

/**
 * Represents a request to display content on the application. The content is presenter in the
 * content presentation area and is responsible for creating a ContentPresentationHandle or model
 * that it can then associate with an appropriate Presenter that will "get this
 * Content further talked about".
 *
 * The ContentRequest is subsequently handled by the NavigationService by calling a create lambda,
 * passing itself as a parameter the create function then attempts to attach a Presenter to the
 * Content  when it can.
 */
interface ContentRequest {
    /**
     * Content thats need to be presented ( "bedtime story")
     */
    val content: Content

    /**
     * The presenter responsible for telling a story about the above Content ("Presents" the story)
     */
    val inContentPresenter: ContentPresenter

    /**
     * The presenter used when this content leaves the presentation area, as opposed to the one
     * used when it arrives.
     */
    val outContentPresenter: ContentPresenter

    /**
     * A unique id to allow the app to lookup which request tied to this.
     */
    val id: Int? get() = null

    /**
     * Decicdes how the entire stack of content is updated to take into account this ContentRequest
     */
    val updateContentStack: (
        contentStack: MutableList<ContentEntry>,
        contentRequest: ContentRequest,
        createContentHandle: (ContentRequest) -> ContentHandle
    ) -> Unit
}
