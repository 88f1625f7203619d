/*
 * Passes the text of the chosen spinner entry to the matching screen's filter: filterAndShow on
 * the audio screen for kind 0, and filterByExtension on the documents screen otherwise.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.view.View
import android.widget.AdapterView
import cloud.zalneren.backup.restore.base.ui.documents.MediaDocumentsActivity
import androidx.appcompat.app.AppCompatActivity

// Spinner listener shared by the audio screen (kind 0) and the documents screen.
class SpinnerSelectionListener(
    private val target: AppCompatActivity,
    private val kind: Int,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> run {
                val selectedItem = parent.getItemAtPosition(position).toString()
                (target as MediaAudioActivity).filterAndShow(selectedItem)
            }

            else -> run {
                // Any kind other than 0 casts target to MediaDocumentsActivity, so another
                // activity type throws ClassCastException here.
                val selectedItem = parent.getItemAtPosition(position).toString()
                (target as MediaDocumentsActivity).filterByExtension(selectedItem)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // Nothing to do when the selection is cleared.
    }
}
