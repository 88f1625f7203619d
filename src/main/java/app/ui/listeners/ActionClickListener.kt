package app.ui.listeners

import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import android.view.View
import app.callbacks.TaskCallback
import app.common.FolderViewHolder
import app.messages.ConversationViewHolder
import app.tasks.TaskExecutors
import app.tasks.TaskOnStopCallback
import app.tasks.TouchListener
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
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.internal.LifecycleCallback
import java.io.File
import java.lang.ref.WeakReference
import signin.GoogleSignInHelper

/**
 * One listener type serves many screens and picks its behaviour by action code. Target and payload
 * are cast per action, so a mismatched pair throws ClassCastException only when clicked.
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
                val elapsedTime = currentClickTime - clickListener.lastClickTime
                // The stamp is updated even for rejected clicks, so steady tapping keeps being
                // ignored. Clicks at 0, 500 and 1000 ms give gaps of 500 and 500, so both later
                // clicks are dropped.
                clickListener.lastClickTime = currentClickTime
                
                // The gap must exceed 600 ms; exactly 600 is rejected.
                if (elapsedTime > 600L) {
                    val outer = (clickListener as FileItemClickListener).browser
                    outer.listener?.let { l ->
                        val file = outer.adapter.files.get(position) as File
                        val activity = l as FilePickerActivity
                        // Opening the file is posted 150 ms later on the Handler of the clicking
                        // thread, not run inside onClick.
                        Handler().postDelayed(FolderViewHolder(13, activity, file), 150L)
                    }
                }
            }
            // Action 1: Google sign-in from MainActivity
            1 -> {
                val activity = target as ActivityMainBinding
                val mainActivity = payload as MainActivity
                
                // The checkbox chooses between silent sign-in and the interactive intent; both
                // build the same options.
                if (activity.checkBox.isChecked) {
                    // Silent sign-in with the default options and the extra scopes
                    val options = GoogleSignInOptions.L
                    HashSet<Any>()
                    HashMap<Any, Any>()
                    com.bumptech.glide.c_2.q(options)
                    // Copy the default scopes so adding to them leaves the shared default options
                    // untouched.
                    val scopes = HashSet(options.q)
                    // All other fields carry over unchanged from the defaults; only the scope set
                    // differs.
                    val serverAuthCodeRequested = options.F
                    val forceCodeForRefreshToken = options.G
                    val idTokenRequested = options.E
                    val serverClientId = options.H
                    val account = options.D
                    val hostedDomain = options.I
                    val extensions = GoogleSignInOptions.l(options.J)
                    val logSessionId = options.K
                    scopes.add(GoogleSignInOptions.N)
                    scopes.add(GoogleSignInOptions.M)
                    // P is removed only when Q is also present.
                    if (scopes.contains(GoogleSignInOptions.Q)) {
                        val scope = GoogleSignInOptions.P
                        if (scopes.contains(scope)) {
                            scopes.remove(scope)
                        }
                    }
                    // O is added only when an ID token is requested and either no account is set
                    // or scopes remain.
                    if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                        scopes.add(GoogleSignInOptions.O)
                    }
                    val task = GoogleSignInHelper.getClient(
                        mainActivity,
                        GoogleSignInOptions(3, ArrayList(scopes), account, idTokenRequested, serverAuthCodeRequested,
                            forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId)
                    ).silentSignIn()
                    val authListener = DriveAuthListener(mainActivity, 1)
                    val executor = TaskExecutors.mainThread
                    val successListener = TouchListener(executor, authListener)
                    task.listenerQueue.enqueue(successListener)
                    // Drop the listener when the activity stops
                    val fragment = LifecycleCallback.b(mainActivity)
                    // The lookup and creation happen under the fragment lock, so concurrent calls
                    // reuse a single TaskOnStopCallback.
                    val stopCallback = synchronized(fragment) {
                        fragment.getCallbackOrNull(TaskOnStopCallback::class.java, "TaskOnStopCallback") as TaskOnStopCallback?
                            ?: TaskOnStopCallback(fragment)
                    }
                    synchronized(stopCallback.listeners) {
                        // A weak reference means the stop callback does not keep the listener
                        // alive by itself.
                        stopCallback.listeners.add(WeakReference(successListener))
                    }
                    // This runs only after the listener and stop callback are registered, so any
                    // delivery it triggers finds both in place.
                    task.notifyListenersIfComplete()
                    // Failures are delivered on the same main-thread executor as success.
                    task.addOnFailureListener(executor, TaskCallback(9))
                } else {
                    // Interactive sign-in through the sign-in intent
                    androidx.sqlite.db.framework.e_2.w(mainActivity)
                    val options = GoogleSignInOptions.L
                    HashSet<Any>()
                    HashMap<Any, Any>()
                    com.bumptech.glide.c_2.q(options)
                    val scopes = HashSet(options.q)
                    val serverAuthCodeRequested = options.F
                    val forceCodeForRefreshToken = options.G
                    val idTokenRequested = options.E
                    val serverClientId = options.H
                    val account = options.D
                    val hostedDomain = options.I
                    val extensions = GoogleSignInOptions.l(options.J)
                    val logSessionId = options.K
                    scopes.add(GoogleSignInOptions.N)
                    scopes.add(GoogleSignInOptions.M)
                    if (scopes.contains(GoogleSignInOptions.Q)) {
                        val scope = GoogleSignInOptions.P
                        if (scopes.contains(scope)) {
                            scopes.remove(scope)
                        }
                    }
                    if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                        scopes.add(GoogleSignInOptions.O)
                    }
                    // The result comes back through onActivityResult with request code 0.
                    mainActivity.startActivityForResult(
                        GoogleSignInHelper.getClient(
                            mainActivity,
                            GoogleSignInOptions(3, ArrayList(scopes), account, idTokenRequested, serverAuthCodeRequested,
                                forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId)
                        ).getSignInIntent(), 
                        0
                    )
                }
            }
            // Action 2: Archive folder click
            2 -> {
                val adapter = target as ArchiveAdapter2
                val holder = payload as ArchiveViewHolder
                // An empty path opens nothing; otherwise it is passed as a String under the key
                // "path".
                if (adapter.path.length > 0) {
                    val view = holder.itemView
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
                    // The reset happens only when a path exists, just before the screen starts.
                    AudioSelectionHelper.reset()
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
                    // As with audio, the reset runs only on a non-empty path, before the launch.
                    MediaFileUtils.reset()
                    val view = holder.itemView
                    val intent = Intent(view.context, MediaImagesActivity::class.java)
                    intent.putExtra("path", adapter.path.toString())
                    view.context.startActivity(intent)
                }
            }
            // Action 6: Restore process click
            6 -> {
                val activity = target as RestoreProcessActivity
                val items = payload as ArrayList<*>
                RestoreProcessActivity.handleStartStopClick(activity, items)
            }
            // Action 7: SMS conversation click
            7 -> {
                val adapter = target as ConversationViewHolder
                val conversionName = payload as String
                val view = adapter.itemView
                val intent = Intent(view.context, SmsViewActivity::class.java)
                // The conversation name travels under the same "path" key the folder screens use.
                intent.putExtra("path", conversionName)
                view.context.startActivity(intent)
            }
            // Action 8: Format item click
            else -> {
                 // Every code other than 0–7 ends up here, so an unexpected code still casts
                 // target to FormatViewHolder.
                 FormatViewHolder.onItemClicked(target as FormatViewHolder, payload as PathCallback)
            }
        }
    }
    
}
