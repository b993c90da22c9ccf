/*
 * Sends each viewpoint request to the operation paired with the first decision, in list order,
 * that accepts it for the shared viewpoint owner.
 */
package com.esri.apps.asalcomponents.map.viewpoint

import com.esri.apps.asalcomponents.map.viewpoint.decisions.ViewpointRequestDecision
import com.esri.apps.asalcomponents.map.viewpoint.operations.ViewpointRequestOperation

class CompositeViewpointRequestProcessor internal constructor(
    private val viewpointOwner: ViewpointOwner,
    private val decisionsToOperations: List<Pair<ViewpointRequestDecision, ViewpointRequestOperation>>
) : ViewpointRequestProcessor
{

    // The list order sets priority; if no decision applies or the list is empty, first throws
    // NoSuchElementException rather than returning false.
    override suspend fun process(request: ViewpointRequest) =
        decisionsToOperations.first { (decision, _) ->
            decision.doesApply(request, viewpointOwner)
        }.second.execute(request, viewpointOwner)

}
