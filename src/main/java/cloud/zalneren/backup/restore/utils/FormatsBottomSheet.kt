/*
 * Bottom sheet fragment that lets the user pick a document format from a searchable list.
 * onCreateView inflates the layout and packs the close icon, the list and the search field into a
 * binding; if any of them is missing it fails and names the first one not found. onViewCreated
 * installs a show listener that fills the list and wires up search, row clicks and the close
 * button. The sheet's outer view is kept in a companion field so that row clicks can hide it.
 */
package cloud.zalneren.backup.restore.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeleteConfirmationBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.documents.PathCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FormatsBottomSheet(private val listener: PathCallback? = null) :
    BottomSheetDialogFragment() {
    // A sheet the fragment manager rebuilds after the screen is recreated has no argument, so it
    // answers its screen, which every caller passes.
    val callbackListener: PathCallback get() = listener ?: requireActivity() as PathCallback
    lateinit var binding: DeleteConfirmationBinding
    /**
     * Refilled by SheetShowListener every time the dialog is shown, then handed to FormatAdapter.
     */
    val formatList: ArrayList<ExtensionModel> = arrayListOf()

    companion object {
        // Shared by every instance and set only when a sheet is shown, so reading it earlier
        // throws. Once a second sheet opens, it points at the newer one.
        lateinit var bottomSheetView: View
        val sheetInternal get() = bottomSheetView
    }

    override fun onStart() {
        super.onStart()
        // Setting a show listener replaces the one onViewCreated installed, so any show event sent
        // after this call hides the sheet instead of filling it.
        dialog?.setOnShowListener(
            HideSheetShowListener(
                0
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // peekHeight is 88% of the screen height; for example, a screen 2000 px tall gives 1760
        // px.
        dialog?.setOnShowListener(
            SheetShowListener(
                peekHeight = (requireContext().resources.displayMetrics.heightPixels.toDouble() * 0.88)
                    .toInt(),
                owner = this,
                kind = 0
            )
        )
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet, container, false)
        // id of the child that is looked up next, reported if it is missing
        var missingId = R.id.bt_cross
        val crossView = view.findViewById<ImageView>(R.id.bt_cross)
        if (crossView != null) {
            missingId = R.id.rvExtensionList
            val listView = view.findViewById<RecyclerView>(R.id.rvExtensionList)
            if (listView != null) {
                missingId = R.id.searchView
                val searchView = view.findViewById<SearchView>(R.id.searchView)
                if (searchView != null) {
                    // The binding is assigned only after all three views are found, and
                    // SheetShowListener reads it, so a failed lookup leaves it unset rather than
                    // partly built.
                    binding = DeleteConfirmationBinding(
                        view as RelativeLayout,
                        crossView,
                        listView,
                        searchView,
                        0
                    )
                    return view
                }
            }
        }
        // Reached when any lookup fails. missingId then names the first absent view; for example,
        // if the list is missing, rvExtensionList is reported.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(missingId)
            )
        )
    }
}
