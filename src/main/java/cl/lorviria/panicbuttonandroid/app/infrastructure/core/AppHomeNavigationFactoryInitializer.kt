/*
 * Invoking this object registers MainActivity with MainScreenHolder, through a lambda that returns
 * its class.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.core

import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import app.home.intent.AppHomeIntents.MainScreenHolder

object AppHomeNavigationFactoryInitializer {

    @JvmStatic
    operator fun invoke() {
        MainScreenHolder.initializeWith {
            MainActivity::class.java
        }
    }
}
