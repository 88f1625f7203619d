/*
 * Reacts to clicks on PermissionActivity according to action. Action 0 is the continue step: it
 * calls openNextScreen only when the access this release requires is in place, and otherwise shows
 * the permissionRequired toast. Action 1 handles notification permission, and any other value
 * handles all-files or storage access. Each of these two does nothing when its allowed label is
 * already visible.
 */
package cloud.zalneren.backup.restore.base.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast

class PermissionClickListener(val activity: PermissionActivity, val action:Int): View.OnClickListener {
    override fun onClick(v: View?) {

        when(action){

            0->{
                // On API 33 and up, both notification permission and all-files access are
                // required; on API 30 to 32 only all-files access; and below 30, every entry of
                // mediaPermissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        if(!(AppUtils.hasNotificationPermission(activity, activity) &&
                                    Environment.isExternalStorageManager())) {
                            activity.showToast(activity.getString(R.string.permissionRequired))
                        }else{
                            activity.openNextScreen()
                        }
                    }else{
                        if(!Environment.isExternalStorageManager()) {
                            activity.showToast(activity.getString(R.string.permissionRequired))
                        }else{
                            activity.openNextScreen()
                        }
                    }
                } else {
                    if(!AppUtils.hasStoragePermissions(activity, activity)) {
                        activity.showToast(activity.getString(R.string.permissionRequired))
                    }else{
                        activity.openNextScreen()
                    }
                }
            }
            1->{

                if (activity.binding.tvNotifyPerAllowed.isVisible){

                }else {
                    // If the permission is already granted, swaps the prompt label for the allowed
                    // one; otherwise asks with request code 70, the same code the storage request
                    // below uses.
                    if (AppUtils.hasNotificationPermission(activity, activity)) {
                        activity.binding.tvNotifyPer.visibility = View.GONE
                        activity.binding.tvNotifyPerAllowed.visibility = View.VISIBLE
                    }else{
                        activity.requestPermissions(AppUtils.notificationPermissions,
                            70)
                    }
                }
            }
            else->{

                // Set on every click of this branch, before the visibility check, so it changes
                // even when nothing else happens.
                common_ads.isAppOpenRestricted = true

                if (activity.binding.tvAllFileAllowed.isVisible){

                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {

                        } else {
                            try {
                                // Opens the all-files access page for this package via a package:
                                // URI; if no activity handles that, falls back to the general
                                // all-files access list. Nothing happens when access is already
                                // granted.
                                val intent =
                                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                intent.addCategory("android.intent.category.DEFAULT")
                                intent.data =
                                    Uri.parse(
                                        java.lang.String.format(
                                            "package:%s",
                                            activity.applicationContext.getPackageName()
                                        )
                                    )
                                activity.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                val intent = Intent()
                                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                                activity.startActivity(intent)
                            }
                        }
                    } else {

                        // Below API 30, the runtime permissions in mediaPermissions are requested
                        // instead.
                        activity.requestPermissions(AppUtils.mediaPermissions,
                            70)

                    }
                }
            }
        }
    }
}
