/*
 * Inflates the bottom_sheet_sort layout and checks that each required child view is present. It
 * then packs the close and done buttons, five radio buttons and two radio groups into a
 * ToggleRootBinding stored in binding. If any child is missing, it throws instead. Show listeners
 * set in onViewCreated and onStart shape how the dialog opens. callback is either the listener
 * passed to the constructor or the hosting activity.
 */
package cloud.zalneren.backup.restore.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.ToggleRootBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.documents.PathCallback
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SortBottomSheet(private val listener: PathCallback? = null) : BottomSheetDialogFragment() {
    // As in FormatsBottomSheet, a sheet rebuilt after recreation answers its screen.
    val callback: PathCallback get() = listener ?: requireActivity() as PathCallback
    companion object {
        /**
         * It lives in the companion, so all instances share one value; it is not assigned here,
         * and sheetInternal throws a NullPointerException while it is null.
         */
        var sortView: View? = null
        val sheetInternal get() = sortView!!
    }
    /**
     * This is only set once onCreateView finds every required child, so reading it before that, or
     * after that method has thrown, raises an UninitializedPropertyAccessException.
     */
    lateinit var binding: ToggleRootBinding

    override fun onStart() {
        super.onStart()
        // onViewCreated runs before onStart, and a dialog keeps only one show listener, so this
        // call replaces the SheetShowListener set there.
        dialog?.setOnShowListener(HideSheetShowListener(1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val displayMetrics = requireActivity().resources.displayMetrics
        // The height is 88 percent of the screen height, truncated toward zero; for example, a
        // 2000-pixel-high display gives 1760.
        val peekHeight = (displayMetrics.heightPixels * 0.88).toInt()
        dialog?.setOnShowListener(SheetShowListener(peekHeight, this@SortBottomSheet, 1))
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with attachToRoot false, so the fragment machinery attaches the
        // returned root itself.
        val view = inflater.inflate(R.layout.bottom_sheet_sort, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.bt_cross
        val btCross: ImageView? = c0_2.e<ImageView>(view, R.id.bt_cross)
        if (btCross != null) {
            id = R.id.btnDone
            val btnDone: Button? = c0_2.e<Button>(view, R.id.btnDone)
            if (btnDone != null) {
                id = R.id.rbAscending
                val rbAscending: RadioButton? = c0_2.e<RadioButton>(view, R.id.rbAscending)
                if (rbAscending != null) {
                    id = R.id.rbDate
                    val rbDate: RadioButton? = c0_2.e<RadioButton>(view, R.id.rbDate)
                    if (rbDate != null) {
                        id = R.id.rbDescending
                        val rbDescending: RadioButton? = c0_2.e<RadioButton>(view, R.id.rbDescending)
                        if (rbDescending != null) {
                            id = R.id.rbName
                            val rbName: RadioButton? = c0_2.e<RadioButton>(view, R.id.rbName)
                            if (rbName != null) {
                                id = R.id.rbSize
                                val rbSize: RadioButton? = c0_2.e<RadioButton>(view, R.id.rbSize)
                                if (rbSize != null) {
                                    id = R.id.rgOrder
                                    val rgOrder: RadioGroup? = c0_2.e<RadioGroup>(view, R.id.rgOrder)
                                    if (rgOrder != null) {
                                        id = R.id.rgSorting
                                        val rgSorting: RadioGroup? = c0_2.e<RadioGroup>(view, R.id.rgSorting)
                                        if (rgSorting != null) {
                                            id = R.id.tv1
                                            // The three text views are only checked for presence;
                                            // none of them is passed into the binding.
                                            if (c0_2.e<TextView>(view, R.id.tv1) != null) {
                                                id = R.id.tv2
                                                if (c0_2.e<TextView>(view, R.id.tv2) != null) {
                                                    id = R.id.tv3
                                                    if (c0_2.e<TextView>(view, R.id.tv3) != null) {
                                                        // The root must be a RelativeLayout, or this cast
                                                        // throws ClassCastException.
                                                        val root = view as RelativeLayout
                                                        binding = ToggleRootBinding(
                                                            root, btCross, btnDone, rbAscending, rbDate,
                                                            rbDescending, rbName, rbSize, rgOrder, rgSorting
                                                        )
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. id still holds that child, so if
        // rbDate is missing, the message names the rbDate resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
