/*
 * Shows a list of conversations or single messages in a RecyclerView and updates that list by
 * diffing the old and new contents. items holds what is on screen. onBindViewHolder fills each
 * card from either a ConversationItem or a Massage, and onCreateViewHolder inflates the card and
 * gathers its child views into a PremiumDialogBinding. updateItems runs a Myers-style middle-snake
 * search to collect the matching diagonals and hands them to DiffCalculator. It then replaces
 * items and replays the result as remove, insert, move and change calls through a batching
 * callback that forwards to this adapter.
 */
package app.messages

import android.util.Log
import android.view.LayoutInflater
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder
import app.diff.BatchingListUpdateCallback
import app.diff.Diagonal
import app.diff.DiagonalComparator
import app.diff.DiffCalculator
import app.diff.PostponedUpdate
import app.diff.Range
import app.diff.Snake
import app.filter.SearchFilter
import app.ui.binding.PremiumDialogBinding
import app.ui.listeners.ActionClickListener
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.adapter.ItemListPair
import cloud.zalneren.backup.restore.sms.model.BaseModel
import cloud.zalneren.backup.restore.sms.model.ConversationItem
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.sms.model.address
import cloud.zalneren.backup.restore.sms.model.messages
import cloud.zalneren.backup.restore.sms.ui.ConversationViewActivity
import com.google.android.gms.internal.consent_sdk.c0_2
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Collections
import java.util.Date
import java.util.Locale

class ConversationAdapter(conversationViewActivity: ConversationViewActivity):BaseRecyclerAdapter(), Filterable {
    /**
     * Entries must be BaseModel subclasses, either ConversationItem or Massage, because
     * onBindViewHolder casts them that way.
     */
    val items:ArrayList<Any> = ArrayList()
    /**
     * Filled only while empty during updateItems, so it keeps the first list delivered and later
     * updates leave it unchanged.
     */
    val backupItems:MutableList<Any> = ArrayList()

    override fun getItemCount(): Int{
        return items.size
    }

    /**
     * Selection state picks the icon and card colour; conversations show address, latest text,
     * time and a count, while single messages show no count and get no click action.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val i = position
        val viewHolder:CursorBase=holder as CursorBase
        val itemList=items[i] as BaseModel

        val vb = viewHolder.binding
        val longClickListener = ItemLongClickListener()

        vb.buyCard.setOnLongClickListener(longClickListener)
        (vb.cancelButton as ImageButton).setBackgroundResource(if (itemList.isSelected) R.drawable.ic_sl_conversation else R.drawable.ic_conversation)
        (vb.closeView as CardView).setCardBackgroundColor(if (itemList.isSelected) (viewHolder.itemView.context.resources.getColor(R.color.card_selected_background)) else viewHolder.itemView.context.resources.getColor(
            R.color.card_background))
        // Anything that is not a ConversationItem is cast to Massage, so any other BaseModel
        // subtype throws ClassCastException.
        if (itemList is ConversationItem ){
            val item=itemList as ConversationItem
           val address="${item.item.address}"

            val messages:List<Massage>? = item.item.messages
            Log.d("ConversationBV", "conversions: $messages")
            // When messages is null, the text views and click listener are cleared.
            if (messages!=null){
                val count= messages.size
                // The first message supplies preview text and time, so a non-null list must hold
                // at least one entry; time is 12-hour with AM/PM, such as 03:45 PM.
                val date = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(
                    Date(messages[0].date))
                // The digit count decides the padding below: a count of 7 shows as 07, while 12
                // shows unchanged.
                val digit=countDigits(count.toString().toInt())
                (vb.buyText as TextView).text=address
                vb.descText.text=messages[0].body
                (vb.lottieView as TextView).text=date
                // pad single-digit counts with a leading zero
                (vb.titleText as TextView).text =if (digit == 1) "0$count" else count.toString()
                // Only conversations that have messages get a click action, which carries the view
                // holder and the address.
                vb.buyCard.setOnClickListener(ActionClickListener(7,viewHolder,address))
            } else {
                (vb.buyText as TextView).text=address
                // Every field and the listener are cleared because holders are reused; otherwise a
                // recycled card would keep the previous row's text and click target.
                vb.descText.text=""
                (vb.lottieView as TextView).text=""
                (vb.titleText as TextView).text=""
                vb.buyCard.setOnClickListener(null)
            }

        }else{
            val item=itemList as Massage
            val date = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(
                Date(item.date))
            (vb.buyText as TextView).text=item.address
            vb.descText.text=item.body
            (vb.lottieView as TextView).text=date
            (vb.titleText as TextView).text=""
            // Clearing the listener stops a recycled card from keeping a conversation's click
            // action.
            vb.buyCard.setOnClickListener(null)
        }

    }
    companion object {
        /**
         * Counts decimal digits by dividing by 10 until the quotient is zero: 345 becomes 34 and
         * then 3, giving 3; zero and negatives such as -5 give 1.
         */
        fun countDigits(num: Int): Int = when (num / 10) {
            0 -> 1
            else -> 1 + countDigits(num / 10)
        }

    }

    /**
     * Child views are looked up in a fixed order, and missingId is set before each lookup so the
     * exception names the first view that came back null.
     */
    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
       val view=LayoutInflater.from(parent.context).inflate(R.layout.conversation_view, parent, false)
        var missingId = R.id.cbSelector
        val cbSelector = c0_2.e(view, R.id.cbSelector) as ImageButton?
        if (cbSelector != null) {
            // The inflated root must be a CardView, or this cast throws.
            val cardView = view as CardView
            missingId = R.id.tvBody
            val tvBody = c0_2.e(view, R.id.tvBody) as TextView?
            if (tvBody != null) {
                missingId = R.id.tvDate
                val tvDate = c0_2.e(view, R.id.tvDate) as TextView?
                if (tvDate != null) {
                    missingId = R.id.tvNumberOfSMS
                    val tvNumberOfSMS = c0_2.e(view, R.id.tvNumberOfSMS) as TextView?
                    if (tvNumberOfSMS != null) {
                        missingId = R.id.tvTitle
                        val tvTitle = c0_2.e(view, R.id.tvTitle) as TextView?
                        if (tvTitle != null) {
                            val binding = PremiumDialogBinding(cardView, cbSelector, cardView, tvBody, tvDate, tvNumberOfSMS, tvTitle)
                            return CursorBase(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getFilter(): Filter {

        return SearchFilter(this, 5)
    }

     /**
      * Builds the diff between items and itemList before replacing items, then reports it to the
      * adapter; a null itemList throws NullPointerException at the !!.
      */
     fun updateItems(itemList: List<Any>?){
         val res = ItemListPair(items,itemList!!)
         val oldSize = items.size
         val newSize = itemList.size

         val mDiagonalsList: MutableList<Diagonal> = ArrayList()
         // Work stack of old/new index ranges still to be split, starting with both whole lists.
         val stack: MutableList<Range> = ArrayList()
         val firstRange = Range()
         firstRange.oldListStart = 0
         firstRange.oldListEnd = oldSize
         firstRange.newListStart = 0
         firstRange.newListEnd = newSize
         stack.add(firstRange)
         // Sized so that index k + center stays in bounds for every diagonal the search touches:
         // old 3 and new 2 give max 7 and center 3, which covers k ± 1 from -3 to 3.
         val max = (oldSize + newSize + 1) / 2 * 2 + 1
         // forward and backward hold, for each diagonal k, the furthest old-list index reached
         // from the start and from the end; each range's search reseeds and reuses them.
         val forward = IntArray(max)
         val center = max / 2
         val backward = IntArray(max)
         // Ranges that produced no snake are kept here and reused as later left halves.
         val recycledRanges: MutableList<Range> = ArrayList()
         while (stack.isNotEmpty()) {
             // Popping from the end makes the split depth-first, so the right remainder pushed
             // last is handled before its left part.
             val range = stack.removeAt(stack.size - 1)
             // find the middle snake of the range, searching from both ends
             var snake: Snake? = null
             // A range with an empty side has nothing to match, so snake stays null and the range
             // goes to recycling.
             if (range.oldSize() >= 1 && range.newSize() >= 1) {
                 // The forward and backward paths must meet by half the combined size, rounded up,
                 // so d never needs to go further.
                 val maxD = (range.oldSize() + range.newSize() + 1) / 2
                 // Seeding diagonal 1 makes the k = 0 step at d = 0 start at oldListStart going
                 // forward and at oldListEnd going backward.
                 forward[1 + center] = range.oldListStart
                 backward[1 + center] = range.oldListEnd
                 search@ for (d in 0 until maxD) {
                     // Overlap is checked on the forward pass only when the size difference is
                     // odd, and on the backward pass only when it is even.
                     val checkForward = Math.abs(range.oldSize() - range.newSize()) % 2 == 1
                     var delta = range.oldSize() - range.newSize()
                     var k = -d
                     while (k <= d) {
                         val startX: Int
                         var x: Int
                         // Steps from diagonal k+1 (an insertion, x unchanged) or from k-1 (a
                         // removal, x + 1), whichever has reached further in the old list.
                         if (k != -d && (k == d || forward[k + 1 + center] <= forward[k - 1 + center])) {
                             startX = forward[k - 1 + center]
                             x = startX + 1
                         } else {
                             startX = forward[k + 1 + center]
                             x = startX
                         }
                         // y follows from x and k relative to the range start; startY marks the
                         // point before the single insert or remove step so the snake includes it.
                         var y = x - range.oldListStart + range.newListStart - k
                         val startY = if (d != 0 && x == startX) y - 1 else y
                         // Slides along items that compare equal, advancing both indices per
                         // match.
                         while (x < range.oldListEnd && y < range.newListEnd && res.oldItems[x] == res.newItems[y]) {
                             x++
                             y++
                         }
                         forward[k + center] = x
                         if (checkForward) {
                             val backwardK = delta - k
                             // Reaching or passing the backward frontier on the matching diagonal
                             // means the two paths meet, so this stretch is the middle snake.
                             if (backwardK >= -d + 1 && backwardK <= d - 1 && backward[backwardK + center] <= x) {
                                 val found = Snake()
                                 found.startX = startX
                                 found.startY = startY
                                 found.endX = x
                                 found.endY = y
                                 found.reverse = false
                                 snake = found
                                 break@search
                             }
                         }
                         k += 2
                     }
                     val checkBackward = (range.oldSize() - range.newSize()) % 2 == 0
                     delta = range.oldSize() - range.newSize()
                     k = -d
                     while (k <= d) {
                         val startX: Int
                         var x: Int
                         // Mirror of the forward step: coming from k-1 lowers x by one, and coming
                         // from k+1 keeps x.
                         if (k != -d && (k == d || backward[k + 1 + center] >= backward[k - 1 + center])) {
                             startX = backward[k - 1 + center]
                             x = startX - 1
                         } else {
                             startX = backward[k + 1 + center]
                             x = startX
                         }
                         // Here y is measured back from the range end: the old-side distance from
                         // the end, minus k, gives the new-side distance.
                         var y = range.newListEnd - (range.oldListEnd - x - k)
                         val startY = if (d != 0 && x == startX) y + 1 else y
                         while (x > range.oldListStart && y > range.newListStart && res.oldItems[x - 1] == res.newItems[y - 1]) {
                             x--
                             y--
                         }
                         backward[k + center] = x
                         if (checkBackward) {
                             val forwardK = delta - k
                             // The forward values compared here come from the same d, since the
                             // forward pass for d has already run.
                             if (forwardK >= -d && forwardK <= d && forward[forwardK + center] >= x) {
                                 val found = Snake()
                                 // A reverse snake is stored start-to-end in list order, so its
                                 // start is the point reached after sliding back.
                                 found.startX = x
                                 found.startY = y
                                 found.endX = startX
                                 found.endY = startY
                                 found.reverse = true
                                 snake = found
                                 break@search
                             }
                         }
                         k += 2
                     }
                 }
             }
             if (snake != null) {
                 if (snake.diagonalSize() > 0) {
                     val yDiff = snake.endY - snake.startY
                     val xDiff = snake.endX - snake.startX
                     val diagonal: Diagonal
                     // When x and y moved unequally, the snake holds one insert or remove step
                     // that is dropped from the end where it sits; a forward snake from (2,1) to
                     // (4,4) has yDiff 3 above xDiff 2, so its diagonal starts at (2,2).
                     if (yDiff != xDiff) {
                         if (snake.reverse) {
                             diagonal = Diagonal(snake.startX, snake.startY, snake.diagonalSize())
                         } else if (yDiff > xDiff) {
                             diagonal = Diagonal(snake.startX, snake.startY + 1, snake.diagonalSize())
                         } else {
                             diagonal = Diagonal(snake.startX + 1, snake.startY, snake.diagonalSize())
                         }
                     } else {
                         diagonal = Diagonal(snake.startX, snake.startY, xDiff)
                     }
                     mDiagonalsList.add(diagonal)
                 }
                 // Splits the range around the snake: the part before it becomes the left range,
                 // and the part after reuses this range object; both go back on the stack.
                 val left = if (recycledRanges.isEmpty()) Range() else recycledRanges.removeAt(recycledRanges.size - 1)
                 left.oldListStart = range.oldListStart
                 left.newListStart = range.newListStart
                 left.oldListEnd = snake.startX
                 left.newListEnd = snake.startY
                 stack.add(left)
                 range.oldListStart = snake.endX
                 range.newListStart = snake.endY
                 stack.add(range)
             } else {
                 recycledRanges.add(range)
             }
         }
         // The split order leaves diagonals out of list order, and the dispatch loop below walks
         // them by index.
         Collections.sort(mDiagonalsList, DiagonalComparator.INSTANCE)
         // The diff is built from res and the shared forward and backward arrays before items is
         // replaced below.
         val diff = DiffCalculator(res, mDiagonalsList, forward, backward)

         this.items.clear()
        this.items.addAll(itemList)
        if (backupItems.isEmpty()) backupItems.addAll(itemList)

        val callback = androidx.recyclerview.widget.AdapterListUpdateCallback(this)
        // wrap in a batching callback unless it already is one
        val batch: BatchingListUpdateCallback = if ((callback as Any) is BatchingListUpdateCallback) (callback as Any) as BatchingListUpdateCallback else BatchingListUpdateCallback(callback)

        // Moves whose other end has not been visited yet wait here until the matching old or new
        // position comes up.
        val postponedUpdates: ArrayDeque<PostponedUpdate> = ArrayDeque<PostponedUpdate>()

        // Walks diagonals from last to first, so each remove or insert lands above positions still
        // to be visited and lower indices stay valid.
        var i: Int = mDiagonalsList.size - 1
        // Tracks the adapter's size as if every event sent so far had already been applied.
        var currentListSize: Int = diff.oldSize
        var posNew: Int = diff.newSize
        var posOld: Int = currentListSize
        while (i >= 0) {
            val diagonal=mDiagonalsList[i]
            val endX=diagonal.x+diagonal.size
            val endY=diagonal.y+diagonal.size
            // Old positions between this diagonal's end and posOld are either removed or moved
            // out.
            while (posOld> endX){
                posOld--
                val status = diff.oldFlags[posOld]
                // 0xc: item was moved
                if ((status and 0xc)!=0){
                    // Shifting right by four drops the low flag bits, and the rest is the key
                    // passed to removePostponedUpdate.
                    val update = DiffCalculator.removePostponedUpdate(status shr 4, postponedUpdates, false)
                    if (update!=null) {
                        // Postponed positions are stored as a distance from the end, which edits
                        // at lower indices leave unchanged; converting back, size 11 with a stored
                        // 2 gives position 8.
                        val updatedNewPos = currentListSize - update.currentPos - 1
                        batch.move(posOld, updatedNewPos)
                        // Bit 4 also reports a content change at the item's new position.
                        if ((status and 4)!=0) batch.change(updatedNewPos,1,null)
                    } else {
                        // Stores the distance from the end, so size 10 and posOld 7 store 2.
                        postponedUpdates.add(PostponedUpdate(posOld, currentListSize-posOld-1, true))
                    }
                }else {
                    // A plain removal shrinks the tracked size.
                    batch.remove(posOld,1)
                    currentListSize--
                }
            }
            // New positions past this diagonal are inserted or moved in at posOld, which sits just
            // after the diagonal in the current list.
            while (posNew>endY){
                posNew--
                val status = diff.newFlags[posNew]
                if ((status and 0xc)!=0){
                    val update = DiffCalculator.removePostponedUpdate(status shr 4, postponedUpdates, true)
                    if (update==null) {
                        // Records how far posOld is from the end, so the later old-side visit can
                        // move the item here.
                        postponedUpdates.add(PostponedUpdate(posNew, currentListSize-posOld, false))
                        continue
                    }
                    // Moves the postponed old item into posOld.
                    batch.move(currentListSize - update.currentPos - 1,posOld)
                    if ((status and 4)!=0) batch.change(posOld,1,null)
                    continue
                }
                batch.insert(posOld,1)
                currentListSize++
            }
            // Items inside a diagonal keep their place, so only in-place content changes are
            // reported for them.
            posOld = diagonal.x
            var pos = posOld
            for (j in 0 until diagonal.size){
                // 2: item changed in place
                if ((diff.oldFlags[pos] and 0xf)==2) batch.change(pos,1,null)
                pos++
            }
            i--
            posNew = diagonal.y
        }
        // Flushes any event still held by the batching callback.
        batch.dispatchLastEvent()
    }
}
