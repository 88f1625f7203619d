/*
 * Builds one shared exit confirmation dialog and shows it with a caller-supplied message and
 * action. createExitDialog inflates the exit_dialog layout, wraps its child views in a
 * PremiumSubsBinding and stores both the binding and the AlertDialog in top-level lateinit
 * properties. It must therefore run before showExitDialog or ActivityClickListener's exit branch
 * touches them. Each showExitDialog call reuses that single dialog and replaces its click
 * listeners, so only the latest callback is wired. ExitDialogHelper exposes the same functions and
 * the current dialog through an object.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import app.ui.binding.PremiumSubsBinding
import cloud.zalneren.backup.restore.DismissNavigator
import cloud.zalneren.backup.restore.R
import com.google.android.gms.internal.consent_sdk.c0_2
import androidx.appcompat.app.AlertDialog
import compat.AlertDialogBuilder
import androidx.appcompat.app.AppCompatActivity

lateinit var exitDialogBinding: PremiumSubsBinding
lateinit var exitDialog: AlertDialog

fun Context.createExitDialog() {
    val view = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null, false)
    val id = R.id.adContainerView
    // Each required child is looked up by id through c0_2.e; a missing one fails at once with a
    // NullPointerException naming the resource, before either global is assigned.
    val adContainerView = c0_2.e(view, id) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    val btnNo = c0_2.e(view, R.id.btn_no) as AppCompatButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_no)}")
    val btnYes = c0_2.e(view, R.id.btn_yes) as AppCompatButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_yes)}")
    val linearLayout = c0_2.e(view, R.id.linearLayout) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.linearLayout)}")
    val linearLayout2 = c0_2.e(view, R.id.linearLayout2) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.linearLayout2)}")
    val tvDesc = c0_2.e(view, R.id.tvDesc) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvDesc)}")
    val tvTitleD = c0_2.e(view, R.id.tv_TitleD) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_TitleD)}")

    exitDialogBinding = PremiumSubsBinding(
        view as CardView,
        adContainerView,
        btnNo,
        btnYes,
        linearLayout,
        linearLayout2,
        tvDesc,
        tvTitleD
    )
    // Calling this again replaces both globals; the ExitDialogHelper getter reads whichever dialog
    // was assigned last.
    exitDialog = AlertDialogBuilder(this).create()
    exitDialog.setView(exitDialogBinding.buyButton)
    exitDialog.setOnDismissListener(DismissNavigator(5))
    // window is available only after create(), which is why create() comes first; the !! throws if
    // it is still null.
    exitDialog.window!!
        .setBackgroundDrawableResource(R.drawable.transparent_bg)
}


fun AppCompatActivity.showExitDialog(msg: String, callbacksView: () -> Unit) {
    exitDialog.show()
    exitDialogBinding.run {
        descView.text = msg
        lottieView.setOnClickListener(ActionClickListener(1))
        // ActivityClickListener with code 2 dismisses exitDialog and then runs callbacksView.
        durationView.setOnClickListener(ActivityClickListener(2, callbacksView))
    }
}

/** The exit dialog under the object form MainActivity, SettingsActivity and ActionClickListener use. */
object ExitDialogHelper {
    val exitDialog: AlertDialog get() = cloud.zalneren.backup.restore.backup.ui.exitDialog

    fun createExitDialog(activity: Context) = activity.createExitDialog()

    fun showExitDialog(context: AppCompatActivity, msg: String, action: () -> Unit) = context.showExitDialog(msg, action)
}
