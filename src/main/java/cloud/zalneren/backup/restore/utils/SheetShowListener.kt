/*
 * Sets up a bottom sheet once its dialog is shown, branching on kind: 0 for FormatsBottomSheet and
 * any other value for SortBottomSheet. Both branches store the sheet's design_bottom_sheet view in
 * the owner's companion field, set its peek height and pass dismissal to the owner through
 * DismissForwarder. The formats branch rebuilds the six-entry format list, ticks the entry
 * matching Common.currentFormat and attaches a searchable FormatAdapter. The sort branch wires the
 * buttons and radio groups and checks the buttons that match Common.isAscending and Common.sortBy.
 * The owner's binding must already be set.
 */
package cloud.zalneren.backup.restore.utils

import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.ActionClickListener
import cloud.zalneren.backup.restore.base.ui.ClickListener
import cloud.zalneren.backup.restore.base.ui.apk.CompletionCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SheetShowListener(val peekHeight: Int, val owner: BottomSheetDialogFragment, val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                val formatsSheet = owner as FormatsBottomSheet
                // Stored statically so FormatViewHolder.onItemClicked can hide this sheet later.
                FormatsBottomSheet.bottomSheetView =
                    (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(FormatsBottomSheet.bottomSheetView).peekHeight = peekHeight
                // This replaces whatever dismiss listener the dialog had; DismissForwarder passes
                // the event on to the owner's onDismiss.
                di.setOnDismissListener(
                    DismissForwarder(
                        formatsSheet,
                        kind
                    )
                )
                // A grid with one column laid out vertically, so the rows stack like a plain list.
                val layoutManager = GridLayoutManager(formatsSheet.context, 1)
                layoutManager.orientation = GridLayoutManager.VERTICAL
                (formatsSheet.binding.okButton as RecyclerView).layoutManager = layoutManager
                // Cleared first because this runs on every show; without it, the six entries would
                // be added again each time.
                formatsSheet.formatList.clear()
                formatsSheet.formatList.add(ExtensionModel(formatsSheet.getString(R.string.all), true))
                formatsSheet.formatList.add(ExtensionModel(formatsSheet.getString(R.string.pdf), false))
                formatsSheet.formatList.add(ExtensionModel(formatsSheet.getString(R.string.doc), false))
                formatsSheet.formatList.add(ExtensionModel(formatsSheet.getString(R.string.xls), false))
                formatsSheet.formatList.add(ExtensionModel(formatsSheet.getString(R.string.csv), false))
                formatsSheet.formatList.add(ExtensionModel(formatsSheet.getString(R.string.ppt), false))
                // Only an entry whose name equals Common.currentFormat stays selected, which
                // overrides the true given to the first entry. For example, if currentFormat is
                // the pdf string, only that row is ticked, and if nothing matches, no row is
                // ticked.
                for (item in formatsSheet.formatList) {
                    item.selected = item.name.toString() == Common.currentFormat
                }
                val adapter =
                        FormatAdapter(formatsSheet.formatList, formatsSheet.callbackListener)
                formatsSheet.binding.searchView.setOnQueryTextListener(
                        CompletionCallback(5, adapter)
                )
                // The adapter is attached right after this call, and attaching it is what lays out
                // the rows.
                adapter.notifyDataSetChanged()
                (formatsSheet.binding.okButton as RecyclerView).adapter = adapter
                formatsSheet.binding.confirmButton.setOnClickListener(ActionClickListener(8))

            }
            else -> {
                val formatsSheet = owner as SortBottomSheet
                SortBottomSheet.sortView =
                    (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
                // sortView is declared nullable, so !! asserts the value just stored.
                BottomSheetBehavior.from(SortBottomSheet.sortView!!).peekHeight = peekHeight
                di.setOnDismissListener(
                    DismissForwarder(
                        formatsSheet,
                        kind
                    )
                )
                formatsSheet.binding.button.setOnClickListener(
                        ClickListener(2, formatsSheet)
                )

                formatsSheet.binding.icon.setOnClickListener(ActionClickListener(9))
                (formatsSheet.binding.groupTwo as RadioGroup).setOnCheckedChangeListener(
                        RadioCheckListener(
                                owner = formatsSheet, kind = 0
                        )
                )
                (formatsSheet.binding.groupOne as RadioGroup).setOnCheckedChangeListener(
                        RadioCheckListener(
                                owner = formatsSheet, kind = 1
                        )
                )
                // Shows the stored direction: linearView is checked for ascending and dividerView
                // for descending.
                if (Common.isAscending) {
                    formatsSheet.binding.dividerView.isChecked = false
                    formatsSheet.binding.linearView.isChecked = true
                } else {
                    formatsSheet.binding.linearView.isChecked = false
                    formatsSheet.binding.dividerView.isChecked = true
                }
                // Compared with the fixed words Name, Size and Date. Name checks radioOne, Size
                // checks radioTwo and Date checks frameView, and the other two are cleared each
                // time. Any other value changes none of these buttons.
                if (Common.sortBy == "Name") {
                    (formatsSheet.binding.frameView as RadioButton).isChecked = false
                    formatsSheet.binding.radioTwo.isChecked = false
                    formatsSheet.binding.radioOne.isChecked = true
                } else if (Common.sortBy == "Size") {
                    formatsSheet.binding.radioTwo.isChecked = true
                    (formatsSheet.binding.frameView as RadioButton).isChecked = false
                    formatsSheet.binding.radioOne.isChecked = false

                } else if (Common.sortBy == "Date") {
                    formatsSheet.binding.radioOne.isChecked = false
                    formatsSheet.binding.radioTwo.isChecked = false
                    (formatsSheet.binding.frameView as RadioButton).isChecked = true
                }
            }
        }
    }
}
