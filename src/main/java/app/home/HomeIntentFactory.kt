package app.home

import android.content.Context
import android.content.Intent
import app.home.intent.AppHomeIntents

/**
 * Intents that deep links fall back to: each one opens the app home, which then routes the user.
 */
object HomeIntentFactory {

    fun create(context: Context): Intent = AppHomeIntents.createAppHomeIntent(context)

    fun createIntent(context: Context): Intent = create(context)

    fun createHomeIntent(context: Context): Intent = create(context)

    fun brireNoIntent(context: Context): Intent = create(context)

    fun addressIntent(context: Context): Intent = create(context)
}
