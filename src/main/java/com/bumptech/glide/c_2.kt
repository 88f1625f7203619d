package com.bumptech.glide

import android.content.Context
import cloud.zalneren.backup.restore.utils.RequestType

object c_2 {

    // the string resource of a category's name
    @JvmStatic
    fun e0(type: RequestType): Int = type.value

    // Hooks the backup and restore services call when they enqueue an upload or restore run (J)
    // and when they stop it (G). Nothing in the app reads an effect of them.
    @JvmStatic
    fun J(context: Context) {
    }

    @JvmStatic
    fun G(context: Context) {
    }
}
