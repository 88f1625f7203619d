/*
 * Dispatches a click by the integer action fixed at construction: depending on the value it starts
 * a screen, opens or closes the navigation drawer, shares text, or builds a dialog. The three
 * gated features, actions 3, 5 and 6, open their screen only when a boolean flag read through
 * z_2.g(activity) is true or z_2.a(activity) returns true. Otherwise they call showBuyDialog with
 * that feature's strings, label and MainActivity's action and dismiss objects. Every drawer branch
 * casts activity.binding to ActivityMainBinding, so a binding of another type throws
 * ClassCastException there.
 */
package cloud.zalneren.backup.restore.base.ui

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.binding.ActivityMainBinding
import cloud.zalneren.backup.restore.backup.ui.DialogDismissClickListener
import cloud.zalneren.backup.restore.PremiumActivity
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.AutoBackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupChoiceActivity
import cloud.zalneren.backup.restore.backup.ui.BackupSelectionActivity
import cloud.zalneren.backup.restore.backup.ui.DialogButtonClickListener
import cloud.zalneren.backup.restore.base.adapter.ItemClickListener
import cloud.zalneren.backup.restore.photos.ui.AutoSyncActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreChoiceActivity
import cloud.zalneren.backup.restore.utils.extentions.openStoreListing
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import cloud.zalneren.backup.restore.utils.extentions.showBuyDialog
import cloud.zalneren.backup.restore.utils.extentions.showPrivacyDialog
import com.google.android.gms.internal.consent_sdk.z_2

class MainMenuClickListener(val activity: MainActivity, val action:Int): View.OnClickListener {
    override fun onClick(v: View?) {

        when(action){
            0-> {
                activity.startActivity(
                    Intent(
                        activity,
                        RestoreChoiceActivity::class.java
                    )
                )
            }
            // Opens the navigation drawer from the start edge, which follows layout direction.
            1-> {
                val drawer: DrawerLayout = (activity.binding as ActivityMainBinding).drawerLayout
                // throws IllegalArgumentException when no drawer has this gravity
                drawer.openDrawer(Gravity.START)
            }
            2-> activity.startActivity(Intent(activity, PremiumActivity::class.java))

            3-> {
                // Opens the backup choice screen when the "backup_all" flag is true or
                // z_2.a(activity) returns true; otherwise the purchase dialog for this feature is
                // shown instead. The flag defaults to false when absent.
                if (z_2.g(activity).getBoolean(
                        "backup_all", false)||
                    z_2.a(activity)
                ) {
                    activity.startActivity(Intent(activity, BackupChoiceActivity::class.java))
                } else {
                    // Arguments are, in order, the title, the description, the activity's label
                    // for this feature, a raw resource, then the object used for the buy action
                    // and the one used on dismiss.
                    showBuyDialog(activity,
                        activity.getString(R.string.backupAll),
                        activity.getString(R.string.backupAllDesc),
                        activity.backupAllLabel,
                        R.raw.blue_diamond,
                        MainActivity.BackupAllAction(activity),
                        MainActivity.BackupAllDismiss)
                }
            }
            4-> activity.startActivity(Intent(activity, BackupSelectionActivity::class.java))
            5-> {
                // Same gate as action 3 but with the "auto_backup" flag, leading either to
                // AutoBackupActivity or to the buy dialog with the auto-backup strings.
                if (z_2.g(activity).getBoolean("auto_backup", false)||
                    z_2.a(activity)) {
                    activity.startActivity(Intent(activity, AutoBackupActivity::class.java))
                } else {
                    showBuyDialog(activity,
                        activity.getString(R.string.autoBackup),
                        activity.getString(R.string.autoBackupDesc),
                        activity.autoBackupLabel,
                        R.raw.red_diamond,
                        MainActivity.AutoBackupAction(activity),
                        MainActivity.AutoBackupDismiss)
                }
            }
            6-> {
                // Same gate with "photo_sync", leading to AutoSyncActivity.
                if (z_2.g(activity).getBoolean("photo_sync", false)||
                    z_2.a(activity)) {
                    activity.startActivity(Intent(activity, AutoSyncActivity::class.java))
                } else {
                    showBuyDialog(activity,
                        activity.getString(R.string.photoSync),
                        activity.getString(R.string.photoSyncDesc),
                        activity.photoSyncLabel,
                        R.raw.black_diamond,
                        MainActivity.PhotoSyncAction(activity),
                        MainActivity.PhotoSyncDismiss)
                }
            }
            // Actions 7 and 11 only close the drawer.
            7-> (activity.binding as ActivityMainBinding).drawerLayout.closeDrawers()
            // Settings opens through runDelayed with a delay argument of 10 instead of running
            // inline.
            8-> activity.runDelayed(10, MainActivity.SettingsAction(activity))

            // Like action 2, but the drawer is closed before PremiumActivity starts.
            9,10-> {
                (activity.binding as ActivityMainBinding).drawerLayout.closeDrawers()
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
            }

            11-> (activity.binding as ActivityMainBinding).drawerLayout.closeDrawers()
            12-> {
                (activity.binding as ActivityMainBinding).drawerLayout.closeDrawers()
                try {
                    // Views a fixed developer-page URL; if no app can handle it, the exception is
                    // caught and printed, so the click does nothing.
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
                    )
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    println(e.toString())
                }
            }
            13-> {
                (activity.binding as ActivityMainBinding).drawerLayout.closeDrawers()
                // Shares a text message built from a fixed store URL and this app's packageName as
                // plain text. startActivity is outside any try, so an exception from it reaches
                // the caller.
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.packageName
                )
                intent.type = "text/plain"
                activity.startActivity(intent)
            }
            14-> {
                (activity.binding as ActivityMainBinding).drawerLayout.closeDrawers()
                // Both actions are built before the dialog so its buttons can hold them. OK passes
                // the rate action with code 8, and Cancel passes the thanks action with code 9, to
                // DialogButtonClickListener.
                val runnableDialogConfirm = MainActivity.RateAction(activity)
                val runnableDialogCancel = MainActivity.ThanksAction(activity)
                try {
                    val li = LayoutInflater.from(activity)
                    val emailView: View = li.inflate(R.layout.rating_dialog, null)
                    val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
                     // The dialog is created first and given its view afterwards, which
                     // AlertDialog accepts as long as this happens before show(). If window is
                     // null, the !! throws, the catch prints it and no dialog appears.
                     val md: AlertDialog = alertDialogBuilder.create()
                    val wd = md.window
                    wd!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                    md.setView(emailView)
                    val btn_Ok = emailView.findViewById<ImageView>(R.id.btn_Ok)
                    val btn_Cancel = emailView.findViewById<ImageView>(R.id.btn_Cancel)
                    btn_Ok.setOnClickListener(
                        DialogButtonClickListener(
                            runnableDialogConfirm,
                            md,
                            8
                        )
                    )
                    btn_Cancel.setOnClickListener(
                        DialogButtonClickListener(
                            runnableDialogCancel,
                            md,
                            9
                        )
                    )
                    md.show()
                } catch (e: Exception) {
                    println(e.toString())
                }
            }
            15-> {
                (activity.binding as ActivityMainBinding).drawerLayout.closeDrawers()
                openStoreListing(activity)
            }
            // After closing the drawer, shows the privacy dialog with DrawerDismiss as its dismiss
            // handler.
            16-> {
                (activity.binding as ActivityMainBinding).drawerLayout.closeDrawers()
                showPrivacyDialog(
                    activity,
                    MainActivity.DrawerDismiss)
            }

            else-> {
                // Any other action value, negative ones included, shows the feedback dialog. It is
                // not cancelable, so back press and outside taps do not dismiss it. Send hands the
                // feedback field and the dialog to ItemClickListener with code 11, and Cancel uses
                // DialogDismissClickListener with code 0.
                try {
                    // get email dialog
                    val li = LayoutInflater.from(activity)
                    val emailView: View = li.inflate(R.layout.feedback_dialog, null)
                    val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
                    val md: AlertDialog = alertDialogBuilder.create()
                    val wd = md.window
                    wd!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                    md.setView(emailView)
                    md.setCancelable(false)
                    val btn_send: AppCompatButton = emailView.findViewById<AppCompatButton>(R.id.btn_send)
                    val btn_cancelEmail = emailView.findViewById<AppCompatButton>(R.id.btn_cancelEmail)
                    val et_feedback = emailView.findViewById<TextView>(R.id.et_feedback)
                    btn_send.setOnClickListener(
                        ItemClickListener(
                            activity,
                            et_feedback,
                            md,
                            11
                        )
                    )
                    btn_cancelEmail.setOnClickListener(
                        DialogDismissClickListener(
                            md, 0
                        )
                    )
                    md.show()
                } catch (e: Exception) {
                    println(e.toString())
                }
            }
        }
    }
}
