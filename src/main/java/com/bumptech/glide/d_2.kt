package com.bumptech.glide

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import app.ui.binding.CardTextBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showConfirmDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's loading dialog (one at a time, shared by every screen), and A, the confirm dialog
 * before the SMS permission request. Not a Glide class.
 */
object d_2 {
    lateinit var progressDialog: AlertDialog
    lateinit var progressInfiniteDialogBinding: CardTextBinding

    /**
     * Shows the loading dialog with the message as its title. It cannot be cancelled, so it stays
     * until i is called.
     */
    @JvmStatic
    fun z(activity: Activity, message: String) {
        val view = activity.layoutInflater.inflate(R.layout.infinite_progress_bar_layout, null, false)
        progressInfiniteDialogBinding = CardTextBinding(view as CardView, view.findViewById<TextView>(R.id.tv_titleProgress))
        progressDialog = AlertDialog.Builder(activity).create()
        progressDialog.setView(progressInfiniteDialogBinding.root)
        progressDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
        progressDialog.setCancelable(false)
        progressDialog.show()
        progressInfiniteDialogBinding.titleView.text = message
    }

    /** Hides the loading dialog, if one is showing. */
    @JvmStatic
    fun i(activity: Activity) {
        if (::progressDialog.isInitialized && progressDialog.isShowing) progressDialog.dismiss()
    }

    @JvmStatic
    fun A(activity: AppCompatActivity, callbackDone: () -> Unit, callbacksView2: () -> Unit) =
        activity.showConfirmDialog(callbackDone, callbacksView2)
}
