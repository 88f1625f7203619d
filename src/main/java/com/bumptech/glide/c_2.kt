package com.bumptech.glide

import android.content.Context
import android.content.res.Configuration
import cloud.zalneren.backup.restore.utils.RequestType
import java.util.Locale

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

    // A screen's base context in the language chosen in the settings (local_pref/local holds its
    // locale code); every activity wraps its base context with it in attachBaseContext.
    @JvmStatic
    fun g0(context: Context): Context {
        val code = context.getSharedPreferences("local_pref", Context.MODE_PRIVATE).getString("local", null)
            ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(code))
        return context.createConfigurationContext(configuration)
    }

    @JvmStatic
    fun M(context: Context): cloud.zalneren.backup.restore.puchase.BillingManager = (context.applicationContext as cloud.zalneren.backup.restore.base.MainApp).purchaseManager!!
}
