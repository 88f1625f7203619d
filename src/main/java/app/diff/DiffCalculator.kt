/*
 * Pairs old and new list positions from a list of diagonals (snakes) that mark matching runs,
 * writing each pair into the caller's flag arrays. Each entry holds the partner index shifted left
 * by 4 and a tag in the low bits, and 0 means unpaired. Construction adds start and end sentinel
 * snakes, marks every snake position, then searches the gaps between snakes for equal items that
 * are still unpaired. The companion removes one postponed update from a queue and shifts the
 * positions of the updates after it.
 */
package app.diff

import cloud.zalneren.backup.restore.base.adapter.ItemListPair
import java.util.ArrayDeque
import java.util.Arrays

class DiffCalculator(
    val snapshot: ItemListPair<Any>,
    snakes: MutableList<Diagonal>,
    val oldFlags: IntArray,
    val newFlags: IntArray
) {

    val oldSize: Int
    val newSize: Int

    // moved items are searched for only when this is set
    val ready: Boolean

    init {
        // The arrays belong to the caller and are cleared here, and they must be at least oldSize
        // and newSize long or indexing throws.
        Arrays.fill(oldFlags, 0)
        Arrays.fill(newFlags, 0)
        oldSize = snapshot.oldItems.size
        newSize = snapshot.newItems.size
        ready = true

        // make sure the first snake starts at the beginning of both lists
        val snake = if (snakes.isEmpty()) null else snakes[0]
        // A sentinel is inserted when the list is empty or the first snake does not start at (0,
        // 0), so the gap scan below begins at position 0.
        if (snake == null || snake.x != 0 || snake.y != 0) {
            snakes.add(0, Diagonal(0, 0, 0))
        }
        // closing snake at the end of both lists
        snakes.add(Diagonal(oldSize, newSize, 0))

        // positions covered by a snake: 1 when the items are equal, 2 when they changed
        for (current in snakes) {
            for (j in 0 until current.size) {
                val oldPos: Int = current.x + j
                val newPos: Int = current.y + j
                val theSame: Int = if (snapshot.oldItems[oldPos] == snapshot.newItems[newPos]) {
                    1
                } else {
                    2
                }
                // For example, old 3 paired with an equal new 5 gives oldFlags[3] = (5 shl 4) or 1
                // = 81 and newFlags[5] = (3 shl 4) or 1 = 49, and shr 4 recovers the partner.
                oldFlags[oldPos] = (newPos shl 4) or theSame
                newFlags[newPos] = (oldPos shl 4) or theSame
            }
        }

        if (ready) {
            var posOld = 0
            for (current in snakes) {
                while (posOld < current.x) {
                    if (oldFlags[posOld] == 0) {
                        // look for an equal item in the new list that is not matched yet
                        var posNew = 0
                        val count = snakes.size
                        search@ for (k in 0 until count) {
                            val other = snakes[k]
                            while (posNew < other.y) {
                                // Only unpaired new positions are candidates and the first equal
                                // one wins, so duplicate items are paired in scan order.
                                if (newFlags[posNew] == 0) {
                                    if (snapshot.oldItems[posOld] == snapshot.newItems[posNew]) {
                                        // Tag 8 marks a pair found by this gap search, apart from
                                        // tags 1 and 2 set on snakes.
                                        val theSame = if (snapshot.oldItems[posOld] == snapshot.newItems[posNew]) 8 else 4
                                        oldFlags[posOld] = (posNew shl 4) or theSame
                                        newFlags[posNew] = theSame or (posOld shl 4)
                                        break@search
                                    }
                                }
                                posNew++
                            }
                            // Jumping past the snake's run keeps its positions, which are already
                            // paired, out of the search.
                            posNew = other.size + other.y
                        }
                    }
                    posOld++
                }
                posOld = current.size + current.x
            }
        }
    }

    companion object {

        // removes the matching update and shifts the positions of the ones queued after it
        @JvmStatic
        fun removePostponedUpdate(
            position: Int,
            queue: ArrayDeque<PostponedUpdate>,
            removal: Boolean
        ): PostponedUpdate? {
            // Only the first update whose position and removal kind both match is taken, and if
            // none matches the iterator is used up, so nothing is shifted and null is returned.
            val iterator = queue.iterator()
            var update: PostponedUpdate? = null
            while (iterator.hasNext()) {
                val candidate = iterator.next()
                if (candidate.posInOwnerList == position && candidate.removal == removal) {
                    update = candidate
                    iterator.remove()
                    break
                }
            }
            while (iterator.hasNext()) {
                val following = iterator.next()
                // For example, with updates A, B and C queued and B removed as a removal,
                // C.currentPos drops by one, while a non-removal match would raise it by one.
                if (removal) {
                    following.currentPos--
                    continue
                }
                following.currentPos++
            }
            return update
        }
    }
}
