package cloud.zalneren.backup.restore.backup.ui

import a7.g_2
import android.view.View
import ja.a_2

class DialogCallbackClickListener : View.OnClickListener{
    val callback: a_2
    val dialog : g_2
    val type: Int
    constructor(dialog: g_2, callback: a_2, type:Int){
        this.type = type
        this.dialog = dialog
        this.callback = callback
    }
    override fun onClick(view: View) {
        // type does not change behaviour. Every branch closes the dialog first and then runs the
        // callback, and an exception from the callback propagates uncaught.
        when(type){
            0 ->{
                dialog.dismiss()
                callback.b()
            }
            1 -> {
                dialog.dismiss()
                callback.b()
            }
            2 -> {
                dialog.dismiss()
                callback.b()
            }
            3 -> {
                dialog.dismiss()
                callback.b()
            }
            4 -> {
                dialog.dismiss()
                callback.b()
            }
            else -> {
                dialog.dismiss()
                callback.b()
            }
        }

    }
}
