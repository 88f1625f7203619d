package com.bumptech.glide

import cloud.zalneren.backup.restore.utils.RequestType

object c_2 {

    // the string resource of a category's name
    @JvmStatic
    fun e0(type: RequestType): Int = type.value
}
