/*
 * Lists the groups of the portal user one page at a time and turns each group that has at least
 * one matching portal item into a browse item. For every group on a page, a map count query is
 * sent to the portal. The page's future completes only after every one of those queries has called
 * back, whether it succeeded or failed. The atomic page index is shared by paging and refresh.
 * Refresh resets that index to zero, then chains page fetches and collects their items into one
 * list until a page reports it is the last.
 */
package com.esri.apps.browse.models.service.fetcher.remote

import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.PortalGroupPayload
import com.esri.apps.browse.models.service.FetchResult
import com.esri.apps.browse.models.service.creator.BrowseItemThumbnailHelper
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.apps.legacyconcurrency.ListenableFutureTask.Callable
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalGroup
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.portal.PortalQueryResultSet
import com.esri.arcgisruntime.portal.PortalUser

import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

class GroupsFetcher(
    private val portalUser: PortalUser?,
    private val groupsMapCountQueryParameter: GroupsQueryParamsProvider,
    private val groupsPerPage: Int = GROUP_PER_PAGE
) :
    Fetcher {

  /**
   * Index of the next page to fetch. It advances only when every query on a page has finished, so
   * a fetch started before that reads the same page again.
   */
  private val fetchedGroupPageIndex = AtomicInteger(0)

  override fun fetchPage(): ListenableFuture<FetchResult> {
    return fetchGroups()
  }

  override fun refresh(): ListenableFuture<FetchResult> {
    reset()
    val callable = Callable<FetchResult>()
    val fetchResultFuture = ListenableFutureTask(callable)
    // The list is filled by every chained page fetch and is delivered once, when the chain stops.
    refreshGroups(ArrayList(), fetchResultFuture, callable)
    return fetchResultFuture
  }

  override fun reset() {
    fetchedGroupPageIndex.set(0)
  }

  private fun refreshGroups(
      browseItems: MutableList<BrowseItem>,
      fetchResultFuture: ListenableFutureTask<FetchResult>,
      callable: Callable<FetchResult>
  ) {
    val future = fetchGroups()
    val onDone = Runnable {
      callable.set(FetchResult(browseItems, true))
      fetchResultFuture.run()
    }

    future.addCallback({ result ->
      if (result != null) {
        browseItems.addAll(result.browseItems)
        if (!result.isLastPage) {
          // This works because the completed page has already incremented the page index, so this
          // call fetches the next page.
          refreshGroups(browseItems, fetchResultFuture, callable)
        } else {
          onDone.run()
        }
      } else {
        onDone.run()
      }
    }, { t -> onDone.run() })
  }

  private fun fetchGroups(): ListenableFuture<FetchResult> {
    val callable = Callable<FetchResult>()
    val fetchResultFuture = ListenableFutureTask(callable)
    val browseItems = mutableListOf<BrowseItem>()
    val pageIndex = fetchedGroupPageIndex.get()
    var startIndex = pageIndex * groupsPerPage
    // If there is no user, or the start index is past the last group, the result is an empty page
    // marked as last.
    if (portalUser != null && startIndex < portalUser.groups.size) {
      // The count is the number of groups on this page. For example, with 45 groups, 20 per page
      // and page index 2, the start index is 40 and the count is min(20, 5) = 5.
      val mapCountCounter = AtomicInteger(min(groupsPerPage, portalUser.groups.size - startIndex))
      var endIndex = startIndex + mapCountCounter.get()
      // Completes the page once the map count query of every group on it has finished.
      val onDone = {
        if (mapCountCounter.decrementAndGet() == 0) {
          // In the same example, 3 * 20 = 60, which is at least 45, so this page is the last.
          val isLastPage = (fetchedGroupPageIndex.incrementAndGet() * groupsPerPage >= portalUser.groups.size)
          callable.set(FetchResult(browseItems, isLastPage))
          fetchResultFuture.run()
        }
      }
      while (startIndex < endIndex) {
        val portalGroup = portalUser.groups[startIndex]
        fetchMapCount(portalUser.portal, portalGroup.groupId).addCallback({ result ->
          if (result != null && result.totalResults > 0) {
            // Groups with a null result or zero results are skipped, so a page can hold fewer than
            // groupsPerPage items.
            browseItems.add(createBrowseItem(portalGroup, result.totalResults))
          }
          onDone()
        }, { onDone() })
        ++startIndex
      }
    } else {
      callable.set(FetchResult(browseItems, true))
      fetchResultFuture.run()
    }
    return fetchResultFuture
  }

  private fun fetchMapCount(portal: Portal, groupId: String): ListenableFuture<PortalQueryResultSet<PortalItem>> {
    // The shared parameter provider is changed here, and create is called straight after, so the
    // query is built for this group only.
    groupsMapCountQueryParameter.groupIds = listOf(groupId)
    val future = portal.findItemsAsync(groupsMapCountQueryParameter.create(portal))
    return future
  }

  private fun createBrowseItem(portalGroup: PortalGroup, noOfMaps: Int): BrowseItem {
    val browseItem = BrowseItem(portalGroup.groupId, portalGroup.title)
    browseItem.createDate = portalGroup.created
    browseItem.description = portalGroup.groupDescription
    browseItem.snippet = portalGroup.snippet
    browseItem.modifyDate = portalGroup.modified
    browseItem.owner = portalGroup.owner
    browseItem.payload = PortalGroupPayload(portalGroup, noOfMaps)
    browseItem.setUnsupportedJson(portalGroup.unsupportedJson)
    BrowseItemThumbnailHelper.getInstance()
        .loadThumbnail(portalGroup, browseItem, R.drawable.eaf_group_grey)
    return browseItem
  }

  companion object {
    const val GROUP_PER_PAGE = 20
  }
}
