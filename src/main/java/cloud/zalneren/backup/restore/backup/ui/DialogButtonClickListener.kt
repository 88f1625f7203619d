/*
 * Runs a caller-supplied action when a dialog button is clicked and dismisses the dialog, with
 * finish choosing the order of the two steps and how errors are handled. For finish 0 the action
 * runs outside any try, so its exception leaves onClick; every other value catches Exception and
 * prints it to standard output. Value 5 reverses the order, and every other value runs the action
 * before dismissing.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import callback.Action0

class DialogButtonClickListener : View.OnClickListener{
    // finish selects which caller's click behaviour applies; 5 dismisses the dialog before running the action

    val action : Action0
    val dialog : AlertDialog
    val finish : Int
    /**
     * The dialog-first argument order always gives finish 5.
     */
    constructor(dialog: AlertDialog, action: Action0){
        this.finish = 5
        this.action = action
        this.dialog = dialog
    }
    /**
     * The action-first order lets the caller pick finish; any value not listed in onClick falls to
     * the else branch.
     */
    constructor(action: Action0, dialog: AlertDialog, finish:Int){
        this.finish = finish
        this.action = action
        this.dialog = dialog

    }
    override fun onClick(view: View) {
        when(finish){
            0 -> {
                // Not guarded: if action throws, dismiss is skipped and the exception propagates
                // out of onClick.
                action()
                dialog.dismiss()
            }
            1 -> {
                try {
                    // If action throws, dismiss is skipped, so the dialog stays shown and the
                    // error is only printed.
                    action()
                    dialog.dismiss()
                }
                catch (e:Exception){
                    System.out.println(e.toString())

                }

            }
            2 -> {
                try {
                    action()
                    dialog.dismiss()
                }
                catch (e:Exception){
                    System.out.println(e.toString())
                }

            }
            3 -> {
                try {
                    action()
                    dialog.dismiss()
                }
                catch (e:Exception){
                    System.out.println(e.toString())
                }
            }
            4 -> {
                try {
                    action()
                    dialog.dismiss()
                }
                catch (e:Exception){
                    System.out.println(e.toString())

                }
            }
            5 -> {
                try {
                    // Because the dialog is already gone, the action runs after it closes; if
                    // dismiss throws, the action is skipped.
                    dialog.dismiss()
                    action()
                }catch (e:Exception){
                    System.out.println(e.toString())

                }
            }
            6 -> {
                try {
                    action()
                    dialog.dismiss()
                }catch (e:Exception){
                    System.out.println(e.toString())

                }
            }
            7 -> {
                try {
                    action()
                    dialog.dismiss()
                }
                catch (e:Exception){
                    System.out.println(e.toString())
                }
            }
            8 -> {
                try {
                    action()
                    dialog.dismiss()
                }
                catch (e:Exception){
                    System.out.println(e.toString())
                }
            }
            9 -> {
                try {
                    action()
                    dialog.dismiss()
                }
                catch (e:Exception){
                    System.out.println(e.toString())
                }
            }
            10 -> {
                try {
                    action()
                    dialog.dismiss()
                }
                catch (e:Exception){
                    System.out.println(e.toString())
                }
            }
            else -> {
                // Unlisted values, including negatives, behave like cases 1 to 4 and 6 to 10.
                try {
                    action()
                    dialog.dismiss()
                }
                catch (e:Exception){
                    System.out.println(e.toString())
                }

            }
        }

    }

}
