package cl.lorviria.panicbuttonandroid.app.data.network.retrofit

import android.content.Context
import cl.lorviria.shared.data.api.ApiVersion
import u30.z_2

object SSLConnectionConfiguratorUtils {

	/**
	 * Static for Java callers. Duplicate versions in the array collapse in the set.
	 */
	@JvmStatic
	fun setupSSLConnectionFor(okHttpBuilder: z_2.a_2, apiVersions: Array<ApiVersion>, context: Context) {
		okHttpBuilder.setupSSLConnection(apiVersions.toSet(), context)
	}

	fun z_2.a_2.setupSSLConnection(apiVersions: Set<ApiVersion>, context: Context) {
		// The Result is discarded, so failures show only through the crash reporter.
		SSLConnectionConfigurator(context).invoke(this, apiVersions)
	}
}
