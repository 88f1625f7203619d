/*
 * Pairs a mutable list of old items with a read-only list of new items of the same element type.
 */
package cloud.zalneren.backup.restore.base.adapter

class ItemListPair<Any>(val oldItems: ArrayList<Any>, val newItems: List<Any>)
