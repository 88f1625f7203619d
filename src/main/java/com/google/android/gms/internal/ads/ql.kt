package com.google.android.gms.internal.ads

import android.os.Bundle
import androidx.core.os.bundleOf

/** b builds a one-entry Bundle. */
object ql {
    @JvmStatic
    fun b(key: String, value: Any?): Bundle = bundleOf(key to value)
}
