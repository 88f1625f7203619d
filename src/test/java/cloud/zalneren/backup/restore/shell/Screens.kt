package cloud.zalneren.backup.restore.shell

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/** The texts of the visible views under a view, in layout order. */
fun visibleTexts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val texts = ArrayList<String>()
    if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
    if (view is ViewGroup) for (i in 0 until view.childCount) texts.addAll(visibleTexts(view.getChildAt(i)))
    return texts
}

/** The screen an activity shows (its window's views), with the dialog on top of it if any. */
fun screen(activity: Activity): String {
    val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    val lines = ArrayList<String>()
    lines.add("[${activity.javaClass.simpleName}] " + visibleTexts(activity.window.decorView).joinToString(" | "))
    if (dialog != null) lines.add("[dialog] " + visibleTexts(dialog.window!!.decorView).joinToString(" | "))
    return lines.joinToString("\n")
}

fun idle(seconds: Long) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

/** Robolectric draws no frames; a drawer slides on each frame's computeScroll, so one is run here after the slide's time. */
fun slid(drawer: androidx.drawerlayout.widget.DrawerLayout): androidx.drawerlayout.widget.DrawerLayout {
    idle(1)
    drawer.computeScroll()
    idle(1)
    return drawer
}

/** The activity class the given activity last started. */
fun startedFrom(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

/** Billing answers the given products as owned (the stand-in's test call), then the app rereads them. */
fun own(app: android.content.Context, type: String, vararg productIds: String) {
    com.android.billingclient.api.BillingClient.setOwnedPurchases(type, productIds.map {
        com.android.billingclient.api.Purchase("{\"productId\":\"$it\",\"purchaseToken\":\"token-$it\",\"purchaseState\":1}", "")
    })
    val billing = com.bumptech.glide.c_2.M(app)
    billing.launch { billing.updateSubscriptionStatus() }
    idle(1)
}

/** The answers billing reports to the screen from now on (purchase flows' results), in order. */
fun purchaseAnswers(app: android.content.Context): List<Int> {
    val answers = ArrayList<Int>()
    com.bumptech.glide.c_2.M(app).uiCallback = object : cloud.zalneren.backup.restore.puchase.PurchaseCallback {
        override fun onPurchaseComplete() { answers.add(0) }
        override fun onResult(result: Int) { answers.add(result) }
    }
    return answers
}
