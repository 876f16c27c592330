/*
 * Callback both data sources raise when a key has no asset.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources

interface AssetLoaderListener {
    fun assetNotFound()
}
