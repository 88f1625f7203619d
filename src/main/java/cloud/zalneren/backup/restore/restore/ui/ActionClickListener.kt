/*
 * Handles clicks for the restore list screen, where each listener instance is bound to one integer
 * action code. Codes 0, 1 and 2 change the selection state of the activity's adapter and keep the
 * caption text and toggle in step with it. Code 3 proceeds with the restore and code 4 closes the
 * screen. Any other code starts Google sign-in. Several branches also write the shared flag and
 * lists in common_ads, which code outside this listener reads.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import helpers.ActivityMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The action is fixed when the listener is built, so one listener serves one control.
 */
class ActionClickListener(val activity: RestoreListActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The action code tells which control of the restore list was clicked
        when (action) {
            1 -> {
                // Codes 1 and 2 flip the adapter's selection mode and copy the new value into
                // common_ads.isLongPress, so code reading the shared flag sees the same mode.
                activity.adapter.selectionMode = !activity.adapter.selectionMode
                common_ads.isLongPress = activity.adapter.selectionMode
                if (common_ads.isLongPress) {
                    activity.binding.captionText.text = activity.getString(R.string.unselect)
                    activity.binding.toggle.isChecked = true
                } else {
                    activity.binding.captionText.text = activity.getString(R.string.select)
                    activity.binding.toggle.isChecked = false
                }
                // The selection is cleared after the flip, so both entering and leaving the mode
                // start with no items selected.
                activity.adapter.clearSelection()
            }

            // The mode turns off when every item was already selected and on otherwise; the
            // branch below uses the same check.
            0 -> {
                // For example, with 3 of 5 items selected, areAllSelected is false, so the mode
                // turns on and the else branch marks the other 2.
                activity.adapter.selectionMode = !activity.adapter.areAllSelected()
                if (activity.adapter.areAllSelected()) {
                    common_ads.isLongPress = false
                    activity.adapter.clearSelection()
                } else {
                    common_ads.isLongPress = true
                    for (item in activity.adapter.items) {
                        if (!item.isSelected) item.isSelected = true
                    }
                    // Items are changed directly rather than through the adapter, so the whole
                    // list must be redrawn, and the title counts refreshed, for the change to
                    // show.
                    activity.adapter.notifyDataSetChanged()
                    activity.adapter.activity.updateTitleCounts()
                }
                // This check runs after the branch above has changed the items, so the caption and
                // toggle show the resulting state, not the state at the click.
                if (activity.adapter.areAllSelected()) {
                    activity.binding.captionText.text = activity.getString(R.string.unselect)
                    activity.binding.toggle.isChecked = true
                } else {
                    activity.binding.captionText.text = activity.getString(R.string.select)
                    activity.binding.toggle.isChecked = false
                }
            }

            // Same handling as code 1.
            2 -> {
                activity.adapter.selectionMode = !activity.adapter.selectionMode
                common_ads.isLongPress = activity.adapter.selectionMode
                if (common_ads.isLongPress) {
                    activity.binding.captionText.text = activity.getString(R.string.unselect)
                    activity.binding.toggle.isChecked = true
                } else {
                    activity.binding.captionText.text = activity.getString(R.string.select)
                    activity.binding.toggle.isChecked = false
                }
                activity.adapter.clearSelection()
            }

            3 -> {
                com.bumptech.glide.d_2.z(activity, "loading")
                // The request type is read once, so every check below tests the same value.
                val currentRequestType = Common.currentRequestType
                // There is no else branch, so a request type that matches none of these makes no
                // call. Only the first matching case runs.
                when {
                    ActivityMessages.isRequestType(
                        RequestType.PHOTOS,
                        activity,
                        currentRequestType
                    ) -> androidx.sqlite.db.framework.c_2.n(
                        activity,
                        activity.getString(R.string.photoProceedInterstitalId)
                    )

                    ActivityMessages.isRequestType(
                        RequestType.DOCUMENTS,
                        activity,
                        currentRequestType
                    ) -> androidx.sqlite.db.framework.c_2.n(
                        activity,
                        activity.getString(R.string.docProceedInterstitalId)
                    )

                    ActivityMessages.isRequestType(
                        RequestType.AUDIOS,
                        activity,
                        currentRequestType
                    ) -> {
                        // Only the audio and archive cases also change the screen title.
                        activity.binding.titleText.text = activity.getString(R.string.restoreAudios)
                        androidx.sqlite.db.framework.c_2.n(
                            activity,
                            activity.getString(R.string.audioProceedInterstitalId)
                        )
                    }

                    ActivityMessages.isRequestType(
                        RequestType.ARCHIVES,
                        activity,
                        currentRequestType
                    ) -> {
                        activity.binding.titleText.text = activity.getString(R.string.restoreArchives)
                        androidx.sqlite.db.framework.c_2.n(
                            activity,
                            activity.getString(R.string.archProceedInterstitalId)
                        )
                    }

                    ActivityMessages.isRequestType(
                        RequestType.APKS,
                        activity,
                        currentRequestType
                    ) -> androidx.sqlite.db.framework.c_2.n(
                        activity,
                        activity.getString(R.string.apkProceedInterstitalId)
                    )
                }
                // The shared path lists and selected folder list are emptied before the background
                // job starts, so it does not mix in entries from an earlier run.
                if (common_ads.imagePathsList.isNotEmpty()) {
                    common_ads.imagePathsList.clear()
                }
                if (common_ads.allImagePathsList.isNotEmpty()) {
                    common_ads.allImagePathsList.clear()
                }
                if (common_ads.selectedRestoreFolderList.isNotEmpty()) {
                    common_ads.selectedRestoreFolderList.clear()
                }
                // The job runs on the IO dispatcher in the activity's lifecycle scope, so it is
                // cancelled when the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) { gettingSelectedDirectoryFiles(activity) }
            }

            4 -> {
                // The shared flag is reset before finishing, so selection mode does not carry over
                // past this screen.
                common_ads.isLongPress = false
                activity.finish()
            }

            else -> {
                // Default sign-in extended with the e-mail and profile scopes
                val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .build()
                // The sign-in result comes back to the callback registered with the activity's
                // signInLauncher.
                activity.signInLauncher.launch(
                    GoogleSignIn.getClient(
                        activity,
                        signInOptions
                    ).signInIntent
                )
            }
        }
    }
}
