/*
 * Invoking this object registers an AppConfigAdapter factory. Each adapter it builds provides the
 * same fixed AppConfig, which holds only the report-type assets URL.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.core

import cl.lorviria.shared.data.config.AppConfig
import cl.lorviria.shared.data.config.AppConfigAdapter

object AppConfigProviderInitializer {

    private val defaultAppConfig: AppConfig = AppConfig(
        reportTypeAssetsUrl = "https://api.alertapp.example/alert-image/report-types/"
    )

    @JvmStatic
    operator fun invoke() {
        AppConfigAdapter.Factory.initializeWith { object : AppConfigAdapter { override fun provide(): AppConfig = defaultAppConfig } }
    }
}
