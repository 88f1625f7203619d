/*
 * Runs one of two steps on a RestoreActivity, chosen by the action code: 0 calls d_2.z with
 * "loading" and gives the recycler view a one-column grid, and any other value launches
 * onPurchaseComplete11 in the activity's lifecycle scope and then calls i_2.F.
 */
package cloud.zalneren.backup.restore.restore.ui

import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.d_2
import kotlinx.coroutines.launch
import okio.i_2
import androidx.lifecycle.lifecycleScope

class RestoreActivityRunnable(val activity: RestoreActivity, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                d_2.z(activity, "loading")
                val layoutManager = GridLayoutManager(activity, 1)
                activity.binding.recyclerView.layoutManager = layoutManager
            }
            else -> {
                // launch returns without waiting, so i_2.F does not wait for onPurchaseComplete11
                // to complete.
                activity.lifecycleScope.launch { activity.onPurchaseComplete11() }
                i_2.F(activity)
            }
        }
    }
}
