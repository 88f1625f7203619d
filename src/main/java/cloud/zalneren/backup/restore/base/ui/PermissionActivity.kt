/*
 * Shows notification and all-files permission rows and leaves for the next screen once the needed
 * access is granted. checkPermissionAndProceed decides this: on API 30 and above it needs
 * all-files access, and on API 33 and above it also needs the notification permission; below API
 * 30 it needs AppUtils storage permissions. It runs on every resume and after every permission
 * result, so a grant made in system settings or in a dialog moves the user on. The three buttons
 * use PermissionClickListener with codes 0, 1 and 2.
 */
package cloud.zalneren.backup.restore.base.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View

import androidx.fragment.app.g0_2

import cloud.zalneren.backup.restore.PremiumActivity
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.databinding.ActivityPermissionBinding
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToastRes

import androidx.appcompat.app.AppCompatActivity

class PermissionActivity : AppCompatActivity() {
    lateinit var binding: ActivityPermissionBinding

    /**
     * Example: on API 33 with notifications allowed but no all-files access, nothing happens. On
     * API 31 with all-files access, the next screen opens.
     */
    fun checkPermissionAndProceed() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    if (AppUtils.hasNotificationPermission(this, this)) {
                        if (Environment.isExternalStorageManager()) openNextScreen()
                    }
                }

                Environment.isExternalStorageManager() -> openNextScreen()
            }

            AppUtils.hasStoragePermissions(this, this) -> openNextScreen()
        }
    }

    /**
     * Opens PremiumActivity first when common_ads.isPremiumFirst is set, and MainActivity
     * otherwise.
     */
    fun openNextScreen() {
        if (common_ads.isPremiumFirst) {
            startActivity(Intent(this, PremiumActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // come back here.
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // binding is lateinit and set here; onResume and onRequestPermissionsResult read it and
        // run only after onCreate.
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(
            binding.getRoot()
        )
        // Registered with this activity as lifecycle owner, so the back callback is removed when
        // the activity is destroyed.
        this.onBackPressedDispatcher.addCallback(
            this,
            g0_2(this, 3)
        )
        binding.btnAllFilePer.setOnClickListener(PermissionClickListener(this, 2))
        binding.btnContinue.setOnClickListener(PermissionClickListener(this, 0))
        binding.btnNotifyPer.setOnClickListener(PermissionClickListener(this, 1))
        // The notification row is needed only on API 33+. INVISIBLE, so on older versions the
        // row still keeps its space.
        binding.notifyPerLayout.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) View.VISIBLE else View.INVISIBLE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs before the labels are updated, so the activity may already be finishing while the
        // code below still changes its views.
        checkPermissionAndProceed()
        if (requestCode == 70) {
            // An empty result array means the request was cancelled; the labels stay as they were.
            if (grantResults.size == 0) {
                return
            }
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults[0] == 0) {
                binding.tvAllFilePer.visibility = View.GONE
                binding.tvNotifyPerAllowed.visibility = View.VISIBLE
                return
            }
            showToastRes(R.string.permissionRequired
            )
            binding.tvAllFilePer.visibility = View.VISIBLE
            binding.tvNotifyPerAllowed.visibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    binding.tvAllFilePer.visibility = View.GONE
                    binding.tvNotifyPerAllowed.visibility = View.VISIBLE
                } catch (e: ActivityNotFoundException) {
                    val intent = Intent()
                    intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                    startActivity(intent)
                }
            }
        } else if (AppUtils.hasStoragePermissions(this, this)) {
            binding.tvAllFilePer.visibility = View.GONE
            binding.tvAllFileAllowed.visibility = View.VISIBLE
        } else {
            binding.tvAllFileAllowed.visibility = View.GONE
            binding.tvAllFilePer.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Both rows are checked again on every resume, because the user may change permissions in
        // system settings while away.
        if (AppUtils.hasNotificationPermission(this, this)) {
            binding.tvNotifyPer.visibility = View.GONE
            binding.tvNotifyPerAllowed.visibility = View.VISIBLE
        } else {
            binding.tvNotifyPer.visibility = View.VISIBLE
            binding.tvNotifyPerAllowed.visibility = View.GONE
        }
        // Same storage-row logic as in onRequestPermissionsResult: all-files access on API 30 and
        // above, runtime storage permissions below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                binding.tvAllFileAllowed.visibility = View.GONE
                binding.tvAllFilePer.visibility = View.VISIBLE
            } else {
                binding.tvAllFilePer.visibility = View.GONE
                binding.tvAllFileAllowed.visibility = View.VISIBLE
            }
        } else if (AppUtils.hasStoragePermissions(this, this)) {
            binding.tvAllFilePer.visibility = View.GONE
            binding.tvAllFileAllowed.visibility = View.VISIBLE
        } else {
            binding.tvAllFileAllowed.visibility = View.GONE
            binding.tvAllFilePer.visibility = View.VISIBLE
        }
        // Called on every resume, so permissions granted in system settings open the next screen;
        // once it is open this screen is finished and does not come back.
        checkPermissionAndProceed()
    }

    /**
     * Passes the incoming context through c_2.g0 and uses the result as the base context; the !!
     * throws if the context is null.
     */
    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(
            com.bumptech.glide.c_2.g0(
                context!!
            )
        )
    }

    companion object {

        const val NO_FLAGS = 0
    }
}
