/*
 * Handles taps on the settings screen, and the type given at construction picks the behavior. For
 * type 0 it builds a language-picker dialog and stores it in the static
 * SettingsActivity.DialogLanguage field. It then refills the activity's pendingItems list with a
 * fixed set of LanguageItem rows and hands that list to a SettingsListAdapter, which a search view
 * also receives. Any other type closes the settings activity and starts MainActivity in a cleared
 * task, using the context held in SettingsActivity.activity. Because the dialog lives in a static
 * field, each tap replaces the earlier reference.
 */
package cloud.zalneren.backup.restore.setting

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cloud.zalneren.backup.restore.DismissNavigator
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MainActivity
import cloud.zalneren.backup.restore.base.ui.apk.CompletionCallback
import cloud.zalneren.backup.restore.databinding.ChangeLanguageDialogBinding
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import model.LanguageItem

class SettingsClickListener(val activity: SettingsActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // 0: language picker dialog, otherwise back to the main screen
            0 -> {
                // The binding supplies the dialog's content view (b.root) as well as the search
                // view and list wired up below.
                val b = ChangeLanguageDialogBinding.inflate(LayoutInflater.from(activity))
                val dialog = AlertDialog.Builder(activity).create()
                // Once this assignment is made, the field and the local dialog are the same
                // object, so the calls below that go through the static field act on this dialog.
                SettingsActivity.DialogLanguage = dialog
                dialog.setView(b.root)
                SettingsActivity.DialogLanguage.setCancelable(true)
                // The !! throws if the dialog has no window; the transparent background lets the
                // layout's own shape show instead of the default dialog frame.
                SettingsActivity.DialogLanguage.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                SettingsActivity.DialogLanguage.show()
                // The dismiss listener is attached after show(), so it fires on any later
                // dismissal, by cancel or by code.
                SettingsActivity.DialogLanguage.setOnDismissListener(DismissNavigator(9))

                // A one-column GridLayoutManager is declared as LinearLayoutManager, which it
                // extends, so it behaves like a plain vertical list.
                val manager: LinearLayoutManager = GridLayoutManager(activity, 1)
                manager.orientation = RecyclerView.VERTICAL
                b.rvLanguageList.layoutManager = manager

                // The list belongs to the activity and is cleared before refilling, so repeated
                // taps don't stack duplicate rows; the adapter keeps it as items and copies it
                // into filteredItems.
                activity.pendingItems.apply {
                    clear()
                    add(LanguageItem(R.drawable.eng_flag, "English"))
                    add(LanguageItem(R.drawable.ar_flag, "(Arabic)العربية"))
                    add(LanguageItem(R.drawable.french_flag, "French"))
                    add(LanguageItem(R.drawable.italian_flag, "Italian"))
                    add(LanguageItem(R.drawable.spanish_flag, "Spanish"))
                    add(LanguageItem(R.drawable.portguess_flag, "Portuguese"))
                    add(LanguageItem(R.drawable.german_flag, "German"))
                    add(LanguageItem(R.drawable.indo_flag, "Indonesian"))
                    add(LanguageItem(R.drawable.russian_flag, "Russian"))
                    add(LanguageItem(R.drawable.malay_flag, "Malaysian"))
                    add(LanguageItem(R.drawable.chinees_flag, "Chinese"))
                    add(LanguageItem(R.drawable.iran_flag, "(Persian) \u0641\u0627\u0631\u0633\u06cc"))
                    add(LanguageItem(R.drawable.turkish_flag, "Turkish"))
                    add(LanguageItem(R.drawable.thai_flag, "Thai"))
                    add(LanguageItem(R.drawable.vitanmese_flag, "Vietnamese"))
                    add(LanguageItem(R.drawable.polish_flag, "Polish"))
                    add(LanguageItem(R.drawable.greek_flag, "Greek"))
                    add(LanguageItem(R.drawable.czech_flag, "Czech"))
                    add(LanguageItem(R.drawable.swedish_flag, "Swedish"))
                    add(LanguageItem(R.drawable.hungry_flag, "Hungarian"))
                    add(LanguageItem(R.drawable.norway_flag, "Norwegian"))
                    add(LanguageItem(R.drawable.japanees_flag, "Japanese"))
                    add(LanguageItem(R.drawable.hinid_flag, "Hindi"))
                    add(LanguageItem(R.drawable.danish_flag, "Danish"))
                    add(LanguageItem(R.drawable.korean_flag, "Korean"))
                    add(LanguageItem(R.drawable.finish_flag, "Finish"))

                }.also { languageItems ->
                    val languageAdp = SettingsListAdapter(languageItems, 0)
                    // The search view's query events go to a CompletionCallback that receives the
                    // same adapter the list shows.
                    b.searchView.setOnQueryTextListener(CompletionCallback(3, languageAdp))
                    // refresh() is called before the adapter is attached to the RecyclerView.
                    languageAdp.refresh()
                    b.rvLanguageList.adapter = languageAdp
                }
            }

            else -> {
                // finish() only marks the settings activity to close, so the lines below still run
                // and start the next screen.
                activity.finish()
                // The launch goes through the static SettingsActivity.activity, not through this
                // listener's own activity field.
                val contextProvider = SettingsActivity.activity
                val intent = Intent(contextProvider, MainActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // With NEW_TASK and CLEAR_TASK, MainActivity starts in a fresh task and earlier
                // activities are removed, so Back does not return to settings.
                contextProvider.startActivity(intent)
            }
        }
    }
}
