/*
 * Routes clicks from many screens through one handler: the integer action picks a branch, and
 * target and payload are cast to the types that branch expects. Most branches start an activity
 * and pass it a path string taken from an adapter or a conversation name. Others throttle
 * file-picker clicks, run Google sign-in or sign-out, or hand work to static helpers. Pairing an
 * action with the wrong target or payload types fails with ClassCastException only when the click
 * happens.
 */
package app.ui.listeners

import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import android.view.View
import app.common.FolderViewHolder
import app.messages.ConversationViewHolder
import app.ui.binding.ActivityMainBinding
import arte.programar.materialfile.ui.FilePickerActivity
import cloud.zalneren.backup.restore.base.ui.DriveAuthListener
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveAdapter2
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveViewHolder
import cloud.zalneren.backup.restore.base.ui.archives.MediaArchieveActivity
import cloud.zalneren.backup.restore.base.ui.audio.AudioSelectionHelper
import cloud.zalneren.backup.restore.base.ui.audio.InfoViewHolder
import cloud.zalneren.backup.restore.base.ui.audio.MediaAudioActivity
import cloud.zalneren.backup.restore.base.ui.documents.CardViewHolder
import cloud.zalneren.backup.restore.base.ui.documents.MediaDocumentsActivity
import cloud.zalneren.backup.restore.base.ui.documents.PathCallback
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.photos.ui.MediaItemViewHolder
import cloud.zalneren.backup.restore.restore.ui.RestoreProcessActivity
import cloud.zalneren.backup.restore.sms.ui.SmsViewActivity
import cloud.zalneren.backup.restore.utils.FormatViewHolder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.io.File

/**
 * The three values are fixed at construction, so each instance always runs the same branch; any
 * action outside 0 to 7 falls into the else branch.
 */
class ActionClickListener(
    val action: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        when (action) {
            // Action 0: File item click in the file picker, throttled to one per 600 ms
            0 -> {
                val adapter = target as FileItemViewHolder
                val clickListener = payload as ThrottledClickListener
                
                val position = adapter.getAdapterPosition()
                val currentClickTime = SystemClock.uptimeMillis()
                // uptimeMillis is monotonic, so changes to the wall clock cannot break the
                // throttle.
                val elapsedTime = currentClickTime - clickListener.lastClickTime
                // The time is stored on every click, even rejected ones, so steady tapping keeps
                // the window closed: a pass at 1000 ms, then taps at 1400 and 1800 ms each give
                // 400 ms elapsed and are both rejected.
                clickListener.lastClickTime = currentClickTime
                
                // The comparison is strict, so a click exactly 600 ms after the previous one is
                // still ignored.
                if (elapsedTime > 600L) {
                    val outer = (clickListener as FileItemClickListener).browser
                    // When the browser has no listener the click is dropped, although its time was
                    // already recorded.
                    outer.listener?.let { l ->
                        val file = outer.adapter.files.get(position) as File
                        // The position read before the throttle check indexes the adapter's files
                        // list.
                        val activity = l as FilePickerActivity
                        // Handler() binds to the calling thread's looper, which for a click
                        // callback is the main thread, so the folder action runs there 150 ms
                        // later.
                        Handler().postDelayed(FolderViewHolder(13, activity, file), 150L)
                    }
                }
            }
            // Action 1: Google sign-in from MainActivity
            1 -> {
                val activity = target as ActivityMainBinding
                val mainActivity = payload as MainActivity
                
                // The checkbox chooses between signing out and the interactive intent; both
                // build the same options.
                if (activity.btnGoogleDrive.isChecked) {
                    // Sign out with the default options plus email and profile
                    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .build()
                    // signOut returns a Task, and DriveAuthListener handles its completion.
                    val task = GoogleSignIn.getClient(
                        mainActivity,
                        options
                    ).signOut()
                    // The result is delivered on the main thread while the activity is started.
                    task.addOnCompleteListener(mainActivity, DriveAuthListener(mainActivity, 1))
                } else {
                    // Interactive sign-in through the sign-in intent
                    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .build()
                    // Request code 0 is how MainActivity's result handling recognises this sign-in
                    // intent.
                    mainActivity.startActivityForResult(
                        GoogleSignIn.getClient(
                            mainActivity,
                            options
                        ).getSignInIntent(), 
                        0
                    )
                }
            }
            // Action 2: Archive folder click
            2 -> {
                // Actions 2 to 5 share ArchiveAdapter2 as the target and differ only in the holder
                // type, any count helper called first, and the activity started.
                val adapter = target as ArchiveAdapter2
                val holder = payload as ArchiveViewHolder
                // An empty path makes the click do nothing; otherwise the path text goes to the
                // new activity under the key path.
                if (adapter.path.length > 0) {
                    val view = holder.itemView
                    // The row view's context launches the activity, so the launch comes from
                    // whatever context the row belongs to.
                    val intent = Intent(view.context, MediaArchieveActivity::class.java)
                    intent.putExtra("path", adapter.path.toString())
                    view.context.startActivity(intent)
                }
            }
            // Action 3: Audio folder click
            3 -> {
                val adapter = target as ArchiveAdapter2
                val holder = payload as InfoViewHolder
                if (adapter.path.length > 0) {
                    // The audio counts are updated before the intent is built, and only when the
                    // path is non-empty.
                    AudioSelectionHelper.manageCounts()
                    val view = holder.itemView
                    val intent = Intent(view.context, MediaAudioActivity::class.java)
                    intent.putExtra("path", adapter.path.toString())
                    view.context.startActivity(intent)
                }
            }
            // Action 4: Documents folder click
            4 -> {
                val adapter = target as ArchiveAdapter2
                val holder = payload as CardViewHolder
                if (adapter.path.length > 0) {
                    val view = holder.itemView
                    val intent = Intent(view.context, MediaDocumentsActivity::class.java)
                    intent.putExtra("path", adapter.path.toString())
                    view.context.startActivity(intent)
                }
            }
            // Action 5: Images folder click
            5 -> {
                val adapter = target as ArchiveAdapter2
                val holder = payload as MediaItemViewHolder
                if (adapter.path.length > 0) {
                    // As in the audio branch, the counts are refreshed only for a non-empty path
                    // and before the activity starts.
                    MediaFileUtils.refreshCounts()
                    val view = holder.itemView
                    val intent = Intent(view.context, MediaImagesActivity::class.java)
                    intent.putExtra("path", adapter.path.toString())
                    view.context.startActivity(intent)
                }
            }
            // Action 6: Restore process click
            6 -> {
                val activity = target as RestoreProcessActivity
                // The cast only checks that the payload is an ArrayList; its element type is left
                // unchecked.
                val items = payload as ArrayList<*>
                // What start and stop do with the items is left to the static
                // handleStartStopClick.
                RestoreProcessActivity.handleStartStopClick(activity, items)
            }
            // Action 7: SMS conversation click
            7 -> {
                val adapter = target as ConversationViewHolder
                val conversionName = payload as String
                val view = adapter.itemView
                val intent = Intent(view.context, SmsViewActivity::class.java)
                // The conversation name uses the same path key as the folder branches, but without
                // the non-empty check they apply.
                intent.putExtra("path", conversionName)
                view.context.startActivity(intent)
            }
            // Action 8: Format item click
            else -> {
                 // Any action other than 0 to 7 reaches this branch, not just 8, and the static
                 // onItemClicked receives both the holder and the callback.
                 FormatViewHolder.onItemClicked(target as FormatViewHolder, payload as PathCallback)
            }
        }
    }
    
}
