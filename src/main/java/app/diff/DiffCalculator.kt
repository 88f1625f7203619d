package app.diff

import cloud.zalneren.backup.restore.base.adapter.ItemListPair
import java.util.ArrayDeque
import java.util.Arrays

/**
 * Records each old and new position's partner position together with a status; both flag arrays
 * must hold at least as many entries as their lists.
 */
class DiffCalculator(
    val snapshot: ItemListPair,
    snakes: ArrayList<Snake>,
    val oldFlags: IntArray,
    val newFlags: IntArray
) {

    val oldSize: Int
    val newSize: Int

    // moved items are searched for only when this is set
    val ready: Boolean

    init {
        // Cleared first because 0 means unmatched, which the moved-item search relies on.
        Arrays.fill(oldFlags, 0)
        Arrays.fill(newFlags, 0)
        oldSize = snapshot.oldItems.size
        newSize = snapshot.newItems.size
        ready = true

        // make sure the first snake starts at the beginning of both lists
        val snake = if (snakes.isEmpty()) null else snakes[0]
        if (snake == null || snake.oldStart != 0 || snake.newStart != 0) {
            snakes.add(0, Snake(0, 0, 0))
        }
        // closing snake at the end of both lists
        snakes.add(Snake(oldSize, newSize, 0))

        // positions covered by a snake: 1 when the items are equal, 2 when they changed
        for (current in snakes) {
            for (j in 0 until current.length) {
                val oldPos: Int = current.oldStart + j
                val newPos: Int = current.newStart + j
                val theSame: Int = if (snapshot.oldItems[oldPos] == snapshot.newItems[newPos]) {
                    1
                } else {
                    2
                }
                // Partner position goes above the low four status bits: newPos 3 with status 1
                // stores 49.
                oldFlags[oldPos] = (newPos shl 4) or theSame
                newFlags[newPos] = (oldPos shl 4) or theSame
            }
        }

        if (ready) {
            var posOld = 0
            for (current in snakes) {
                while (posOld < current.oldStart) {
                    // Only old positions that no snake covered are tried as moves.
                    if (oldFlags[posOld] == 0) {
                        // look for an equal item in the new list that is not matched yet
                        var posNew = 0
                        val count = snakes.size
                        search@ for (k in 0 until count) {
                            val other = snakes[k]
                            while (posNew < other.newStart) {
                                if (newFlags[posNew] == 0) {
                                    if (snapshot.oldItems[posOld] == snapshot.newItems[posNew]) {
                                        val theSame = if (snapshot.oldItems[posOld] == snapshot.newItems[posNew]) 8 else 4
                                        oldFlags[posOld] = (posNew shl 4) or theSame
                                        newFlags[posNew] = theSame or (posOld shl 4)
                                        // Stops at the first unmatched equal item, so each new
                                        // position pairs with at most one old one.
                                        break@search
                                    }
                                }
                                posNew++
                            }
                            // Skips this snake's own range, whose positions are already matched.
                            posNew = other.length + other.newStart
                        }
                    }
                    posOld++
                }
                // Resumes after this snake's range.
                posOld = current.length + current.oldStart
            }
        }
    }

    /**
     * If no update matches, the queue is left unchanged and null is returned.
     */
    companion object {

        // removes the matching update and shifts the positions of the ones queued after it
        @JvmStatic
        fun takePendingUpdate(
            position: Int,
            queue: ArrayDeque<PendingUpdate>,
            removal: Boolean
        ): PendingUpdate? {
            val iterator = queue.iterator()
            var update: PendingUpdate? = null
            while (iterator.hasNext()) {
                val candidate = iterator.next()
                if (candidate.position == position && candidate.removal == removal) {
                    update = candidate
                    iterator.remove()
                    break
                }
            }
            while (iterator.hasNext()) {
                val following = iterator.next()
                if (removal) {
                    // A removal moves every later update down by one; any other update moves them
                    // up by one.
                    following.currentPosition--
                    continue
                }
                following.currentPosition++
            }
            return update
        }
    }
}
