/*
 * Handles clicks for the restore screen, picking its behaviour from the fixed action code it was
 * built with. Actions 0 to 2 change the adapter's selection mode and keep the caption and toggle
 * switch in step with it. Action 3 clears the shared path and folder lists and gathers the
 * selected directories' files in the background. Action 4 closes the screen, and any other code
 * starts Google sign-in. The shared flag common_ads.isLongPress follows the selection mode in
 * every branch that touches the adapter.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RestoreClickListener(val activity: RestoreActivity, val action: Int) : View.OnClickListener
{

    override fun onClick(view: View?)
    {
        when (action)
        {
            // Select-all toggle; when no adapter exists, nothing happens.
            0 ->
            {
                activity.adapter?.let {
                    // Selection mode turns on when not everything is selected, and off when
                    // everything already is.
                    it.inSelectionMode = !it.areAllSelected()
                    if (!it.areAllSelected())
                    {
                        // The shared flag is set before the loop so it matches the selection mode
                        // just turned on.
                        common_ads.isLongPress = true
                        // Select every item except contacts, calendar, call logs and SMS
                        for (item in it.items)
                        {
                            if (!item.isSelected)
                            {
                                val contacts = it.activity.getString(R.string.contacts)
                                val name = item.name
                                // The four names are compared as localized strings, so the check
                                // matches only the titles the resources give in the current
                                // locale.
                                if (name != contacts
                                    && name != it.activity.getString(R.string.calendar)
                                    && name != it.activity.getString(R.string.callLogs)
                                    && name != it.activity.getString(R.string.sms))
                                {
                                    item.isSelected = true
                                }
                            }
                        }
                        // One full refresh redraws every row after the loop, and the title counts
                        // are then recounted from the new selection.
                        it.notifyDataSetChanged()
                        it.activity.updateTitleCounts()
                    } else
                    {
                        common_ads.isLongPress = false
                        it.clearSelection()
                    }
                    // The caption and switch read areAllSelected again after the change, so they
                    // reflect the adapter's own count rather than the branch just taken.
                    if (it.areAllSelected())
                    {
                        activity.binding.captionText.text = activity.getString(R.string.unselect)
                        activity.binding.toggle.isChecked = true
                    } else
                    {
                        activity.binding.captionText.text = activity.getString(R.string.select)
                        activity.binding.toggle.isChecked = false
                    }
                }
            }

            1 ->
            {
                activity.adapter?.let {
                    // Plain mode toggle: isLongPress copies the new mode, and the caption and
                    // switch follow isLongPress.
                    it.inSelectionMode = !it.inSelectionMode
                    common_ads.isLongPress = it.inSelectionMode
                    if (common_ads.isLongPress)
                    {
                        activity.binding.captionText.text = activity.getString(R.string.unselect)
                        activity.binding.toggle.isChecked = true
                    } else
                    {
                        activity.binding.captionText.text = activity.getString(R.string.select)
                        activity.binding.toggle.isChecked = false

                    }
                    // The selection is cleared last, so entering or leaving the mode always starts
                    // with nothing selected.
                    it.clearSelection()
                }

            }

            2 ->
            {
                activity.adapter?.let {
                    // Same toggle as action 1 for a second control.
                    it.inSelectionMode = !it.inSelectionMode
                    common_ads.isLongPress = it.inSelectionMode
                    if (common_ads.isLongPress)
                    {
                        activity.binding.captionText.text = activity.getString(R.string.unselect)
                        activity.binding.toggle.isChecked = true
                    } else
                    {
                        activity.binding.captionText.text = activity.getString(R.string.select)
                        activity.binding.toggle.isChecked = false

                    }
                    it.clearSelection()
                }
            }

            3 ->
            {
                // The request type is set to photos before the background work starts.
                Common.currentType = RequestType.PHOTOS.toString()
                com.bumptech.glide.d_2.z(activity, "loading")


                var adLoader = MediaImagesActivity.adLoader
                androidx.sqlite.db.framework.c_2.n(activity, activity.getString(R.string.mediaProceedInterstitalId))
                // The three shared lists are cleared before the launch, so the background
                // gathering fills them from empty.
                if (common_ads.imagePathsList.isNotEmpty())
                {
                    common_ads.imagePathsList.clear()
                }
                if (common_ads.allImagePathsList.isNotEmpty())
                {
                    common_ads.allImagePathsList.clear()
                }
                if (common_ads.selectedRestoreFolderList.isNotEmpty())
                {
                    common_ads.selectedRestoreFolderList.clear()
                }
                // Gathering runs on the IO dispatcher, away from the main thread.
                activity.lifecycleScope.launch(Dispatchers.IO) { activity.gettingSelectedDirectoryFiles() }
            }

            4 -> activity.finish()

            else ->
            {
                // Sign-in asks for the account's email and basic profile on top of the default
                // sign-in.
                val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .build()

                val googleSignInClient = GoogleSignIn.getClient(activity, signInOptions)
                // The sign-in screen opens through the activity's launcher, which receives its
                // result.
                activity.activityLauncher.launch(googleSignInClient.signInIntent)
            }
        }
    }
}
