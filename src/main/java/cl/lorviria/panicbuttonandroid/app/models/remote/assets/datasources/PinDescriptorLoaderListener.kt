/*
 * Adds to the missing-asset callback a success path that delivers the loaded PinDescriptorInfo.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources

import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo

interface PinDescriptorLoaderListener: AssetLoaderListener {
    fun success(info: PinDescriptorInfo)
}
