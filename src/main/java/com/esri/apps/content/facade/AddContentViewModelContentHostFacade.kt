/*
 * Adapts the base facade to view models: each view model is wrapped in a ViewModelContent and sent
 * as a ContentRequestImpl with fixed in and out presenters and the optional id.
 */
package com.esri.apps.content.facade

import com.esri.apps.content.ContentRequestImpl
import com.esri.apps.content.content.ViewModelContent
import com.esri.apps.content.host.ContentHost
import com.esri.apps.content.presenter.ContentPresenter
import com.esri.apps.mvvm.ViewModel

class AddContentViewModelContentHostFacade(
    contentHost: ContentHost,
    inContentPresenter: ContentPresenter,
    outContentPresenter: ContentPresenter

) : BaseContentHostFacade<ViewModel>(contentHost,
    { ViewModelContent(it) },
    { content, id ->
        ContentRequestImpl(content, inContentPresenter, outContentPresenter, id)
    }
)
