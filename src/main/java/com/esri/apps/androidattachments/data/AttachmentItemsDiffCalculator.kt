/*
 * Compares an original and a current AttachmentItems snapshot and reports which items were added,
 * deleted or modified, matching items by their Long id. Each property recomputes its result from
 * both snapshots on every read, so nothing is cached and later edits to either snapshot show up.
 * Items with a null id have never been saved, so they always count as added.
 */
package com.esri.apps.androidattachments.data

class AttachmentItemsDiffCalculator(val originalAttachmentItems: AttachmentItems,
                                    val currentAttachmentItems: AttachmentItems) {

    /**
     * For example, original ids {1, 2} and current ids {2, 3, null} give the null-id item plus
     * item 3 as added, while deletedItems gives item 1.
     */
    val addedItems: Collection<AttachmentItem>
        get() = getItemsWithoutId(currentAttachmentItems) +
                getItemsPresentInOneCollection(currentAttachmentItems, originalAttachmentItems)

    val deletedItems: Collection<AttachmentItem>
        get() = getItemsPresentInOneCollection(originalAttachmentItems, currentAttachmentItems)

    val modifiedItems: Collection<AttachmentItem>
        get() {
            val originalMap = originalAttachmentItems.items.
                    filter { it.id != null }.
                    map { it.id as Long to it }.
                    toMap()
            val currentMap = currentAttachmentItems.items.
                    filter { it.id != null }.
                    map{ it.id as Long to it }.
                    toMap()

            // The id check is true only when the key also exists in the original map, since
            // otherwise the right side is null; this keeps new items out, and != then keeps only
            // items that differ.
            return currentMap.filter { it.value.id == originalMap[it.key]?.id && it.value != originalMap[it.key] }.values
        }

    private fun getIds(attachmentItems: AttachmentItems) = attachmentItems.items.map { it.id }.filterNotNull()

    private fun getItemsWithoutId(attachmentItems: AttachmentItems) = attachmentItems.items.filter { it.id == null }

    /**
     * Returns the items of the first collection whose ids are absent from the second, by linear
     * list lookups; null-id items never match because getIds drops nulls.
     */
    private fun getItemsPresentInOneCollection(itemsToSearch: AttachmentItems, itemsToFilterAgainst: AttachmentItems): Collection<AttachmentItem> {
        val idsOfItemsToSearch = getIds(itemsToSearch)
        val idsOfItemsToFilterAgainst = getIds(itemsToFilterAgainst)
        val filteredIds = idsOfItemsToSearch.filterNot { idsOfItemsToFilterAgainst.contains(it) }
        return itemsToSearch.items.filter { filteredIds.contains(it.id) }
    }
}
