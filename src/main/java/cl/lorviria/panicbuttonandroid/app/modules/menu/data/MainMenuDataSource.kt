/*
 * Stores the main menu's badge flag through DataStoreManager. True means show the badge, and
 * marking it seen writes false.
 */
package cl.lorviria.panicbuttonandroid.app.modules.menu.data

import datastore.DataStoreManager

class MainMenuDataSource(
    private val mainMenuDataStore: DataStoreManager
) {

    /**
     * A key never written reads as default, so before any mark the badge flag reads true.
     */
    private suspend fun readBoolean(key: MainMenuPrefsKey, default: Boolean): Boolean =
        mainMenuDataStore.getBoolean(key.rawValue) ?: default

    private suspend fun writeBoolean(key: MainMenuPrefsKey, value: Boolean) {
        mainMenuDataStore.putBoolean(key.rawValue, value)
    }

    suspend fun markNewBadgeAsSeenPromoteMyBusiness() {
        writeBoolean(MainMenuPrefsKey.PROMOTE_MY_BUSINESS, false)
    }

    suspend fun mustShowNewBadgePromoteMyBusiness(): Boolean =
        readBoolean(MainMenuPrefsKey.PROMOTE_MY_BUSINESS, true)

    enum class MainMenuPrefsKey(val rawValue: String) {
        // Changing this string loses the stored flag, so the badge reappears.
        PROMOTE_MY_BUSINESS("main_menu.promote_my_business")
    }
}
