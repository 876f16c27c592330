/*
 * Picks the install link from remote config by mobile service state. HuaweiMobile uses the Huawei
 * key, while GooglePlay and Unsupported use the main key. Any exception while resolving the state
 * or reading the config returns a fixed fallback url instead.
 */
package app.deeplinks

import app.remoteconfig.RemoteConfigHelper
import app.tracking.MobileServiceResolver
import app.tracking.MobileServiceState

class InstallLinkProvider internal constructor(private val systemServiceProvider: MobileServiceResolver) {

    fun resolveInstallLink(): String {
        return try {
            when(systemServiceProvider.resolve()) {
                is MobileServiceState.GooglePlay, MobileServiceState.Unsupported -> getMainInstallLink()
                is MobileServiceState.HuaweiMobile -> getHuaweiInstallLink()
            }
        } catch (e: Exception) {
            "https://alertapp.example"
        }
    }

    fun getHuaweiInstallLink() = RemoteConfigHelper.getString("install_app_huawei_link")

    fun getMainInstallLink() = RemoteConfigHelper.getString("install_app_main_link")
    companion object InstallLinkProviderCompanion
}
