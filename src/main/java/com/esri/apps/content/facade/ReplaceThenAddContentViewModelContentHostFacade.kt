/*
 * Chooses between two lazily built facades that share one host and one pair of presenters, using a
 * flag that is set once and never cleared; goBack asks the host directly.
 */
package com.esri.apps.content.facade

import com.esri.apps.content.ContentHandle
import com.esri.apps.content.host.ContentHost
import com.esri.apps.content.presenter.ContentPresenter
import com.esri.apps.mvvm.ViewModel

class ReplaceThenAddContentViewModelContentHostFacade(
    private val contentHost: ContentHost,
    inContentPresenter: ContentPresenter,
    outContentPresenter: ContentPresenter
) : ContentHostFacade<ViewModel> {

  /**
   * Set before delegating, so a first call that throws still sends later calls to the add facade.
   */
  private var isShownFirstContent = false

  /**
   * Built on first access, so the add facade stays unbuilt if only one content is shown.
   */
  private val replaceContentFacade: ContentHostFacade<ViewModel> by lazy {
    ReplaceContentViewModelContentHostFacade(contentHost, inContentPresenter, outContentPresenter)
  }

  private val addContentFacade: ContentHostFacade<ViewModel> by lazy {
    AddContentViewModelContentHostFacade(contentHost, inContentPresenter, outContentPresenter)
  }

  // The first content is shown through the replace facade, every later one through the add facade.
  override fun showContent(content: ViewModel, contentRequestId: Int?): ContentHandle {
    return if (!isShownFirstContent) {
      isShownFirstContent = true
      replaceContentFacade.showContent(content, contentRequestId)
    } else {
      addContentFacade.showContent(content, contentRequestId)
    }
  }

  override fun goBack(): Boolean {
    return contentHost.goBack()
  }
}
