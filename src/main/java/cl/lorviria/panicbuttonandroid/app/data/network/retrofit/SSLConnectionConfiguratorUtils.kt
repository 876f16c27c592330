/*
 * Entry points that run SSLConnectionConfigurator on an OkHttp builder; the @JvmStatic one lets
 * Java callers pass an array of API versions.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.retrofit

import android.content.Context
import cl.lorviria.shared.data.api.ApiVersion
import okhttp3.OkHttpClient

object SSLConnectionConfiguratorUtils {

	@JvmStatic
	fun setupSSLConnectionFor(okHttpBuilder: OkHttpClient.Builder, apiVersions: Array<ApiVersion>, context: Context) {
		okHttpBuilder.setupSSLConnection(apiVersions.toSet(), context)
	}

	fun OkHttpClient.Builder.setupSSLConnection(apiVersions: Set<ApiVersion>, context: Context) {
		// The Result is discarded, so a FatalError is visible only through the crash report.
		SSLConnectionConfigurator(context).invoke(this, apiVersions)
	}
}
