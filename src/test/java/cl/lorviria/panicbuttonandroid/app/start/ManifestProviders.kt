package cl.lorviria.panicbuttonandroid.app.start

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * Robolectric does not create the content providers that the merged manifest declares, which a
 * device does before the app's screens run (Picasso's and androidx.startup's): this creates them.
 */
object ManifestProviders {
    fun start(context: Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }
}
