/*
 * Decides on each WorkManager run whether an automatic backup should start, based on the user's
 * network choice held in Common and the transport that is active now. doWork reads the
 * Common.isNotManualBackup, Common.isBoth and Common.isWifi flags and checks Wi-Fi or cellular
 * through ConnectivityManager. It then either calls startBackup or posts a failure notification
 * through GoogleDriveHelper. startBackup loads the saved category selection from preferences into
 * Common and starts AutoBackupBackgroundService in the foreground. The flags and lists in Common
 * are shared with other code, so the values in them at run time decide the outcome.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.work.util.AppHelper
import cloud.zalneren.backup.restore.backup.service.AutoBackupBackgroundService
import cloud.zalneren.backup.restore.photos.ui.PathArrayListTypeToken
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.PathPreferences

import kotlinx.coroutines.runBlocking

import java.lang.reflect.Type

/**
 * WorkManager calls doWork on one of its background threads, so the blocking calls below do not
 * hold up the UI.
 */
class AutoBackupWorkerClass(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {


    /**
     * Sets Common.currentRequestType and Common.selectedCategoryList before the start intent is
     * sent, so both hold their new values by the time the service is asked to start.
     */
    private fun startBackup() {
        println("called do working")
        Common.currentRequestType = applicationContext.getString(com.bumptech.glide.c_2.e0(RequestType.ALL))
        val gson = PathPreferences.gson
        val myPrefs: SharedPreferences =
            PathPreferences.getPreferences(context)
        // If "AutoSelectionKey" is absent, the "" default is passed to Gson.
        val json: String? = myPrefs.getString("AutoSelectionKey", "")
        // The token supplies the full generic list type, so Gson can build a typed list rather
        // than untyped maps.
        val type: Type =
            PathArrayListTypeToken().getType()

         Common.selectedCategoryList =
            gson.fromJson(json, type)


        println("called do working"  + Common.selectedCategoryList.size)

        // runBlocking runs this block to completion on the worker thread before startBackup
        // returns.
        runBlocking {

            val intent = Intent(
                context,
                AutoBackupBackgroundService::class.java
            ).apply {
                action = "turnProcessingOn" // Set your custom action
            }
            // startForegroundService returns at once, and the service must then call
            // startForeground within the platform's time limit.
            context.startForegroundService(intent)

            // These counts show the shared lists as they were when the start was requested, not
            // after the service has worked on them.
            Log.d(
                "processing", "contacts : " + Common.listdataContacts.size
            )

            Log.d(
                "processing", "callogs : " + Common.totalCallogs.size
            )

            Log.d(
                "processing", "calendar : " + Common.totalEvents.size
            )

            Log.d(
                "processing", "sms : " + Common.totalSms.size
            )

            Log.d("processing", "Apps: " + Common.appsLists.size)

            Log.d(
                "processing", "documents : " + Common.docFileLists.size
            )

            Log.d(
                "processing", "apks : " + Common.apkFileLists.size
            )

            Log.d(
                "processing", "audios : " + Common.audFileLists.size
            )

            Log.d(
                "processing", "archives : " + Common.archiveFileLists.size
            )


        }
    }

    /**
     * Always returns success, so WorkManager never retries a run that was skipped or that only
     * posted a failure notice.
     */
    override fun doWork(): Result {

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network = connectivityManager.activeNetwork
        // With no active network, capabilities is null and the elvis operators below turn each
        // transport check into false.
        val capabilities = if (network != null) connectivityManager.getNetworkCapabilities(network) else null

        val isWifi = capabilities?.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI
        ) ?: false
        val isNotManualBackup = Common.isNotManualBackup

        // Backup logic runs only when Common.isNotManualBackup() returns false: the run right
        // after scheduling is skipped, and the periodic runs after it back up.
        if (!isNotManualBackup) {


            // Runs before Common.isBoth and Common.isWifi are read below.
            AppHelper.restoreAutoBackupState(applicationContext)
            // Either transport is accepted here, with Wi-Fi checked first. For example, with Wi-Fi
            // off and cellular on, the code reaches the isMobile check and starts the backup.
            if (Common.isBoth) {
                if (isWifi) {
                    startBackup()
                } else {

                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                    val network = connectivityManager.activeNetwork
                    val capabilities = if (network != null) connectivityManager.getNetworkCapabilities(network) else null

                    val isMobile = capabilities?.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) ?: false

                    if(isMobile) {
                        startBackup()
                    }
                    else{
                        // Posts a notification with fixed texts, "12" and 0. This branch is
                        // reached when the user allows either network but neither Wi-Fi nor
                        // cellular is active.
                        GoogleDriveHelper.showProgressNotification(
                            applicationContext,
                            "Network Connection is Required",
                            "No Connection",
                            "Failed",
                            "12",
                            0
                        )
                    }
                }
            } else if (Common.isWifi) {
                //now lets check if wifi is connected
                if (isWifi) {
                    startBackup()
                } else {
                    GoogleDriveHelper.showProgressNotification(
                        applicationContext,
                        "Wifi is Required",
                        "No Connection",
                        "Failed",
                        "12",
                        0
                    )
                }
            } else if (!Common.isWifi) {


                // Reached whenever both Common.isBoth and Common.isWifi are false, so only a
                // cellular transport starts the backup here.
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                val network = connectivityManager.activeNetwork
                val capabilities = if (network != null) connectivityManager.getNetworkCapabilities(network) else null

                val isMobile = capabilities?.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) ?: false

                if(isMobile) {
                    startBackup()
                }
                else{
                    GoogleDriveHelper.showProgressNotification(
                        applicationContext,
                        "Mobile Data is Required",
                        "No Connection",
                        "Failed",
                        "12",
                        0
                    )
                }


            }
        }
        // Cleared on every run, so a run skipped because the flag was true lets the next periodic
        // run go ahead.
        Common.isNotManualBackup = false
        return Result.success()
    }
}
