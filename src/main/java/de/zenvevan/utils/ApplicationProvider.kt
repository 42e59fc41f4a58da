package de.zenvevan.utils

import android.content.Context

/**
 * Gives the app's context to code that has none at hand. The Application sets it at start.
 */
object ApplicationProvider {

    private lateinit var applicationContext: Context

    /**
     * True while none of the app's screens is in the foreground.
     */
    @JvmStatic
    var isAppInBackground: Boolean = true

    @JvmStatic
    fun setApplicationContext(context: Context) {
        applicationContext = context.applicationContext
    }

    /**
     * The app's context in the language the user chose; context() gives it from now on.
     */
    @JvmStatic
    fun setUpdatedLocaleContext(context: Context) {
        applicationContext = context
    }

    @JvmStatic
    fun context(): Context = applicationContext

    @JvmStatic
    fun appPackage(): String = applicationContext.packageName
}
