/*
 * Configures BaseContentHostFacade for ViewModels with two lambdas: one wraps each ViewModel in
 * ViewModelContent, the other builds a ContentRequestImpl for the resulting Content.
 */
package com.esri.apps.content.facade

import com.esri.apps.content.ContentRequestImpl
import com.esri.apps.content.content.Content
import com.esri.apps.content.content.ViewModelContent
import com.esri.apps.content.contentstack.ReplaceContentStackUpdater
import com.esri.apps.content.host.ContentHost
import com.esri.apps.content.presenter.ContentPresenter
import com.esri.apps.mvvm.ViewModel

/**
 * Every request gets a new ReplaceContentStackUpdater and the same in and out presenters, while
 * the request id is passed through unchanged and may be null.
 */
class ReplaceContentViewModelContentHostFacade(contentHost: ContentHost,
                                               inContentPresenter: ContentPresenter,
                                               outContentPresenter: ContentPresenter)
  : BaseContentHostFacade<ViewModel>(contentHost,
    { content: ViewModel -> ViewModelContent(content) },
    { content: Content, contentRequestId: Int? ->
      ContentRequestImpl(content,
        inContentPresenter,
        outContentPresenter,
        contentRequestId,
        ReplaceContentStackUpdater()) })
