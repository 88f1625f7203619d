/*
 * Keeps a backup folder layout in the user's Google Drive and posts status notifications. Every
 * Drive helper builds its client with getDriveService from the last signed-in Google account, so a
 * user must be signed in first. findFolderId matches folders by name and answers "0" when none
 * matches. ensureParentFolder creates the folder named after the app when it is missing, and the
 * sub-folder helpers create named folders under that folder or under a list the caller passes. The
 * GoogleDriveHelper object forwards to these extensions, taking the context as a plain argument.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.accounts.Account
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.android.gms.auth.api.signin.GoogleSignIn

import cloud.zalneren.backup.restore.R

import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive

import java.io.IOException

// Returns the id of the Drive folder with the given name, or "0" if there is none.
fun Context.findFolderId(name: String): String {

    // A null service means no Google account is signed in, so the search cannot run and the call
    // fails with IllegalStateException.
    if (getDriveService() == null) {
        throw IllegalStateException("You have to init Google Drive Service first!")
    }
    // A null token asks Drive for the first page; each later loop pass sends the token from the
    // previous page.
    var pageToken: String? = null

    do {
        val drive = getDriveService()
        // The query matches every folder the client can see in the "drive" space, and only id,
        // name and the next-page token come back. A new client is built on each page.
        val result = drive!!.files().list().setQ("mimeType='application/vnd.google-apps.folder'")
            .setSpaces("drive")
            .setFields("nextPageToken, files(id, name)")
            .setPageToken(pageToken)
            .execute()
        val searchingList = "searchingList:${result.files}"
        println(searchingList)

        try {
            for (file in result.files) {

                Log.d(
                    "GoogleDriveBackupWorker",
                    "Found file while searching: %s (%s)\n ${file.name}, $name , ${file.id} "
                )
                // The match is an exact, case-sensitive name comparison across all visible
                // folders, whatever their parent. With two folders of the same name, the first one
                // listed wins.
                if (name == file.name) {
                    Log.d(
                        "GoogleDriveBackupWorker",
                        "Found file: %s (%s)\n ${file.name}, $name , ${file.id} "
                    )
                    return file.id
                }
            }
        } catch (e: UserRecoverableAuthIOException) {
            println("${e}")
        }
        // Drive leaves nextPageToken null on the last page, which ends the loop, so every page is
        // read before "0" is returned.
        pageToken = result.getNextPageToken()
    }while (pageToken != null)


    return "0"


}

fun Context.ensureParentFolder(parentFolder: String): List<String> {
    try {

        // Only the first page of this list is read. It decides only whether any folder exists at
        // all; the search by name is done by findFolderId.
        val result = getDriveService()!!.files().list().setQ("mimeType = 'application/vnd.google-apps.folder'").execute()

        var allFolder = "all folders:" + result.files

        println(allFolder)
        println("all folders is empty :" + result.files.isEmpty())

        if (result.files.isNotEmpty()) {

            println("folders files are exist in drive:" + result.files)
            // For example, if no folder has this name, the id is "0", and the branch below creates
            // the folder.
            val folderId:String= findFolderId(parentFolder)

            if (folderId == "0") {
                println("Parent folder :" + parentFolder + "   not exits")
                // File's metadata.
                val fileMetadata = com.google.api.services.drive.model.File()
                fileMetadata.name = parentFolder
                fileMetadata.mimeType = "application/vnd.google-apps.folder"
                // The new folder has no parents set, so Drive puts it in the root. Only its id is
                // requested back.
                val result = getDriveService()!!.files().create(fileMetadata).setFields("id").execute()
                println("Folder ID: " + result.id)
                // The id is wrapped in a one-element list so callers can assign it straight to
                // File.parents.
                return listOf(result.id)
            }
            else {
                println("Parent folder :" + parentFolder + "   already exits")
                return listOf(folderId)
            }
        }
        else {
            println("Parent folders :" + parentFolder + " files are not exist in drive:" + result.files)
            // File's metadata.
            val fileMetadata = com.google.api.services.drive.model.File()
            fileMetadata.name = parentFolder
            fileMetadata.mimeType = "application/vnd.google-apps.folder"
            val result = getDriveService()!!.files().create(fileMetadata).setFields("id").execute()
            println("Folder ID: " + result.id)
            return listOf(result.id)
        }
    } catch (e: UserRecoverableAuthIOException) {
        // Access to Drive must be granted by the user: the screen that asked starts e.intent.
        throw e
    } catch (e: IOException) {
        // On any other IOException the result is an empty list; the sub-folder helpers below
        // refuse it, so no folder is created in the Drive root.
        return emptyList()
    }
}

fun ensureSubFolder(context: Context,subFolder: String):List<String> {
    // Unlike ensureParentFolder, this call has no catch, so an IOException from Drive reaches the
    // caller.
    val result = context.applicationContext.getDriveService()!!.files().list().setQ("mimeType = 'application/vnd.google-apps.folder'").execute()

    var allFolder = "all folders:" + result.files

    println(allFolder)
    println("all folders is empty :" + result.files.isEmpty())
    // An empty folder name is replaced by "0".
    var parentId = "0"
    if (subFolder.toString() != "")
    {
        parentId = subFolder.toString()
    }
    if (result.files.isNotEmpty()) {

        println("folders files are exist in drive:" + result.files)
        // The lookup is by name over all folders and is not limited to the app folder, so a
        // same-named folder anywhere is reused.
        val folderId:String= context.applicationContext.findFolderId(parentId)

        if (folderId == "0") {
            println("Sub folder :" + parentId + "   not exits")
            // File's metadata.
            val fileMetadata = com.google.api.services.drive.model.File()
            fileMetadata.name = parentId
            fileMetadata.mimeType = "application/vnd.google-apps.folder"
            // The folder named after the app is found or created first, and its id becomes the
            // only parent of the new folder.
            fileMetadata.parents = context.applicationContext.ensureParentFolder(context.applicationContext.getString(R.string.app_name)).ifEmpty { throw IOException("App folder not available") }
            val result = context.applicationContext.getDriveService()!!.files().create(fileMetadata).setFields("id").execute()
            println("Folder ID: " + result.id)
            // The id is returned as a one-element list, ready to serve as File.parents for a file
            // placed in this folder.
            return listOf(result.id)
        }
        else {
            println("Sub folder :" + parentId + "   already exits")
            return listOf(folderId)
        }
    }
    else {
        println("Sub folders :" + parentId + " files are not exist in drive:" + result.files)
        // File's metadata.
        val fileMetadata = com.google.api.services.drive.model.File()
        fileMetadata.name = parentId
        fileMetadata.mimeType = "application/vnd.google-apps.folder"
        fileMetadata.parents = context.ensureParentFolder(context.applicationContext.getString(R.string.app_name)).ifEmpty { throw IOException("App folder not available") }
        val result = context.getDriveService()!!.files().create(fileMetadata).setFields("id").execute()
        println("Folder ID: " + result.id)
        return listOf(result.id)
    }
}

/**
 * Works like ensureSubFolder but returns the bare id, and the caller chooses the parent list.
 */
fun Context.ensureSubFolderId(subFolder: String,parentId:List<String>?):String {
    val result = applicationContext.getDriveService()!!.files().list().setQ("mimeType = 'application/vnd.google-apps.folder'").execute()

    var allFolder = "all folders:" + result.files

    println(allFolder)
    println("all folders is empty :" + result.files.isEmpty())
    // An empty folder name is replaced by "0".
    var parentIdOfFolder = "0"
    if (subFolder.toString() != "")
    {
        parentIdOfFolder = subFolder.toString()
    }
    if (result.files.isNotEmpty()) {
        println("folders files are exist in drive:" + result.files)

        val folderId:String = applicationContext.findFolderId(parentIdOfFolder)

        if (folderId == "0") {
            println("Sub folder :" + parentIdOfFolder + "   not exits")
            // File's metadata.
            val fileMetadata = com.google.api.services.drive.model.File()
            fileMetadata.name = parentIdOfFolder
            fileMetadata.mimeType = "application/vnd.google-apps.folder"
            // When folders already exist, the caller's list is used as given; a null list sets no
            // parents, and the folder lands in the root.
            fileMetadata.parents = parentId
            val result = applicationContext.getDriveService()!!.files().create(fileMetadata).setFields("id").execute()
            println("Folder ID: " + result.id)
            return result.id
        }
        else {
            println("Sub folder :" + parentIdOfFolder + "   already exits")
            return folderId
        }
    }
    else {
        println("Sub folders :" + parentIdOfFolder + " files are not exist in drive:" + result.files)
        // File's metadata.
        val fileMetadata = com.google.api.services.drive.model.File()
        fileMetadata.name = parentIdOfFolder
        fileMetadata.mimeType = "application/vnd.google-apps.folder"
        // When the account has no folders at all, parentId is not used, and the app folder becomes
        // the parent instead.
        fileMetadata.parents = ensureParentFolder(applicationContext.getString(R.string.app_name)).ifEmpty { throw IOException("App folder not available") }
        val result = getDriveService()!!.files().create(fileMetadata).setFields("id").execute()
        println("Folder ID: " + result.id)
        return result.id
    }

}

fun Context.drawableToBitmap(drawable: Drawable?):Bitmap {
    // The bitmap takes the drawable's intrinsic size, and the bounds below span the whole canvas,
    // so the drawable is drawn at full size once.
    val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable!!.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable!!.setBounds(0, 0, canvas.width, canvas.height)
    drawable!!.draw(canvas)
    return bitmap
}


fun Context.splitFilePath(filePath: String): Triple<String, String, String>? {
    val file = java.io.File(filePath)
    // A path that does not exist gives null. Otherwise, for "/storage/emulated/0/Backup/a.tar.gz"
    // the parent "/storage/emulated/0/Backup" contains "0/", and the result is ("Backup",
    // "a.tar.gz", "gz").
    if (file.exists()) {
        val parent = file.parent
        val start = parent.indexOf("0/")
        // The sub-path is everything after the first "0/" in the parent. For a file directly in
        // "/storage/emulated/0" the parent has no "0/", and the sub-path is "".
        val subPath = if (start == -1) "" else parent.substring(start + 2, parent.length)
        val name = file.name
        // A name with no dot gives the whole name back as the extension, because
        // substringAfterLast returns its input when the delimiter is missing.
        val extension = name.substringAfterLast(".")
        return Triple(subPath, name, extension)
    }
    return null
}


fun Context.getDriveService(): com.google.api.services.drive.Drive? {
    // With no signed-in account, the method skips the try block and returns null; every Drive
    // helper in this file depends on this.
    val account = GoogleSignIn.getLastSignedInAccount(applicationContext)
    if (account != null) {
        try {
            // The drive.file scope lets the client see only files that this app created or opened,
            // so folder lists cover just those.
            val credential = GoogleAccountCredential.usingOAuth2(
                applicationContext, listOf("https://www.googleapis.com/auth/drive.file")
            )
            credential.selectedAccount = (if (account.email != null)
                 Account(account.email, "com.google")
            else null)!!
            return Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                JacksonFactory.getDefaultInstance(),
                credential
            )
                .setApplicationName(applicationContext.resources.getString(R.string.app_name))
                // Runs and tests point the client at a local Drive server with -Ddrive.rootUrl=...
                .setRootUrl(System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL))
                .build()

        }
        catch (e:UserRecoverableAuthIOException)
        {


            println(e.toString())

        }
    }
    return null
}



fun Context.showProgressNotification(title:String?,text:String,isDownloading:String?, channelName:String,progress:Int) {
    // The channel name is parsed as the notification id, so it must be a decimal integer string. A
    // later call with the same value replaces the notification shown earlier.
    val notificationId=channelName.toInt()

    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val channelID = "0"
    val notificationChannel =
        NotificationChannel(channelID, "noti", NotificationManager.IMPORTANCE_HIGH)
    // Creating channel "0" again when it already exists keeps the channel, so calling this on
    // every update is harmless.
    notificationManager.createNotificationChannel(notificationChannel)

    val builder = NotificationCompat.Builder(this, channelID)

    val drawable = resources.getDrawable(R.drawable.ic_launcher_foreground)
    val bitmap = drawableToBitmap(drawable)

    // For example, "InProgress" with progress 40 shows an ongoing notification with a bar at 40 of
    // 100 and "40 %" as expanded text. Any other status becomes the expanded text of a dismissible
    // notification.
    if(isDownloading == "InProgress") {
        builder.apply {
            setSmallIcon(R.drawable.ic_launcher_foreground)
            setContentTitle(title)
            setContentText(text)
            setStyle(NotificationCompat.BigTextStyle().bigText("$progress %"))
            setLargeIcon(bitmap)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setGroup("0")
            // Because alerts fire only once, repeated progress updates under the same id refresh
            // the notification without sounding again.
            setOnlyAlertOnce(true)
            setAutoCancel(false)
            setOngoing(true)
            setProgress(100, progress, false)
        }
    }
    else {
        builder.apply {
            setSmallIcon(R.drawable.ic_launcher_foreground)
            setContentTitle(title)
            setContentText(text)
            setStyle(NotificationCompat.BigTextStyle().bigText(isDownloading))
            setLargeIcon(bitmap)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setGroup("0")
            setOnlyAlertOnce(true)
            setAutoCancel(true)
            setOngoing(false)
        }
    }
        // This overrides the priority set in either branch, so the notification is always built
        // with high priority.
        builder.priority = NotificationCompat.PRIORITY_HIGH
    notificationManager.notify(notificationId, builder.build())
}

fun Context.showRetryNotification(title: String? ,retryPI: PendingIntent?, cancelPI: PendingIntent?) {
    // The id is fixed at 2. A progress notification posted with channel name "2" is replaced by
    // this one, and the reverse is also true.
    val notificationId=2

    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val channelID = "0"
    val notificationChannel =
        NotificationChannel(channelID, "noti", NotificationManager.IMPORTANCE_HIGH)
    notificationManager.createNotificationChannel(notificationChannel)

    val builder = NotificationCompat.Builder(this, channelID)

    val drawable = resources.getDrawable(R.drawable.ic_launcher_foreground)
    val bitmap = drawableToBitmap(drawable)


        builder.apply {
            setSmallIcon(R.drawable.ic_launcher_foreground)
            setContentTitle(title)
            setContentText("Try Again")
            setStyle(NotificationCompat.BigTextStyle().bigText("Please check your Internet."))
            setLargeIcon(bitmap)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setGroup("0")
            setOnlyAlertOnce(true)
            setAutoCancel(true)
            setOngoing(false)
            // The actions appear in the order they are added, Cancel first and Try Again second,
            // each firing the PendingIntent it is given.
            addAction(R.drawable.ic_cancel, "Cancel", cancelPI)
            addAction(R.drawable.ic_play, "Try Again", retryPI)
        }

    builder.priority = NotificationCompat.PRIORITY_HIGH
    notificationManager.notify(notificationId, builder.build())
}

/**
 * The helpers above as called from other classes, with the context as first argument.
 */
object GoogleDriveHelper {
    /**
     * Here context.getDriveService() resolves to the top-level extension, because this member
     * takes the context as an argument and is not an extension.
     */
    fun getDriveService(context: Context) = context.getDriveService()

    fun findFolderId(context: Context, name: String) = context.findFolderId(name)

    fun ensureParentFolder(context: Context, parentFolder: String) = context.ensureParentFolder(parentFolder)

    fun ensureSubFolder(context: Context, subFolder: String) =
        cloud.zalneren.backup.restore.backup.worker.ensureSubFolder(context, subFolder)

    fun ensureSubFolderId(context: Context, subFolder: String, parentId: List<String>?) =
        context.ensureSubFolderId(subFolder, parentId)

    fun splitFilePath(context: Context, filePath: String) = context.splitFilePath(filePath)

    /**
     * The parameters map in order: bigTitle becomes the content text, and contentText becomes the
     * status, where "InProgress" means a running transfer and any other value is shown as the
     * final message.
     */
    fun showProgressNotification(context: Context, title: String?, bigTitle: String, contentText: String?, channelName: String, progress: Int) =
        context.showProgressNotification(title, bigTitle, contentText, channelName, progress)

    fun showRetryNotification(context: Context, title: String?, retryPI: PendingIntent?, cancelPI: PendingIntent?) =
        context.showRetryNotification(title, retryPI, cancelPI)
}
